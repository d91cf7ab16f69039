/*
 * Holds a list of MultipleBannerJSONModel banners. Only the list constructor and the setter assign
 * that list.
 */
package com.cyririo.zyfish.domain;

import java.io.Serializable;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MultipleListBannerJSONModel implements Serializable{
    private List<MultipleBannerJSONModel> multipleBannerJSONModels;

    public List<MultipleBannerJSONModel> getMultipleBannerJSONModels() {
        return multipleBannerJSONModels;
    }

    public void setMultipleBannerJSONModels(List<MultipleBannerJSONModel> multipleBannerJSONModels) {
        this.multipleBannerJSONModels = multipleBannerJSONModels;
    }

    /**
     * Stores the caller's list reference as is, so later changes the caller makes to that list
     * show through this object.
     */
    public MultipleListBannerJSONModel(List<MultipleBannerJSONModel> multipleBannerJSONModels) {
        this.multipleBannerJSONModels = multipleBannerJSONModels;
    }

    public MultipleListBannerJSONModel(JSONObject jsonObject) {
        if (jsonObject != null) {
            JSONArray jsonArray = jsonObject.optJSONArray("");
        }
    }

}
