package com.cyririo.zyfish.domain.push;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

/**
 * One recommended item of an official push ("recommend" in push_info): title, picture, the link a
 * tap opens, and the lowest app version (v) that may show it. A null object leaves all empty.
 */
public class FishPushContentEntity implements Serializable {

    private String title;
    private String imageUrl;
    private String redirectUrl;
    private String v;

    public FishPushContentEntity(JSONObject jsonObject) {
        if (jsonObject != null) {
            // fastjson's getString returns null for a missing key, unlike org.json's optString, so
            // absent fields stay null.
            title = jsonObject.getString("title");
            imageUrl = jsonObject.getString("image_url");
            redirectUrl = jsonObject.getString("redirect_url");
            // The version is kept as text, not as a number.
            v = jsonObject.getString("v");
        }
    }

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public String getV() {
        return v;
    }
}
