package com.cyririo.zyfish.domain;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * One headline option (上头条) of a section: its id, how many people it reaches, how many hours it
 * runs, its price and price before discount, and whether it is preselected. Prices and hours come
 * as text; missing values are "".
 */
public class SttJSONModel implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    private String people;
    private String hours;
    private String price;
    private String original_price;
    private boolean selected;

    /**
     * Text fields default to "" and selected defaults to false. A null object leaves the text
     * fields null.
     */
    public SttJSONModel(JSONObject jsonObject) {
        if (jsonObject != null) {
            this.id = jsonObject.optString("id", "");
            this.people = jsonObject.optString("people", "");
            // Hours, people and prices are text. Parse them before arithmetic; for example "24"
            // must become 24.
            this.hours = jsonObject.optString("hours", "");
            this.price = jsonObject.optString("price", "");
            this.original_price = jsonObject.optString("original_price", "");
            // optBoolean also accepts the strings "true" and "false". Any other value gives false.
            this.selected = jsonObject.optBoolean("selected", false);
        }
    }

    public String getId() {
        return id;
    }

    public String getPeople() {
        return people;
    }

    public String getHours() {
        return hours;
    }

    public String getPrice() {
        return price;
    }

    public String getOriginal_price() {
        return original_price;
    }

    public boolean isSelected() {
        return selected;
    }
}
