package com.cyririo.zyfish.domain.campaign;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * The badge in front of a campaign's title: its text and text colour.
 */
public class CampaignTitlePrefix implements Serializable {
    private String content;
    private String fontColor;

    @JSONField(name = "content")
    public String getContent() {
        return content;
    }

    @JSONField(name = "content")
    public void setContent(String content) {
        this.content = content;
    }

    /**
     * The colour is kept as the string the server sends; nothing here checks or parses it.
     */
    @JSONField(name = "font_color")
    public String getFontColor() {
        return fontColor;
    }

    @JSONField(name = "font_color")
    public void setFontColor(String fontColor) {
        this.fontColor = fontColor;
    }
}
