/*
 * Holds an ad's height, width, image address and click-through address, all kept as strings. Each
 * getter and setter carries a fastjson @JSONField naming the same snake_case key, so both reading
 * and writing use those keys, and height and width are never parsed into numbers here.
 */
package com.cyririo.zyfish.domain.account;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class AccountADInfoEntity implements Serializable {
    private String height;
    private String image_url;
    private String onclick_url;
    private String width;


    @JSONField(name = "height")
    public String getHeight() {
        return height;
    }

    @JSONField(name = "image_url")
    public String getImage_url() {
        return image_url;
    }

    @JSONField(name = "onclick_url")
    public String getOnclick_url() {
        return onclick_url;
    }

    @JSONField(name = "width")
    public String getWidth() {
        return width;
    }

    @JSONField(name = "height")
    public void setHeight(String height) {
        this.height = height;
    }

    @JSONField(name = "image_url")
    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    @JSONField(name = "onclick_url")
    public void setOnclick_url(String onclick_url) {
        this.onclick_url = onclick_url;
    }

    @JSONField(name = "width")
    public void setWidth(String width) {
        this.width = width;
    }
}
