package com.cyririo.zyfish.domain.anglingsite;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * One price line of a site ("price_array" entries: content, font_color, font_size).
 */
public class AnglingPriceJSONModel implements Serializable {

    private String content;
    private String fontColor;
    /**
     * Colour and size stay the strings as sent; missing keys give "", not null.
     */
    private String fontSize;

    public AnglingPriceJSONModel(JSONObject jsonObject) {
        if (jsonObject != null) {
            this.content = jsonObject.optString("content");
            this.fontColor = jsonObject.optString("font_color");
            this.fontSize = jsonObject.optString("font_size");
        }
    }

    public String getContent() {
        return content;
    }

    public String getFontColor() {
        return fontColor;
    }

    public String getFontSize() {
        return fontSize;
    }
}
