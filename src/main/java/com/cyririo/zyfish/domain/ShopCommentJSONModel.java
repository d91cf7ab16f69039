package com.cyririo.zyfish.domain;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * One goods item of an order to review ("goods" item of the order's review page).
 */
public class ShopCommentJSONModel implements Serializable {

    private int idValue;
    private String name;
    private String imageUrl;

    public ShopCommentJSONModel(JSONObject json) {
        if (json != null) {
            // A missing or non-numeric id_value gives 0, which cannot be told apart from a real id
            // of 0.
            idValue = json.optInt("id_value");
            name = json.optString("name");
            imageUrl = json.optString("image_url");
        }
    }

    public int getIdValue() {
        return idValue;
    }

    public String getName() {
        return name;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
