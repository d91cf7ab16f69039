/*
 * Adds nothing to the pressure model; it reads the same pressure, humidity and temperature keys.
 */
package com.cyririo.zyfish.weather.model;

import org.json.JSONObject;

public class HourlyHumidityJSONModel extends HourlyPressureJSONModel {


    public HourlyHumidityJSONModel(JSONObject object) {
        super(object);
    }
}
