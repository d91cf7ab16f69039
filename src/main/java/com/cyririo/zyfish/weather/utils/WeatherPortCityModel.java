/*
 * A city model that also parses the city's "ports" array into a list of WeatherCityModel, each
 * built with the two-argument constructor and the flag set to true. The base fields come from
 * super first, then the port entries are added in array order.
 */
package com.cyririo.zyfish.weather.utils;

import com.cyririo.zyfish.utils.JSONUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WeatherPortCityModel extends WeatherCityModel{
    /**
     * Starts empty, so a city without ports yields an empty list rather than null.
     */
    List<WeatherCityModel> portList = new ArrayList<WeatherCityModel>();

    public WeatherPortCityModel(JSONObject portCityJSONObject) {
        super(portCityJSONObject);
        JSONArray portsJsonArray = JSONUtils.getJSONArray(portCityJSONObject, "ports", new JSONArray());
        for(int index = 0; index < portsJsonArray.length(); index++){
            try {
                JSONObject portJsonObject = portsJsonArray.getJSONObject(index);
                WeatherCityModel weatherCityModel = new WeatherCityModel(portJsonObject,true);
                portList.add(weatherCityModel);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public List<WeatherCityModel> getPortList() {
        return portList;
    }

    public void setPortList(List<WeatherCityModel> portList) {
        // Replaces the list reference rather than copying its contents.
        this.portList = portList;
    }
}
