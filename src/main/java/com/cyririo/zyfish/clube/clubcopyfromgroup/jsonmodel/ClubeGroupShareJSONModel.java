package com.cyririo.zyfish.clube.clubcopyfromgroup.jsonmodel;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * How a club is shared: the title, text, picture and page link of the club's "share_info",
 * as the server sends it and ClubeGroupShareModel stores it.
 */
public class ClubeGroupShareJSONModel implements Serializable {
    private String title;
    private String content;
    private String imageUrl;
    private String shareUrl;

    public ClubeGroupShareJSONModel(JSONObject jsonObject) {
        if (jsonObject != null) {
            title = jsonObject.optString("title");
            content = jsonObject.optString("content");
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
