/*
 * Holds one named fish group with a selected flag and its list of fish names. It is filled either
 * by hand through the setters or parsed from a JSON object.
 */
package com.cyririo.zyfish.domain;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProductInPostFishListResponseJSONModel implements Serializable{

    private String name;
    private boolean selected;
    /**
     * Stays null rather than empty when the JSON array is missing or has no elements.
     */
    private ArrayList<String> fish_list;

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }

    public ArrayList<String> getFish_list() {
        return fish_list;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setFish_list(ArrayList<String> fish_list) {
        this.fish_list = fish_list;
    }

    public ProductInPostFishListResponseJSONModel() {}

    public ProductInPostFishListResponseJSONModel(JSONObject jsonObject) {
        if (jsonObject != null) {
            this.name = jsonObject.optString("name");
            // optBoolean gives false when the key is missing or its value cannot be read as a
            // boolean.
            this.selected = jsonObject.optBoolean("selected");
            JSONArray jsonArray = jsonObject.optJSONArray("fish_list");
            if (jsonArray != null && jsonArray.length() > 0) {
                this.fish_list = new ArrayList<String>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    // optString turns each element into text, so a number in the array lands in
                    // the list as its string form.
                    String line = jsonArray.optString(i);
                    fish_list.add(line);
                }
            }
        }
    }
}
