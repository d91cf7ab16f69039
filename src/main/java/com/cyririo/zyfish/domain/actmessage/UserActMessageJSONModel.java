package com.cyririo.zyfish.domain.actmessage;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * One activity message of a banner: its text, its small picture and the link a tap opens.
 */
public class UserActMessageJSONModel implements Serializable {

    private String content;
    private String imageUrl;
    private String clickUrl;

    public UserActMessageJSONModel(JSONObject jsonObject) {
        // A null object leaves all three fields null. A present object gives "" for each missing
        // key instead.
        if (jsonObject != null) {
            content = jsonObject.optString("content");
            imageUrl = jsonObject.optString("image_url");
            clickUrl = jsonObject.optString("click_url");
        }
    }

    public String getContent() {
        return content;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getClickUrl() {
        return clickUrl;
    }
}
