package com.cyririo.zyfish.domain;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * The picture of a mall category banner ("image" of a category): URL and size as the server
 * sends them (strings).
 */
public class ShopCategarePagerJSONModel implements Serializable {

    private String imageUrl;
    private String width;
    private String height;

    public ShopCategarePagerJSONModel(JSONObject jsonObject) {
        if (jsonObject != null) {
            imageUrl = jsonObject.optString("image_url");
            // Sizes stay strings exactly as sent. Parse them before use, and expect "" when a key
            // is missing.
            width = jsonObject.optString("width");
            height = jsonObject.optString("height");
        }
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getWidth() {
        return width;
    }

    public String getHeight() {
        return height;
    }
}
