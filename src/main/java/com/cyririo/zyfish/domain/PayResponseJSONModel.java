/*
 * Reads payment request parameters from a JSON object into public string fields, one field per
 * key.
 */
package com.cyririo.zyfish.domain;

import java.io.Serializable;

import org.json.JSONObject;

public class PayResponseJSONModel implements Serializable{

    public String prepayid;
    public String noncestr;
    public String appid;
    public String partnerid;
    /**
     * Read from the key package, which is a Java reserved word and cannot be a field name, hence
     * the name packages.
     */
    public String packages;
    public String timestamp;
    public String sign;

    public PayResponseJSONModel(JSONObject jsonObject) {
        // With a null object every field stays null; with an object, a missing key yields
        // optString's default rather than null.
        if (jsonObject != null) {
            this.prepayid = jsonObject.optString("prepayid");
            this.noncestr = jsonObject.optString("noncestr");
            this.appid = jsonObject.optString("appid");
            this.partnerid = jsonObject.optString("partnerid");
            this.packages = jsonObject.optString("package");
            this.timestamp = jsonObject.optString("timestamp");
            this.sign = jsonObject.optString("sign");
        }
    }
}
