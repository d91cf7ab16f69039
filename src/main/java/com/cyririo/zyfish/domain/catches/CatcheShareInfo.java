package com.cyririo.zyfish.domain.catches;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * What a share shows, as the server sends it in "share_info": {"title", "content", "image_url",
 * "share_url"}. Read by fastjson (the setters) or from an org.json object; a null object leaves
 * every field null.
 */
public class CatcheShareInfo implements Serializable {

    private String shareTitle;
    private String content;
    private String imageUrl;
    private String shareUrl;

    /**
     * fastjson builds instances through this constructor and then fills them with the setters.
     */
    public CatcheShareInfo() {
    }

    public CatcheShareInfo(JSONObject jsonObject) {
        // The two readers differ on missing keys: this one gives "", while fastjson leaves the
        // field null.
        if (jsonObject != null) {
            // The key "title" feeds shareTitle here and in the annotations, so a rename must
            // change both.
            shareTitle = jsonObject.optString("title");
            content = jsonObject.optString("content");
            imageUrl = jsonObject.optString("image_url");
            shareUrl = jsonObject.optString("share_url");
        }
    }

    @JSONField(name = "title")
    public String getShareTitle() {
        return shareTitle;
    }

    @JSONField(name = "title")
    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    @JSONField(name = "content")
    public String getContent() {
        return content;
    }

    @JSONField(name = "content")
    public void setContent(String content) {
        this.content = content;
    }

    @JSONField(name = "image_url")
    public String getImageUrl() {
        return imageUrl;
    }

    @JSONField(name = "image_url")
    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    @JSONField(name = "share_url")
    public String getShareUrl() {
        return shareUrl;
    }

    @JSONField(name = "share_url")
    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }
}
