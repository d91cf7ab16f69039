/*
 * Base of the hourly models, holding one time in seconds. The JSON constructor reads it from the
 * "time" key, with 0 when absent, and subclasses may overwrite it.
 */
package com.cyririo.zyfish.weather.model;

import com.cyririo.zyfish.utils.JSONUtils;

import java.io.Serializable;

import org.json.JSONObject;

public class HourlyBaseJSONModel implements Serializable {

    int timeSeconds;

    public HourlyBaseJSONModel(){

    }

    public HourlyBaseJSONModel(JSONObject object){
        timeSeconds = JSONUtils.getInt(object, "time", 0);
    }

    public int getTimeSeconds() {
        return timeSeconds;
    }

    public void setTimeSeconds(int timeSeconds) {
        this.timeSeconds = timeSeconds;
    }
}
