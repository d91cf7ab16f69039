package com.cyririo.zyfish.domain.catches;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * A notice at the top of the newest feed; a tap opens its target url.
 */
public class HarvestLatestNotice implements Serializable {
    /**
     * A key missing from the JSON leaves its field null.
     */
    private String title;
    private String content;
    private String imageUrl;
    private String targetUrl;
    private String tagUrl;

    /**
     * fastjson creates the notice with this constructor before calling the setters.
     */
    public HarvestLatestNotice() {
    }

    /** The picture of the notice's tag (e.g. "official"). */
    @JSONField(name = "tag_url")
    public String getTagUrl() {
        return tagUrl;
    }

    @JSONField(name = "tag_url")
    public void setTagUrl(String tagUrl) {
        this.tagUrl = tagUrl;
    }

    @JSONField(name = "title")
    public String getTitle() {
        return title;
    }

    @JSONField(name = "title")
    public void setTitle(String title) {
        this.title = title;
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

    /**
     * Null if the server sent no target_url, so there is nothing to open on a tap.
     */
    @JSONField(name = "target_url")
    public String getTargetUrl() {
        return targetUrl;
    }

    @JSONField(name = "target_url")
    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

}
