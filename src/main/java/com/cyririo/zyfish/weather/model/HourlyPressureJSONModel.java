/*
 * Reads pressure, humidity and temperature for one hour, each defaulting to 0 when its key is
 * missing. Temperature comes from the "tempC" key, and humidity is the only value kept as a
 * double.
 */
package com.cyririo.zyfish.weather.model;

import com.cyririo.zyfish.utils.JSONUtils;

import org.json.JSONObject;

public class HourlyPressureJSONModel extends HourlyBaseJSONModel {

    int pressure;
    double humidity;
    int temperature;

    public HourlyPressureJSONModel(JSONObject object){
        super(object);
        pressure = JSONUtils.getInt(object, "pressure", 0);
        humidity = JSONUtils.getDouble(object, "humidity", 0.0);
        temperature = JSONUtils.getInt(object, "tempC", 0);
    }

    public int getPressure() {
        return pressure;
    }

    public double getHumidity() {
        return humidity;
    }

    public int getTemperature(){
        return temperature;
    }
}
