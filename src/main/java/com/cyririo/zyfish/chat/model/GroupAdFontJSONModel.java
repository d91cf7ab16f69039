/*
 * Holds a local and a remote background reference read from the "background_local" and
 * "background_url" keys; the no-argument constructor leaves both null so they can be filled
 * through the setters.
 */
package com.cyririo.zyfish.chat.model;

import java.io.Serializable;

import org.json.JSONObject;

public class GroupAdFontJSONModel implements Serializable {
    private String backgroudLocal;
    private String backgroudUrl;

    public GroupAdFontJSONModel(){}

    public GroupAdFontJSONModel(JSONObject jsonObject){
        // A null object leaves both fields null, while a present object with a missing key gives
        // an empty string from optString.
        if(jsonObject!=null){
            backgroudLocal = jsonObject.optString("background_local");
            backgroudUrl = jsonObject.optString("background_url");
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
