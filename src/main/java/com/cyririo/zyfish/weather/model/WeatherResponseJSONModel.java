/*
 * Parses a whole weather response. The "entities" array becomes per-day WeatherJSONModel objects,
 * "headline_info" becomes headlines and "areas" becomes area models, while "location" and
 * "share_info" are wrapped in their domain types. Everything is done in the constructor, and each
 * list keeps the order of its JSON array. For a null argument nothing is built, so every getter
 * returns null until its setter is called. Otherwise each of the three lists is non-null and may
 * be empty.
 */
package com.cyririo.zyfish.weather.model;

import com.cyririo.zyfish.domain.catches.CatcheShareInfo;
import com.cyririo.zyfish.domain.catches.CatchesGpsInfoEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class WeatherResponseJSONModel implements Serializable {
    private List<WeatherJSONModel> weatherJSONModelList;
    private List<WeatherHeadlineJSONModel> weatherHeadlineJSONModelList;
    private CatcheShareInfo shareinfo;
    private CatchesGpsInfoEntity location;
    private List<WeatherAreaModel> weatherAreaModelList;

    public WeatherResponseJSONModel( JSONObject jsonObject) {
        if(jsonObject != null) {
            JSONArray jsonArray =  jsonObject.optJSONArray("entities");
            weatherJSONModelList = new ArrayList<WeatherJSONModel>();
            if(jsonArray != null  && jsonArray.length() > 0) {
                for(int i=0; i < jsonArray.length(); i++) {
                    // optJSONObject returns null for an element that is not an object; that null
                    // is passed on to the day model's constructor rather than skipped.
                    WeatherJSONModel weatherJSONModel = new WeatherJSONModel(jsonArray.optJSONObject(i));
                    weatherJSONModelList.add(weatherJSONModel);
                }
            }

            JSONArray jsonArrayHeadline =  jsonObject.optJSONArray("headline_info");
            weatherHeadlineJSONModelList = new ArrayList<WeatherHeadlineJSONModel>();
            if(jsonArrayHeadline != null  && jsonArrayHeadline.length() > 0) {
                for(int i=0; i < jsonArrayHeadline.length(); i++) {
                    WeatherHeadlineJSONModel weatherJSONModel = new WeatherHeadlineJSONModel(jsonArrayHeadline.optJSONObject(i));
                    weatherHeadlineJSONModelList.add(weatherJSONModel);
                }
            }

            // location and share_info are wrapped even when their keys are absent, in which case
            // their constructors receive null.
            JSONObject location = jsonObject.optJSONObject("location");
            this.location = new CatchesGpsInfoEntity(location);

            JSONObject shareinfo = jsonObject.optJSONObject("share_info");
            this.shareinfo = new CatcheShareInfo(shareinfo);

            // Unlike the two lists above, this list is created before its array is looked up, but
            // the result is the same: an empty list when "areas" is missing.
            weatherAreaModelList = new ArrayList<WeatherAreaModel>();
            JSONArray areas = jsonObject.optJSONArray("areas");
            if(areas != null && areas.length() > 0) {
                for(int i=0;i<areas.length();i++) {
                    JSONObject portObject = areas.optJSONObject(i);
                    WeatherAreaModel weatherAreaModel = new WeatherAreaModel(portObject);
                    weatherAreaModelList.add(weatherAreaModel);
                }
            }
        }
    }

    public List<WeatherHeadlineJSONModel> getWeatherHeadlineJSONModelList() {
        return weatherHeadlineJSONModelList;
    }

    public void setWeatherHeadlineJSONModelList(List<WeatherHeadlineJSONModel> weatherHeadlineJSONModelList) {
        this.weatherHeadlineJSONModelList = weatherHeadlineJSONModelList;
    }

    public CatcheShareInfo getShareinfo() {
        return shareinfo;
    }

    public void setShareinfo(CatcheShareInfo shareinfo) {
        this.shareinfo = shareinfo;
    }

    public List<WeatherJSONModel> getWeatherJSONModelList() {
        return weatherJSONModelList;
    }

    public void setWeatherJSONModelList(List<WeatherJSONModel> weatherJSONModelList) {
        this.weatherJSONModelList = weatherJSONModelList;
    }

    public CatchesGpsInfoEntity getLocation() {
        return location;
    }

    public void setLocation(CatchesGpsInfoEntity location) {
        this.location = location;
    }

    public List<WeatherAreaModel> getWeatherAreaModelList() {
        return weatherAreaModelList;
    }

    public void setWeatherAreaModelList(List<WeatherAreaModel> weatherAreaModelList) {
        this.weatherAreaModelList = weatherAreaModelList;
    }
}
