package com.cyririo.zyfish.domain;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * The pop-up advert that the version check may carry ("alert_ad"): its picture, the page a tap
 * opens, and the picture's size. A null object gives an entity without picture.
 */
public class AlertAdVersionEntity implements Serializable {

    private String adImage;
    private String adUrl;
    private int imageWidth;
    private int imageHight;

    /**
     * Missing keys give "" for the strings and 0 for the sizes. A null object leaves the strings
     * null, so check the picture before showing the pop-up.
     */
    public AlertAdVersionEntity(JSONObject jsonObject) {
        if (jsonObject != null) {
            adImage = jsonObject.optString("image_url");
            adUrl = jsonObject.optString("url");
            // Sizes are whole numbers; a value that is not numeric reads as 0.
            imageWidth = jsonObject.optInt("width");
            imageHight = jsonObject.optInt("height");
        }
    }

    public String getAdImage() {
        return adImage;
    }

    public String getAdUrl() {
        return adUrl;
    }

    public int getImageWidth() {
        return imageWidth;
    }

    public int getImageHight() {
        return imageHight;
    }
}
