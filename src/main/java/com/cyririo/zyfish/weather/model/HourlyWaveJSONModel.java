/*
 * Reads one hour's wave data from the flat JSON object. Height comes from "sigHeight_m", direction
 * from "swellDir16Point" (null when absent), and the period from "swellPeriod_secs", stored in
 * waveTime. Both numeric values default to 0.
 */
package com.cyririo.zyfish.weather.model;

import com.cyririo.zyfish.utils.JSONUtils;

import org.json.JSONObject;

public class HourlyWaveJSONModel extends HourlyBaseJSONModel {

    double waveHeight;
    String direction;
    double waveTime;

    public HourlyWaveJSONModel(JSONObject json){
        super(json);
        waveHeight = JSONUtils.getDouble(json, "sigHeight_m", 0.0);
        direction = JSONUtils.getString(json, "swellDir16Point", null);
        waveTime = JSONUtils.getDouble(json, "swellPeriod_secs", 0.0);

    }

    public double getWaveHeight() {
        return waveHeight;
    }

    public String getDirection() {
        return direction;
    }

    public double getWaveTime() {
        return waveTime;
    }
}
