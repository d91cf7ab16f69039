/*
 * Holds one entry of a weather list: an _id, an area name, a thumbnail image URL and a redirect
 * URL, each bound by fastjson annotations to its key.
 */
package com.cyririo.zyfish.domain.campaign;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class CampaignWeatherEntity implements Serializable{
    private String redirectUrl;
    private String id;
    private String area_name;
    private String thumbnail_image_url;

    @JSONField(name = "_id")
    public String getId() {
        return id;
    }

    @JSONField(name = "_id")
    public void setId(String id) {
        this.id = id;
    }

    /**
     * The lower-case names getarea_name and getthumbnail_image_url are kept as they are. The
     * annotations, not the method names, set the keys area_name and thumbnail_image_url.
     */
    @JSONField(name = "area_name")
    public String getarea_name() {
        return area_name;
    }

    @JSONField(name = "area_name")
    public void setarea_name(String area_name) {
        this.area_name = area_name;
    }

    @JSONField(name = "thumbnail_image_url")
    public String getthumbnail_image_url() {
        return thumbnail_image_url;
    }

    @JSONField(name = "thumbnail_image_url")
    public void setthumbnail_image_url(String thumbnail_image_url) {
        this.thumbnail_image_url = thumbnail_image_url;
    }

    /**
     * redirect_url fills redirectUrl, the only camelCase field of the four.
     */
    @JSONField(name = "redirect_url")
    public String getRedirectUrl() {
        return redirectUrl;
    }

    @JSONField(name = "redirect_url")
    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }
}
