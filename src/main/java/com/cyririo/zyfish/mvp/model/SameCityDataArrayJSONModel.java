package com.cyririo.zyfish.mvp.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One group of the same-city page ("data_array" entries: title, color, url, sub_array[]).
 */
public class SameCityDataArrayJSONModel implements Serializable {

    private String title;
    private String color;
    private String url;
    /**
     * Never null when built from JSON. The field constructor keeps whatever list it is given, null
     * included.
     */
    private List<SameCityDataArraySubJSONModel> sameCitySubGroupsModels;

    public SameCityDataArrayJSONModel(String title, String color, String url, List<SameCityDataArraySubJSONModel> sameCitySubGroupsModels) {
        this.title = title;
        this.color = color;
        this.url = url;
        this.sameCitySubGroupsModels = sameCitySubGroupsModels;
    }

    public SameCityDataArrayJSONModel(JSONObject jsonObject) {
        // The list is made before the null check, so a null object still gives an empty list,
        // while the strings stay null.
        sameCitySubGroupsModels = new ArrayList<SameCityDataArraySubJSONModel>();
        if (jsonObject != null) {
            // optString returns "" for a missing key. So a missing title reads "", but a null
            // object leaves it null.
            this.title = jsonObject.optString("title");
            this.color = jsonObject.optString("color");
            this.url = jsonObject.optString("url");
            JSONArray subArray = jsonObject.optJSONArray("sub_array");
            // A missing sub_array gives no cells. A non-object element comes back null from
            // optJSONObject and becomes a cell whose fields are all null.
            for (int i = 0; subArray != null && i < subArray.length(); i++) {
                sameCitySubGroupsModels.add(new SameCityDataArraySubJSONModel(subArray.optJSONObject(i)));
            }
        }
    }

    public String getTitle() {
        return title;
    }

    public String getColor() {
        return color;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Returns the list itself, so callers that change it change this model.
     */
    public List<SameCityDataArraySubJSONModel> getSameCitySubGroupsModels() {
        return sameCitySubGroupsModels;
    }
}
