/*
 * Parses the promotion settings string as JSON on construction and again on every setParams. It
 * reads whether the promotion is on and its URL from the "promotion" object, and reward amounts
 * and two flags from "autoShare". Results are kept in fields read through getters; nothing is
 * parsed lazily.
 */
package com.cyririo.zyfish.promotion;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class PromotionUmengJSONModel {

    public PromotionUmengJSONModel(String params) {
        this.params = params;
        // Fields are ready as soon as the constructor returns.
        massageParams(this.params);
    }

    /**promotion是否可用*/
    private boolean availabel ;

    public boolean isAvailabel() {
        return availabel;
    }

    public String getPromotionURL() {
        return promotionURL;
    }

    /**推广一期地址*/
    private String promotionURL ;

    //宝箱是否可开启
    private boolean harverst ;


    //上下钩奖励金额
    private int h_reward;

    //是否可参加活动
    private boolean activity;

    //抛竿奖励金额
    private int a_reward;
    public String getParams() {
        return params;
    }

    public void setParams(String params) {
        this.params = params;
        // Existing values are not cleared first: if the new JSON lacks "autoShare", the rewards
        // and flags keep their old values.
        massageParams(this.params);
    }


    String params;

    private void massageParams(String params) {
        try {
            JSONObject json = new JSONObject(params);
            JSONObject promotionJsonObj = json.optJSONObject("promotion");
            // A missing "promotion" object is read as empty, which turns the promotion off.
            if (promotionJsonObj == null) {
                promotionJsonObj = new JSONObject();
            }
            // optBoolean gives false when the key is missing or not a boolean.
            this.availabel =  promotionJsonObj.optBoolean("available");
            String promotionURL = promotionJsonObj.optString("promotionURL");

            JSONObject autoShareJsonObj = json.optJSONObject("autoShare");

             this.promotionURL = promotionURL;

            // An empty URL overrides the flag: {"promotion":{"available":true,"promotionURL":""}}
            // leaves availabel false and promotionURL "".
            if(TextUtils.isEmpty(promotionURL)){
                this.availabel  = false;
                this.promotionURL ="";

            }
            if(autoShareJsonObj != null){
                this.h_reward = autoShareJsonObj.optInt("h_reward");
                this.a_reward = autoShareJsonObj.optInt("a_reward");
                // The JSON key is "harvest", not the field's spelling.
                this.harverst = autoShareJsonObj.optBoolean("harvest" ,false);
                this.activity = autoShareJsonObj.optBoolean("activity" , false);
            }


        } catch (JSONException e) {
            e.printStackTrace();
            // Invalid JSON clears the promotion and both flags but leaves the two reward amounts
            // as they were.
            availabel = false;
            promotionURL = "";
            this.harverst = false;
            this.activity = false;
        }
    }

    public boolean isHarverst() {
        return harverst;
    }

    public int getH_reward() {
        return h_reward;
    }

    public boolean isActivity() {
        return activity;
    }

    public int getA_reward() {
        return a_reward;
    }

    public void setA_reward(int a_reward) {
        this.a_reward = a_reward;
    }
}
