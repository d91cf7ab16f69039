/*
 * Banner description holding height, width, image and click URLs and two flags, mapped to JSON
 * keys such as "image_url", "onclick_url" and "isDuiba". It can be built empty for parsing or with
 * all six values at once.
 */
package com.cyririo.zyfish.domain.catches;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class CatcheBannerEntity implements Serializable{

    /**
     * Boxed Integer rather than int, so a missing "height" or "width" key leaves null. Unboxing
     * either value without a null check throws NullPointerException.
     */
    private Integer height;
    private Integer width;
    private String imageUrl;
    private String onClickUrl;
    /**
     * Bound to the key "isDuiba", which is spelled differently from the field. The getter isDuiBa
     * and the setter setIsDuiBa have different forms, and only their shared annotation keeps them
     * on one key.
     */
    private boolean isDuiBa;
    /**
     * A primitive, so it is false whenever "shouldLogin" is absent.
     */
    private boolean shouldLogin;

    public CatcheBannerEntity(){

    }

    public CatcheBannerEntity(Integer height , Integer width ,String imageUrl , String onClickUrl , boolean isDuiBa , boolean shouldLogin){
        super();
        this.height = height;
        this.width = width;
        this.imageUrl = imageUrl;
        this.onClickUrl = onClickUrl;
        this.isDuiBa = isDuiBa;
        this.shouldLogin = shouldLogin;
    }

    @JSONField(name = "height")
    public Integer getHeight() {
        return height;
    }

    @JSONField(name = "height")
    public void setHeight(Integer height) {
        this.height = height;
    }

    @JSONField(name = "width")
    public Integer getWidth() {
        return width;
    }

    @JSONField(name = "width")
    public void setWidth(Integer width) {
        this.width = width;
    }

    @JSONField(name = "image_url")
    public String getImageUrl() {
        return imageUrl;
    }

    @JSONField(name = "image_url")
    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    @JSONField(name = "onclick_url")
    public String getOnClickUrl() {
        return onClickUrl;
    }

    @JSONField(name = "onclick_url")
    public void setOnClickUrl(String onClickUrl) {
        this.onClickUrl = onClickUrl;
    }

    @JSONField(name = "isDuiba")
    public boolean isDuiBa() {
        return isDuiBa;
    }

    @JSONField(name = "isDuiba")
    public void setIsDuiBa(boolean isDuiBa) {
        this.isDuiBa = isDuiBa;
    }

    @JSONField(name = "shouldLogin")
    public boolean isShouldLogin() {
        return shouldLogin;
    }

    @JSONField(name = "shouldLogin")
    public void setShouldLogin(boolean shouldLogin) {
        this.shouldLogin = shouldLogin;
    }
}
