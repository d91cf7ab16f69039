package com.cyririo.zyfish.mvp.model;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * One promotion image of the same-city page ("image_1".."image_7": image_url, url).
 */
public class SameCityImageJSONModel implements Serializable {

    private String imageUrl;
    private String url;

    public SameCityImageJSONModel(JSONObject jsonObject) {
        // A null object leaves both fields null. A missing key gives "" from optString.
        if (jsonObject != null) {
            this.imageUrl = jsonObject.optString("image_url");
            this.url = jsonObject.optString("url");
        }
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getUrl() {
        return url;
    }
}
