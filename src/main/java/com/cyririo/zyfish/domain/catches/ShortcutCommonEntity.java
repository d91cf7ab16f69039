/*
 * Describes a shortcut entry made of four strings, filled either by fastjson through the
 * snake_case @JSONField keys or by hand from an org.json JSONObject. Both routes use the same
 * keys, so one JSON shape feeds either path.
 */
package com.cyririo.zyfish.domain.catches;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

import org.json.JSONObject;

public class ShortcutCommonEntity implements Serializable {

    private String rightTop;
    private String imageUrl;
    private String name;
    private String redirectUrl;

    /**
     * fastjson creates an instance through this empty constructor, then fills it with the
     * annotated setters.
     */
    public ShortcutCommonEntity(){

    }

    /**
     * org.json's optString returns an empty string for a missing key. So an object without "name"
     * gives an empty name, while a null jsonObject leaves all four fields null. Callers can
     * therefore meet either form of "absent".
     */
    public ShortcutCommonEntity(JSONObject jsonObject){
        if (jsonObject != null){
            rightTop = jsonObject.optString("right_top");
            imageUrl = jsonObject.optString("image_url");
            name = jsonObject.optString("name");
            redirectUrl = jsonObject.optString("redirect_url");
        }
    }

    public ShortcutCommonEntity(String rightTop, String imageUrl, String name, String redirectUrl){
        this.rightTop = rightTop;
        this.imageUrl = imageUrl;
        this.name = name;
        this.redirectUrl = redirectUrl;
    }


    @JSONField(name = "redirect_url")
    public String getRedirectUrl() {
        return redirectUrl;
    }

    @JSONField(name = "redirect_url")
    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }

    @JSONField(name = "right_top")
    public String getRightTop() {
        return rightTop;
    }

    @JSONField(name = "right_top")
    public void setRightTop(String rightTop) {
        this.rightTop = rightTop;
    }

    @JSONField(name = "image_url")
    public String getImageUrl() {
        return imageUrl;
    }

    @JSONField(name = "image_url")
    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    @JSONField(name = "name")
    public String getName() {
        return name;
    }

    @JSONField(name = "name")
    public void setName(String name) {
        this.name = name;
    }
}
