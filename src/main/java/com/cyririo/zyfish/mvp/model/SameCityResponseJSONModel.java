/*
 * Top-level parse of the same-city response: it descends into the "entities" object and builds the
 * weather model, the city list body and a list of per-port weather models from it. Each child
 * model parses its own sub-object, so this class only routes JSON members to constructors. A null
 * response leaves every field null. A non-null response always yields three non-null fields.
 */
package com.cyririo.zyfish.mvp.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SameCityResponseJSONModel implements Serializable {
    private SameCityWeatherJSONModel mSameCityWeather;
    private SameCityListBodyJSONModel mSameCityListBodyJSONModel;
    private List<SameCityWeatherPortJSONModel> mSameCityWeatherPortJSONModelList;

    public SameCityResponseJSONModel(JSONObject mJSONObjectSameCityResponseJSON) {
        if (mJSONObjectSameCityResponseJSON != null) {
            JSONObject mJSONObjectSameCityResponseEntities = mJSONObjectSameCityResponseJSON.optJSONObject("entities");
            // A missing or non-object "entities" is replaced by an empty object so the child
            // constructors below still run. They then receive null members and keep their
            // defaults, and the port list ends up empty.
            if (mJSONObjectSameCityResponseEntities == null) {
                mJSONObjectSameCityResponseEntities = new JSONObject();
            }

            /** SameCityWeatherJSONModel */
            mSameCityWeather = new SameCityWeatherJSONModel(mJSONObjectSameCityResponseEntities.optJSONObject("weather"));


            /** SameCityListBodyJSONModel */
            mSameCityListBodyJSONModel = new SameCityListBodyJSONModel(mJSONObjectSameCityResponseEntities.optJSONObject("city_list_body"));

            /** SameCityWeatherPortJSONModel */
            JSONArray mJSONArraySameCityWeatherPortJSON = mJSONObjectSameCityResponseEntities.optJSONArray("ports_weather");
            // The list is created before the check so a missing or empty "ports_weather" array
            // still gives callers an empty list.
            mSameCityWeatherPortJSONModelList = new ArrayList<SameCityWeatherPortJSONModel>();
            if (mJSONArraySameCityWeatherPortJSON != null && mJSONArraySameCityWeatherPortJSON.length() > 0) {

                for (int i = 0; i < mJSONArraySameCityWeatherPortJSON.length(); i++) {
                    // A non-object element becomes null here, and SameCityWeatherPortJSONModel
                    // turns null into an entry with default values, so the list keeps one item per
                    // array element.
                    JSONObject mJSONObjectSameCityWeatherPortJSON = mJSONArraySameCityWeatherPortJSON.optJSONObject(i);
                    mSameCityWeatherPortJSONModelList
                            .add(new SameCityWeatherPortJSONModel(mJSONObjectSameCityWeatherPortJSON));
                }
            }


        }
    }

    public SameCityWeatherJSONModel getmSameCityWeather() {
        return mSameCityWeather;
    }

    public void setmSameCityWeather(SameCityWeatherJSONModel mSameCityWeather) {
        this.mSameCityWeather = mSameCityWeather;
    }

    public SameCityListBodyJSONModel getmSameCityListBodyJSONModel() {
        return mSameCityListBodyJSONModel;
    }

    public void setmSameCityListBodyJSONModel(SameCityListBodyJSONModel mSameCityListBodyJSONModel) {
        this.mSameCityListBodyJSONModel = mSameCityListBodyJSONModel;
    }

    public List<SameCityWeatherPortJSONModel> getSameCityWeatherPortJSONModelList() {
        return mSameCityWeatherPortJSONModelList;
    }

    public void setSameCityWeatherPortJSONModelList(List<SameCityWeatherPortJSONModel> mSameCityWeatherPortJSONModelList) {
        this.mSameCityWeatherPortJSONModelList = mSameCityWeatherPortJSONModelList;
    }
}
