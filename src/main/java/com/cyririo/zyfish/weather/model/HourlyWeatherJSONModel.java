/*
 * Copies one hour's general conditions out of the flat JSON object, each field from its own key.
 * Number fields become 0 and text fields null when a key is missing. Only getters are exposed, so
 * the values are fixed once the object is built.
 */
package com.cyririo.zyfish.weather.model;

import com.cyririo.zyfish.utils.JSONUtils;

import org.json.JSONObject;

public class HourlyWeatherJSONModel extends HourlyBaseJSONModel{

    int cloudCover;
    int weatherCode;
    String weatherIcon;
    String weatherDesc;
    int visibility;
    int temperature;
    String winddir16Point;
    int windGrading;
    double precip;

    public HourlyWeatherJSONModel(JSONObject json){
        super(json);
        cloudCover = JSONUtils.getInt(json, "cloudcover", 0);
        weatherCode = JSONUtils.getInt(json, "weatherCode", 0);
        weatherIcon = JSONUtils.getString(json, "weatherIconUrl", null);
        // weatherDesc is read as a plain string; whatever JSONUtils.getString returns for the
        // "weatherDesc" key is stored unchanged.
        weatherDesc = JSONUtils.getString(json, "weatherDesc", null);
        visibility = JSONUtils.getInt(json, "visibility", 0);
        // Reads the "temperature" key, while HourlyPressureJSONModel reads "tempC", so the two
        // temperatures of one hour come from different keys.
        temperature = JSONUtils.getInt(json, "temperature", 0);
        // These two fields read the same keys as HourlyWindJSONModel, so both objects built from
        // one hour hold equal direction and grading.
        winddir16Point = JSONUtils.getString(json, "winddir16Point", null);
        windGrading = JSONUtils.getInt(json, "windgrading", 0);
        // Precipitation is the only fractional field here, taken from "precipMM".
        precip = JSONUtils.getDouble(json, "precipMM", 0.0);
    }


    public int getCloudCover() {
        return cloudCover;
    }

    public int getWeatherCode() {
        return weatherCode;
    }

    public String getWeatherIcon() {
        return weatherIcon;
    }

    public String getWeatherDesc() {
        return weatherDesc;
    }

    public int getVisibility() {
        return visibility;
    }

    public int getTemperature() {
        return temperature;
    }

    public String getWinddir16Point() {
        return winddir16Point;
    }

    public int getWindGrading() {
        return windGrading;
    }

    public double getPrecip() {
        return precip;
    }
}
