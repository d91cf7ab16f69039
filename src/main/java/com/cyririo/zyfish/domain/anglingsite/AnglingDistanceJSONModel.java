package com.cyririo.zyfish.domain.anglingsite;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * One sort option of a site or shop list ("sort" entries: code, name, selected).
 */
public class AnglingDistanceJSONModel implements Serializable {

    private String code;
    private String name;
    private boolean selected;

    /**
     * Builds an option locally, without a server answer.
     */
    public AnglingDistanceJSONModel(String code, String name, boolean selected) {
        this.code = code;
        this.name = name;
        this.selected = selected;
    }

    public AnglingDistanceJSONModel(JSONObject jsonObject) {
        if (jsonObject != null) {
            this.code = jsonObject.optString("code");
            this.name = jsonObject.optString("name");
            // A missing key gives false. Nothing here keeps only one option selected, so a list
            // may have none or several.
            this.selected = jsonObject.optBoolean("selected");
        }
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }
}
