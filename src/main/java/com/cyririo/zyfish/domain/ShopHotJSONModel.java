package com.cyririo.zyfish.domain;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * One hot search word of the mall search ("kwd" item): its text and its colour (#RRGGBB).
 */
public class ShopHotJSONModel implements Serializable {

    private String name;
    private String color;

    public ShopHotJSONModel(JSONObject json) {
        if (json != null) {
            name = json.optString("name");
            // Falls back to #333333 only when the key is missing. An empty or malformed colour
            // string is kept as is.
            color = json.optString("color", "#333333");
        }
    }

    public String getName() {
        return name;
    }

    public String getColor() {
        return color;
    }
}
