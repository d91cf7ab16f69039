package com.cyririo.zyfish.domain;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * One uploaded photo of an order review ("pages" item): its URL and pixel size.
 */
public class ShopCommentPagerModel implements Serializable {

    private String imageUrl;
    private int width;
    private int height;

    /**
     * fastjson needs this no-arg constructor before it calls the setters.
     */
    public ShopCommentPagerModel() {
    }

    public ShopCommentPagerModel(String imageUrl, int width, int height) {
        this.imageUrl = imageUrl;
        this.width = width;
        this.height = height;
    }

    /**
     * Only the URL is renamed, to "image_url". Width and height use their plain property names.
     */
    @JSONField(name = "image_url")
    public String getImageUrl() {
        return imageUrl;
    }

    @JSONField(name = "image_url")
    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
