/*
 * Holds one account tag parsed from a JSON object: its name, colour, code and image, each read
 * from a key of the same name.
 */
package com.cyririo.zyfish.domain;

import java.io.Serializable;

import org.json.JSONObject;

public class AccoutTagJSONModel implements Serializable {
    // 标签名称
    private String tagName;
    // 标签颜色
    private String tagColor;
    // 标签CODE
    private String tagCode;
    // 标签图片
    private String tagImg;

    public AccoutTagJSONModel(JSONObject jsonObject) {
        // A null object leaves every field null; for a present object, optString yields an empty
        // string for any missing key, so the fields are then non-null.
        if (jsonObject != null) {
            tagName = jsonObject.optString("tagName");
            tagColor = jsonObject.optString("tagColor");
            tagCode = jsonObject.optString("tagCode");
            tagImg = jsonObject.optString("tagImg");
        }
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public String getTagColor() {
        return tagColor;
    }

    public void setTagColor(String tagColor) {
        this.tagColor = tagColor;
    }

    public String getTagCode() {
        return tagCode;
    }

    public void setTagCode(String tagCode) {
        this.tagCode = tagCode;
    }

    public String getTagImg() {
        return tagImg;
    }

    public void setTagImg(String tagImg) {
        this.tagImg = tagImg;
    }
}
