/*
 * Holds four pending activity-order counts bound by fastjson to the keys treating, to_pay,
 * refunding and to_start. AccountInfoEntity reads it from activity_order, or builds it in
 * entityWithDBModel from the userPay, userRefunding, userTreating and userStart columns. Counts
 * default to 0 until set.
 */
package com.cyririo.zyfish.domain.account;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class AccoutInfoActivityOrder implements Serializable {
    private int toPay;
    private int treating;
    private int toStart;
    private int refunding;

    @JSONField(name = "treating")
    public int getTreating() {
        return treating;
    }

    @JSONField(name = "treating")
    public void setTreating(int treating) {
        this.treating = treating;
    }

    @JSONField(name = "to_pay")
    public int getToPay() {
        return toPay;
    }

    @JSONField(name = "to_pay")
    public void setToPay(int toPay) {
        this.toPay = toPay;
    }

    @JSONField(name = "refunding")
    public int getRefunding() {
        return refunding;
    }

    @JSONField(name = "refunding")
    public void setRefunding(int refunding) {
        this.refunding = refunding;
    }

    @JSONField(name = "to_start")
    public int getToStart() {
        return toStart;
    }

    @JSONField(name = "to_start")
    public void setToStart(int toStart) {
        this.toStart = toStart;
    }
}
