package com.cyririo.zyfish.mvp.model;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * One topic of interest ("entities" of the interest reply, or a filter chip): its name, the list
 * address it opens, and whether the user follows it (selected 1).
 */
public class TanSuoInterestListJSONModel implements Serializable {

    private String name;
    private String url;
    private int selected;

    public TanSuoInterestListJSONModel(JSONObject jsonObject) {
        if (jsonObject != null) {
            this.name = jsonObject.optString("name");
            this.url = jsonObject.optString("url");
            // optInt gives 0 for a missing or non-numeric value, which reads as not followed.
            this.selected = jsonObject.optInt("selected");
        }
    }

    /**
     * Arguments come in url, name order. selected stays 0 for topics built this way.
     */
    public TanSuoInterestListJSONModel(String url, String name) {
        this.url = url;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public int getSelected() {
        return selected;
    }
}
