package com.cyririo.zyfish.chat.model;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * How a group is shared: the title, text, picture and page link of the group's "share_info",
 * as the server sends it and GroupShareModel stores it.
 */
public class GroupShareJSONModel implements Serializable {
    private String title;
    private String content;
    private String imageUrl;
    private String shareUrl;

    /**
     * A null object leaves all four fields null. Otherwise, missing keys read as empty strings.
     */
    public GroupShareJSONModel(JSONObject jsonObject) {
        if (jsonObject != null) {
            title = jsonObject.optString("title");
            content = jsonObject.optString("content");
            // The keys are snake_case in the JSON and camelCase in the fields.
            imageUrl = jsonObject.optString("image_url");
            shareUrl = jsonObject.optString("share_url");
        }
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getShareUrl() {
        return shareUrl;
    }
}
