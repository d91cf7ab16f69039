/*
 * Reads one ad picture entry from an org.json object in its constructor: the image URL, height,
 * width, login and tap flags, and the click URL. Each field is read with an opt method, so a
 * missing key gives an empty string, 0 or false instead of an exception.
 */
package com.cyririo.zyfish.domain.advert;

import java.io.Serializable;

import org.json.JSONObject;

public class AdAreaPictureJSONModel implements Serializable {

    private String imageurl;
    private int height;
    private int width;
    private boolean shouldLogin;
    private boolean canTap;
    private String onClickUrl;

    /**
     * jsonObject must be non-null, because the first optString call is made on it without a check.
     */
    public AdAreaPictureJSONModel(JSONObject jsonObject) {
        this.imageurl = jsonObject.optString("image_url");
        this.height = jsonObject.optInt("height");
        this.width = jsonObject.optInt("width");
        // shouldLogin and canTap are read with camelCase keys while the other keys are snake_case,
        // so the response must use exactly these spellings.
        this.shouldLogin = jsonObject.optBoolean("shouldLogin");
        this.canTap = jsonObject.optBoolean("canTap");
        this.onClickUrl = jsonObject.optString("onclick_url");

    }

    public String getImageurl() {
        return imageurl;
    }

    public void setImageurl(String imageurl) {
        this.imageurl = imageurl;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public boolean isShouldLogin() {
        return shouldLogin;
    }

    public void setShouldLogin(boolean shouldLogin) {
        this.shouldLogin = shouldLogin;
    }

    public boolean isCanTap() {
        return canTap;
    }

    public void setCanTap(boolean canTap) {
        this.canTap = canTap;
    }

    public String getOnClickUrl() {
        return onClickUrl;
    }

    public void setOnClickUrl(String onClickUrl) {
        this.onClickUrl = onClickUrl;
    }
}
