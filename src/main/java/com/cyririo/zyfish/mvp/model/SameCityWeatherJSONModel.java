/*
 * Flat value holder for one city's weather, copied field by field from a JSON object in the
 * constructor and afterwards read or replaced through getters and setters. Text values such as
 * city, area and tide stay strings, and so do lat and lon, which are not parsed to numbers.
 * Numeric fields (humidity, pressure, temperatures, wind level) and the inland flag are read with
 * the opt methods. A missing or unconvertible member therefore becomes 0 or false instead of
 * raising an error.
 */
package com.cyririo.zyfish.mvp.model;

import java.io.Serializable;

import org.json.JSONObject;

public class SameCityWeatherJSONModel implements Serializable {

    private String city;
    private String sunDesc;
    private String area;
    private String weatherIconCode;
    private String windDirection;
    private String bottom;
    private int humidity;
    private String weatherDesc;
    private int pressure;
    private boolean inLandCity;
    private int minTemp;
    /**
     * The explicit 0 matches what optInt returns for a missing "wind_level", so the value is 0
     * whenever nothing is supplied.
     */
    private int windLevel = 0;
    private int maxTemp;
    private String tide;
    /**
     * Latitude and longitude are kept as the raw strings from "lat" and "lon". Callers that need
     * numbers must parse them and handle an empty string.
     */
    private String lat;


    private String lon;

    /**
     * With a null object every String field stays null and every number stays 0. With a non-null
     * object, a missing string member becomes an empty string instead, so callers see either null
     * or empty depending on which case occurred.
     */
    public SameCityWeatherJSONModel(JSONObject mJSONObjectWeather) {
        if (mJSONObjectWeather != null) {
            city = mJSONObjectWeather.optString("city");
            sunDesc = mJSONObjectWeather.optString("sun_desc");
            area = mJSONObjectWeather.optString("area");
            weatherIconCode = mJSONObjectWeather.optString("weather_icon_code");
            windDirection = mJSONObjectWeather.optString("wind_direction");
            bottom = mJSONObjectWeather.optString("bottom");
            humidity = mJSONObjectWeather.optInt("humidity");
            weatherDesc = mJSONObjectWeather.optString("weather_desc");
            pressure = mJSONObjectWeather.optInt("pressure");
            // optBoolean also accepts the strings "true" and "false". Any other value, or no
            // member at all, gives false.
            inLandCity = mJSONObjectWeather.optBoolean("inland_city");
            // min_temp and max_temp are read independently, and nothing checks that the minimum is
            // not above the maximum.
            minTemp = mJSONObjectWeather.optInt("min_temp");
            windLevel = mJSONObjectWeather.optInt("wind_level");
            maxTemp = mJSONObjectWeather.optInt("max_temp");
            tide = mJSONObjectWeather.optString("tide");
            lat=mJSONObjectWeather.optString("lat");
            lon=mJSONObjectWeather.optString("lon");
        }


    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getSunDesc() {
        return sunDesc;
    }

    public void setSunDesc(String sunDesc) {
        this.sunDesc = sunDesc;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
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

    public String getBottom() {
        return bottom;
    }

    public void setBottom(String bottom) {
        this.bottom = bottom;
    }

    public String getWeatherDesc() {
        return weatherDesc;
    }

    public void setWeatherDesc(String weatherDesc) {
        this.weatherDesc = weatherDesc;
    }

    public int getHumidity() {
        return humidity;
    }

    public void setHumidity(int humidity) {
        this.humidity = humidity;
    }

    public int getPressure() {
        return pressure;
    }

    public void setPressure(int pressure) {
        this.pressure = pressure;
    }

    public boolean isInLandCity() {
        return inLandCity;
    }

    public void setInLandCity(boolean inLandCity) {
        this.inLandCity = inLandCity;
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

    public String getTide() {
        return tide;
    }

    public void setTide(String tide) {
        this.tide = tide;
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
