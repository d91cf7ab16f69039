/*
 * Holds one banner image address, either given directly or read from the image_url key of a JSON
 * object.
 */
package com.cyririo.zyfish.domain;

import java.io.Serializable;

import org.json.JSONObject;

public class MultipleBannerJSONModel implements Serializable {

    private String imageUrl;

    public MultipleBannerJSONModel(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public MultipleBannerJSONModel(JSONObject jsonObject) {
        if (jsonObject != null) {
            // optString returns its empty default instead of null when image_url is missing; a
            // null object skips this and leaves imageUrl null.
            this.imageUrl = jsonObject.optString("image_url");
        }
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
