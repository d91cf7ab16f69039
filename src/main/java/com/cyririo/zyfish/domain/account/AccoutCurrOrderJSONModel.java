/*
 * Holds four pending activity-order counts parsed from an org.json object with camelCase keys.
 * Unlike AccoutInfoActivityOrder, which uses to_pay and to_start, these keys are toPay and
 * toStart.
 */
package com.cyririo.zyfish.domain.account;

import java.io.Serializable;

import org.json.JSONObject;

public class AccoutCurrOrderJSONModel implements Serializable {
    private int toPay;
    private int treating;
    private int toStart;
    private int refunding;

    /**
     * A null object or a missing or non-numeric key leaves that count at 0, because optInt is
     * given 0 as the fallback.
     */
    public AccoutCurrOrderJSONModel(JSONObject jsonObject){

        if (jsonObject != null){
            toPay = jsonObject.optInt("toPay", 0);
            treating = jsonObject.optInt("treating", 0);
            toStart = jsonObject.optInt("toStart", 0);
            refunding = jsonObject.optInt("refunding", 0);
        }

    }

    /**
     * Parameter order is toPay, treating, toStart, refunding, which differs from the getter order.
     */
    public AccoutCurrOrderJSONModel(int toPay, int treating, int toStart, int refunding) {
        this.toPay = toPay;
        this.treating = treating;
        this.toStart = toStart;
        this.refunding = refunding;
    }

    public int getToPay() {
        return toPay;
    }

    public void setToPay(int toPay) {
        this.toPay = toPay;
    }

    public int getTreating() {
        return treating;
    }

    public void setTreating(int treating) {
        this.treating = treating;
    }

    public int getToStart() {
        return toStart;
    }

    public void setToStart(int toStart) {
        this.toStart = toStart;
    }

    public int getRefunding() {
        return refunding;
    }

    public void setRefunding(int refunding) {
        this.refunding = refunding;
    }
}
