/*
 * Weather snapshot for a single port, parsed from one element of the "ports_weather" array and
 * held as plain fields with getters and setters. It mirrors a subset of the city weather model,
 * adding a port name and leaving out humidity, pressure, tide and the other city-only fields.
 * Missing numeric members read as 0 and missing strings as empty strings.
 */
package com.cyririo.zyfish.mvp.model;

import java.io.Serializable;

import org.json.JSONObject;

public class SameCityWeatherPortJSONModel implements Serializable {
    /** 港口海洋气象信息 */

    private String portName;
    private String sunDesc;
    private String weatherIconCode;
    private String windDirection;
    private String weatherDesc;
    private int minTemp;
    /**
     * Set to 0 up front; optInt also yields 0 when "wind_level" is absent, so a port without wind
     * data reports level 0.
     */
    private int windLevel = 0;
    private int maxTemp;
    private String lon;
    private String lat;

    /**
     * A null argument leaves all strings null and all numbers 0 instead of failing. The response
     * model passes null for non-object array elements, so such an entry is still added to its
     * list.
     */
    public SameCityWeatherPortJSONModel(JSONObject mJSONObjectSameCityWeatherPortJSON) {
        if (mJSONObjectSameCityWeatherPortJSON != null) {
            portName = mJSONObjectSameCityWeatherPortJSON.optString("port_name");
            sunDesc = mJSONObjectSameCityWeatherPortJSON.optString("sun_desc");
            weatherIconCode = mJSONObjectSameCityWeatherPortJSON.optString("weather_icon_code");
            windDirection = mJSONObjectSameCityWeatherPortJSON.optString("wind_direction");
            weatherDesc = mJSONObjectSameCityWeatherPortJSON.optString("weather_desc");
            minTemp = mJSONObjectSameCityWeatherPortJSON.optInt("min_temp");
            windLevel = mJSONObjectSameCityWeatherPortJSON.optInt("wind_level");
            maxTemp = mJSONObjectSameCityWeatherPortJSON.optInt("max_temp");
            // Coordinates stay as raw strings. Each key is read on its own, so the order of the
            // lon and lat reads has no effect.
            lon = mJSONObjectSameCityWeatherPortJSON.optString("lon");
            lat = mJSONObjectSameCityWeatherPortJSON.optString("lat");


        }
    }

    public String getPortName() {
        return portName;
    }

    public void setPortName(String portName) {
        this.portName = portName;
    }

    public String getSunDesc() {
        return sunDesc;
    }

    public void setSunDesc(String sunDesc) {
        this.sunDesc = sunDesc;
    }

    public String getWeatherIconCode() {
        return weatherIconCode;
    }

    public void setWeatherIconCode(String weatherIconCode) {
        this.weatherIconCode = weatherIconCode;
    }

    public String getWindDirection() {
        return windDirection;
    }

    public void setWindDirection(String windDirection) {
        this.windDirection = windDirection;
    }

    public String getWeatherDesc() {
        return weatherDesc;
    }

    public void setWeatherDesc(String weatherDesc) {
        this.weatherDesc = weatherDesc;
    }

    public int getMinTemp() {
        return minTemp;
    }

    public void setMinTemp(int minTemp) {
        this.minTemp = minTemp;
    }

    public int getWindLevel() {
        return windLevel;
    }

    public void setWindLevel(int windLevel) {
        this.windLevel = windLevel;
    }

    public int getMaxTemp() {
        return maxTemp;
    }

    public void setMaxTemp(int maxTemp) {
        this.maxTemp = maxTemp;
    }

    public String getLon() {
        return lon;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }


}
