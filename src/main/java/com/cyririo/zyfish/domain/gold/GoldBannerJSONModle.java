/*
 * Holds one banner's click target, image, size, id and flags, built either from a server JSON
 * object or from a stored BannerModel row, so both sources give callers the same shape. The two
 * constructors copy the same eight fields. The JSON constructor uses the org.json opt readers, so
 * a missing key becomes an empty string, 0 or false instead of throwing.
 */
package com.cyririo.zyfish.domain.gold;

import com.cyririo.zyfish.db.model.BannerModel;

import java.io.Serializable;

import org.json.JSONObject;

public class GoldBannerJSONModle implements Serializable {

   private String onClickurl;
   private String imageUrl;
   private boolean shouldLogin;
   private boolean isDuiba;
   private int height;
   private int width;
   private String uuid;
   private boolean isNews;

    /**
     * Expects a non-null jsonObject, since there is no null guard here, unlike the task and
     * response models. Keys mix snake_case and camelCase (onclick_url, shouldLogin, isDuiBa). Each
     * key must match the server spelling exactly, because a misspelled key silently yields the
     * default.
     */
    public GoldBannerJSONModle(JSONObject jsonObject){
        this.onClickurl = jsonObject.optString("onclick_url");
        this.imageUrl = jsonObject.optString("image_url");
        this.shouldLogin = jsonObject.optBoolean("shouldLogin",false);
        this.isDuiba = jsonObject.optBoolean("isDuiBa",false);
        this.height = jsonObject.optInt("height");
        this.width = jsonObject.optInt("width");
        this.uuid = jsonObject.optString("uuid");
        this.isNews = jsonObject.optBoolean("isNews",false);
    }

    /**
     * Reads the stored model's public fields directly. Note the different spellings on that model
     * (onClickUrl, isduiba, isnews) compared with the JSON keys.
     */
    public GoldBannerJSONModle(BannerModel bannerModel){
        this.onClickurl = bannerModel.onClickUrl;
        this.imageUrl = bannerModel.imageUrl;
        this.shouldLogin = bannerModel.shouldLogin;
        this.isDuiba = bannerModel.isduiba;
        this.height = bannerModel.height;
        this.width = bannerModel.width;
        this.uuid = bannerModel.uuid;
        this.isNews = bannerModel.isnews;
    }

    public String getOnClickurl() {
        return onClickurl;
    }

    public void setOnClickurl(String onClickurl) {
        this.onClickurl = onClickurl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public boolean isShouldLogin() {
        return shouldLogin;
    }

    public void setShouldLogin(boolean shouldLogin) {
        this.shouldLogin = shouldLogin;
    }

    public boolean isDuiba() {
        return isDuiba;
    }

    /**
     * The setter is named setIsDuiba while the getter is isDuiba, so bean-style tools may not pair
     * them as one property.
     */
    public void setIsDuiba(boolean isDuiba) {
        this.isDuiba = isDuiba;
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

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public boolean isNews() {
        return isNews;
    }

    public void setIsNews(boolean isNews) {
        this.isNews = isNews;
    }
}
