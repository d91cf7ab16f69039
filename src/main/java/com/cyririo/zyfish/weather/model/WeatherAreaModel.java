package com.cyririo.zyfish.weather.model;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * One entry of the weather answer's "areas": a nearby area or port ("type": "port") with its
 * name and position.
 */
public class WeatherAreaModel implements Serializable {

    private String type;
    private String area;
    private double latitude;
    private double longitude;

    /**
     * A null object leaves the defaults: null strings and 0 positions. Missing keys give empty
     * strings and 0.
     */
    public WeatherAreaModel(JSONObject jsonObject) {
        if (jsonObject != null) {
            type = jsonObject.optString("type");
            area = jsonObject.optString("area");
            latitude = jsonObject.optDouble("latitude", 0);
            longitude = jsonObject.optDouble("longitude", 0);
        }
    }

    public String getType() {
        return type;
    }

    public String getArea() {
        return area;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
