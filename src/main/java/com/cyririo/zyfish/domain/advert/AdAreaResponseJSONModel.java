/*
 * Splits an ad area response into two parts: one weather model built from the weather object, and
 * a list of picture models with one per element of the ads array. The constructor does all the
 * parsing, and the accessors only expose or replace those two results.
 */
package com.cyririo.zyfish.domain.advert;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdAreaResponseJSONModel implements Serializable{

    private AdAreaWeatherJSONModel adAreaWeatherJSONModel;
    private List<AdAreaPictureJSONModel> adAreaPictureJSONModels;

    public AdAreaResponseJSONModel(JSONObject jsonObject) {
        // optJSONObject returns null when weather is absent, and that null is still passed to the
        // AdAreaWeatherJSONModel constructor.
        JSONObject weatherJsonObject = jsonObject.optJSONObject("weather");

            adAreaWeatherJSONModel = new AdAreaWeatherJSONModel(weatherJsonObject);




        // The list is created before the array check, so the getter returns an empty list, not
        // null, when ads is missing or empty.
        adAreaPictureJSONModels = new ArrayList<>();
        JSONArray adsjsonArray = jsonObject.optJSONArray("ads");
        if (adsjsonArray != null && adsjsonArray.length() > 0){
            for (int i=0; i<adsjsonArray.length();i++){
                JSONObject adsjsonarray = adsjsonArray.optJSONObject(i);
                adAreaPictureJSONModels.add(new AdAreaPictureJSONModel(adsjsonarray));
            }

        }

    }

    public List<AdAreaPictureJSONModel> getAdAreaPictureJSONModels() {
        return adAreaPictureJSONModels;
    }

    public void setAdAreaPictureJSONModels(List<AdAreaPictureJSONModel> adAreaPictureJSONModels) {
        this.adAreaPictureJSONModels = adAreaPictureJSONModels;
    }

    public AdAreaWeatherJSONModel getAdAreaWeatherJSONModel() {
        return adAreaWeatherJSONModel;
    }

    public void setAdAreaWeatherJSONModel(AdAreaWeatherJSONModel adAreaWeatherJSONModel) {
        this.adAreaWeatherJSONModel = adAreaWeatherJSONModel;
    }
}
