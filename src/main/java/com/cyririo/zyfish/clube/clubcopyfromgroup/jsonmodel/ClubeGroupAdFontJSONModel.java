/*
 * Holds the background image values of a club promotion, read from a JSON object or set through
 * setters.
 */
package com.cyririo.zyfish.clube.clubcopyfromgroup.jsonmodel;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 俱乐部前景广告（推广）的数据
 */
public class ClubeGroupAdFontJSONModel implements Serializable {

    private String backgroudLocal;
    private String backgroudUrl;

    public ClubeGroupAdFontJSONModel() {
    }

    public ClubeGroupAdFontJSONModel(JSONObject jsonObject) {
        if(jsonObject != null){
            // optString returns an empty string for a missing key, so after parsing these are
            // empty rather than null; with a null object or the no-arg constructor they stay null.
            this.backgroudLocal = jsonObject.optString("background_local");
            this.backgroudUrl = jsonObject.optString("background_url");
        }
    }

    public String getBackgroudLocal() {
        return backgroudLocal;
    }

    public void setBackgroudLocal(String backgroudLocal) {
        this.backgroudLocal = backgroudLocal;
    }

    public String getBackgroudUrl() {
        return backgroudUrl;
    }

    public void setBackgroudUrl(String backgroudUrl) {
        this.backgroudUrl = backgroudUrl;
    }
}
