package com.cyririo.zyfish.domain;

import com.cyririo.zyfish.mvp.model.SameCityWeatherPortJSONModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The ports near a place with their weather, from the "ports_weather" array; the list is empty,
 * never null, for a null or empty answer.
 */
public class WeatherPortResponseJSONModel implements Serializable {

    /**
     * The list is initialised at declaration, so the getter never returns null, even for a null
     * object or a missing array.
     */
    private List<SameCityWeatherPortJSONModel> sameCityWeatherPortJSONModelList = new ArrayList<SameCityWeatherPortJSONModel>();

    public WeatherPortResponseJSONModel(JSONObject jsonObject) {
        if (jsonObject != null) {
            JSONArray array = jsonObject.optJSONArray("ports_weather");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject portObject = array.optJSONObject(i);
                    // Elements that are not objects are skipped, so the list can be shorter than
                    // the array. For example, [{...}, 5, {...}] gives two ports.
                    if (portObject != null) {
                        sameCityWeatherPortJSONModelList.add(new SameCityWeatherPortJSONModel(portObject));
                    }
                }
            }
        }
    }

    /**
     * This returns the internal list itself, so changes made by the caller change this object.
     */
    public List<SameCityWeatherPortJSONModel> getSameCityWeatherPortJSONModelList() {
        return sameCityWeatherPortJSONModelList;
    }
}
