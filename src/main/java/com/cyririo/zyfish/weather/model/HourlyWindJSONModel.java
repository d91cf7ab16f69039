/*
 * Reads one hour's wind data from the flat JSON object: a 16-point direction string, a grading,
 * and two integer speeds. Strings default to null and numbers to 0.
 */
package com.cyririo.zyfish.weather.model;

import com.cyririo.zyfish.utils.JSONUtils;

import org.json.JSONObject;

public class HourlyWindJSONModel extends HourlyBaseJSONModel {
    String winddir16Point;
    int windGrading;
    /**
     * This field and winddirKmph are filled from the "windspeedMiles" and "windspeedKmph" keys.
     */
    int winddirMiles;
    int winddirKmph;

    public HourlyWindJSONModel(JSONObject object) {
        super(object);
        winddir16Point = JSONUtils.getString(object, "winddir16Point", null);
        windGrading = JSONUtils.getInt(object, "windgrading", 0);
        winddirMiles = JSONUtils.getInt(object, "windspeedMiles", 0);
        winddirKmph = JSONUtils.getInt(object, "windspeedKmph", 0);
    }

    public String getWinddir16Point() {
        return winddir16Point;
    }

    public int getWindGrading() {
        return windGrading;
    }

    public int getWinddirMiles() {
        return winddirMiles;
    }

    public int getWinddirKmph() {
        return winddirKmph;
    }
}
