/*
 * Wraps one page of account results: the "entities" list plus "cursor" and "count" values read
 * with it by fastjson.
 */
package com.cyririo.zyfish.domain.fishmen;

import com.alibaba.fastjson.annotation.JSONField;
import com.cyririo.zyfish.domain.account.AccountInfoEntity;

import java.io.Serializable;
import java.util.List;

public class FishMenAccoutInfoRepsonseEntity implements Serializable {

    private List<AccountInfoEntity> entities;
    private String cursor;
    /**
     * count is a primitive int, so a response without "count" gives 0. A missing entities list or
     * cursor stays null instead.
     */
    private int count;

    @JSONField(name = "entities")
    public List<AccountInfoEntity> getEntities() {
        return entities;
    }

    @JSONField(name = "entities")
    public void setEntities(List<AccountInfoEntity> entities) {
        this.entities = entities;
    }

    @JSONField(name = "cursor")
    public String getCursor() {
        return cursor;
    }

    @JSONField(name = "cursor")
    public void setCursor(String cursor) {
        this.cursor = cursor;
    }

    @JSONField(name = "count")
    public int getCount() {
        return count;
    }

    @JSONField(name = "count")
    public void setCount(int count) {
        this.count = count;
    }
}
