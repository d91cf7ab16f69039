/*
 * Holds one credit task read from JSON: its finished flag, click url, title, type, icon and credit
 * value. It adds a check for whether the task is the phone-binding one.
 */
package com.cyririo.zyfish.domain.gold;

import android.text.TextUtils;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 金币task  Json model
 */
public class GoldTaskJSONModle implements Serializable{

   private boolean finish;
   private String onClickUrl;
   private String title;
   private String type;
   private String icon;
   private int credits;

    public GoldTaskJSONModle(JSONObject jsonObject){
        // With a null object every field keeps its Java default: false, null strings and 0
        // credits. With a present object, a missing string key becomes an empty string instead.
        if (jsonObject != null){
            this.finish = jsonObject.optBoolean("finish");
            this.onClickUrl = jsonObject.optString("onclick_url");
            this.title = jsonObject.optString("title");
            this.type = jsonObject.optString("type");
            this.icon = jsonObject.optString("icon");
            this.credits = jsonObject.optInt("credits");
        }
    }

    public boolean isFinish() {
        return finish;
    }

    /**
     * finish is the only field with a setter, so it alone can change after parsing.
     */
    public void setFinish(boolean finish) {
        this.finish = finish;
    }

    public String getOnClickUrl() {
        return onClickUrl;
    }


    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }


    public String getIcon() {
        return icon;
    }

    public int getCredits() {
        return credits;
    }

    /**
     * Returns true only when type equals "bindingMobile" ignoring case, so "BINDINGMOBILE" also
     * matches. A null or empty type returns false through TextUtils.isEmpty before
     * equalsIgnoreCase runs.
     */
    public boolean isBindPhone(){
        if (!TextUtils.isEmpty(type) && type.equalsIgnoreCase("bindingMobile")){
            return true;
        }
        return false;
    }
}
