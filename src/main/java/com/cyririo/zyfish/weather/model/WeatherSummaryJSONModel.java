/*
 * Holds the one-day summary read from a "single_day_weather" object: temperature, wind and
 * description texts plus an icon code. Temperatures stay as strings, unlike the integer
 * temperatures on WeatherJSONModel. Each string defaults to "" and the icon code to 0 when its key
 * is missing.
 */
package com.cyririo.zyfish.weather.model;

import com.cyririo.zyfish.utils.JSONUtils;

import java.io.Serializable;

import org.json.JSONObject;

public class WeatherSummaryJSONModel implements Serializable {
    String maxTemp;
    String minTemp;
    /**
     * Zero when "weather_icon_code" is missing, so callers cannot tell a missing code from a real
     * code 0.
     */
    int weatherIconCode;
    String windDirection;
    String weatherDesc;
    String windLevel;

    public WeatherSummaryJSONModel(JSONObject jsonObject) {

        maxTemp = JSONUtils.getString(jsonObject,"max_temp","");

        minTemp = JSONUtils.getString(jsonObject,"min_temp", "");

        weatherIconCode = JSONUtils.getInt(jsonObject, "weather_icon_code", 0);

        windDirection = JSONUtils.getString(jsonObject,"wind_direction","");

        weatherDesc = JSONUtils.getString(jsonObject,"weather_desc","");

        windLevel = JSONUtils.getString(jsonObject,"wind_level","");
    }

    public int getWeatherIconCode() {
        return weatherIconCode;
    }

    public String getWindDirection() {
        return windDirection;
    }

    public String getWeatherDesc() {
        return weatherDesc;
    }

    public String getMinTemp() {
        return minTemp;
    }

    public String getMaxTemp() {
        return maxTemp;
    }

    public String getWindLevel() {
        return windLevel;
    }
}
