/*
 * Reads sunrise, sunset, moonrise and moonset times in seconds, each as an int and 0 when its key
 * is missing. There are no setters, so the values are fixed after construction. They are ints like
 * the hourly timeSeconds.
 */
package com.cyririo.zyfish.weather.model;

import com.cyririo.zyfish.utils.JSONUtils;

import java.io.Serializable;

import org.json.JSONObject;

public class SunMoonJSONModel implements Serializable {
    int sunsetSeconds;
    int sunriseSeconds;
    int moonsetSeconds;
    int moonriseSeconds;

    public SunMoonJSONModel(JSONObject json){
        sunsetSeconds = JSONUtils.getInt(json, "sunset", 0);
        sunriseSeconds = JSONUtils.getInt(json, "sunrise", 0);
        moonsetSeconds = JSONUtils.getInt(json, "moonset", 0);
        moonriseSeconds = JSONUtils.getInt(json, "moonrise", 0);
    }

    public int getSunsetSeconds() {
        return sunsetSeconds;
    }

    public int getSunriseSeconds() {
        return sunriseSeconds;
    }

    public int getMoonsetSeconds() {
        return moonsetSeconds;
    }

    public int getMoonriseSeconds() {
        return moonriseSeconds;
    }
}
