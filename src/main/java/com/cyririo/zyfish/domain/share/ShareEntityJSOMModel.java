package com.cyririo.zyfish.domain.share;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * What a share shows: title, text, picture and the page it links to.
 */
public class ShareEntityJSOMModel implements Serializable {
    private String imageUrl;
    private String shareUrl;
    private String content;
    private String title;

    /**
     * Leaves all four fields null.
     */
    public ShareEntityJSOMModel() {
    }

    public ShareEntityJSOMModel(JSONObject object) {
        // A null object also leaves nulls; a present object gives "" for each missing key.
        if (null != object) {
            imageUrl = object.optString("image_url");
            shareUrl = object.optString("share_url");
            content = object.optString("content");
            title = object.optString("title");
        }
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getContent() {
        return content;
    }

    public String getTitle() {
        return title;
    }
}
