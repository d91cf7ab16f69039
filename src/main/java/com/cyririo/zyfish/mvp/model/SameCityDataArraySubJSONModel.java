package com.cyririo.zyfish.mvp.model;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * One cell of a same-city group: image, title, subtitle and the link it opens.
 */
public class SameCityDataArraySubJSONModel implements Serializable {

    private String imageUrl;
    private String title;
    private String subTitle;
    private String url;

    /**
     * Keeps the values exactly as given, nulls included.
     */
    public SameCityDataArraySubJSONModel(String imageUrl, String title, String subTitle, String url) {
        this.imageUrl = imageUrl;
        this.title = title;
        this.subTitle = subTitle;
        this.url = url;
    }

    public SameCityDataArraySubJSONModel(JSONObject jsonObject) {
        // Each argument checks for null on its own because this() must be the first statement. A
        // null object makes all four fields null. A missing key gives "".
        this(jsonObject == null ? null : jsonObject.optString("image_url"),
                jsonObject == null ? null : jsonObject.optString("title"),
                jsonObject == null ? null : jsonObject.optString("sub_title"),
                jsonObject == null ? null : jsonObject.optString("url"));
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getUrl() {
        return url;
    }
}
