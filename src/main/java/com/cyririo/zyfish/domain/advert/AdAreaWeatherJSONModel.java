package com.cyririo.zyfish.domain.advert;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * The weather part of the ad area answer ("weather"), shown on the first-page card and in the
 * title bar: top and bottom are the title bar's two lines and icon its wind icon. The keys follow
 * the same-city weather answer. A null object leaves every field at its default.
 */
public class AdAreaWeatherJSONModel implements Serializable {

    private String city;
    private int maxTemp;
    private int minTemp;
    private int pressure;
    private String weatherDesc;
    private String windDirection;
    private double sigHeightm;
    private boolean inlandCity;
    private String top;
    private String bottom;
    private String icon;

    public AdAreaWeatherJSONModel(JSONObject jsonObject) {
        if (jsonObject != null) {
            // Missing string keys come back as "", not null.
            city = jsonObject.optString("city");
            // A missing temperature or pressure reads as 0, which cannot be told apart from a real
            // 0.
            maxTemp = jsonObject.optInt("max_temp");
            minTemp = jsonObject.optInt("min_temp");
            pressure = jsonObject.optInt("pressure");
            weatherDesc = jsonObject.optString("weather_desc");
            windDirection = jsonObject.optString("wind_direction");
            // The key mixes cases (sigHeight_m). A missing or non-numeric value gives 0.
            sigHeightm = jsonObject.optDouble("sigHeight_m", 0);
            // A missing key reads as false, so the city counts as coastal.
            inlandCity = jsonObject.optBoolean("inland_city");
            top = jsonObject.optString("top");
            bottom = jsonObject.optString("bottom");
            icon = jsonObject.optString("icon");
        }
    }

    public String getCity() {
        return city;
    }

    public int getMaxTemp() {
        return maxTemp;
    }

    public int getMinTemp() {
        return minTemp;
    }

    public int getPressure() {
        return pressure;
    }

    public String getWeatherDesc() {
        return weatherDesc;
    }

    public String getWindDirection() {
        return windDirection;
    }

    public double getSigHeightm() {
        return sigHeightm;
    }

    public boolean isInlandCity() {
        return inlandCity;
    }

    public String getTop() {
        return top;
    }

    public String getBottom() {
        return bottom;
    }

    public String getIcon() {
        return icon;
    }
}
