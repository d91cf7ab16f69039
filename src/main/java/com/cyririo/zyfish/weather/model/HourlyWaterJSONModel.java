/*
 * Reads one hour's water temperature from the "waterTemp_C" key as an int, 0 when absent,
 * alongside the inherited time.
 */
package com.cyririo.zyfish.weather.model;

import com.cyririo.zyfish.utils.JSONUtils;

import org.json.JSONObject;

public class HourlyWaterJSONModel extends HourlyBaseJSONModel {
    int waterTemperature;
    public HourlyWaterJSONModel(JSONObject object){
        super(object);
        waterTemperature = JSONUtils.getInt(object, "waterTemp_C", 0);
    }

    public int getWaterTemperature() {
        return waterTemperature;
    }

}
