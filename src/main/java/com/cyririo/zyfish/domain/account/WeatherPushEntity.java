/*
 * Holds two int flags that fastjson exposes as push_1 and push_2. A key missing from the input
 * leaves its field at the int default of 0.
 */
package com.cyririo.zyfish.domain.account;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class WeatherPushEntity implements Serializable{
    private int pushOne;
    private int pushTwo;

    @JSONField(name = "push_1")
    public int getPushOne() {
        return pushOne;
    }

    @JSONField(name = "push_1")
    public void setPushOne(int pushOne) {
        this.pushOne = pushOne;
    }

    @JSONField(name = "push_2")
    public int getPushTwo() {
        return pushTwo;
    }

    @JSONField(name = "push_2")
    public void setPushTwo(int pushTwo) {
        this.pushTwo = pushTwo;
    }
}
