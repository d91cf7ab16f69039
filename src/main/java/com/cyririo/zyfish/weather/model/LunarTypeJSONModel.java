/*
 * Holds moon and tide codes read from the "phase" and "tide" keys, plus an icon URL, a tide-change
 * text and a show_tide_name number. Unlike the hourly models it has no time and does not extend
 * the base. Only tideChange and showTideName can be replaced after parsing.
 */
package com.cyririo.zyfish.weather.model;

import com.cyririo.zyfish.utils.JSONUtils;

import java.io.Serializable;

import org.json.JSONObject;

public class LunarTypeJSONModel implements Serializable{

    int lunarCode;
    int tideCode;
    String lunarImageName;
    String tideChange;
    int showTideName;

    public LunarTypeJSONModel(JSONObject object){
        lunarCode = JSONUtils.getInt(object, "phase", 0);
        tideCode = JSONUtils.getInt(object, "tide", 0);
        lunarImageName = JSONUtils.getString(object, "lunarIconURL", null);
        tideChange = JSONUtils.getString(object, "tide_change", null);
        // Read as an int with 0 when absent, not as a boolean.
        showTideName = JSONUtils.getInt(object, "show_tide_name", 0);
    }

    public int getLunarCode() {
        return lunarCode;
    }

    public String getLunarImageName() {
        return lunarImageName;
    }

    public int getTideCode() {
        return tideCode;
    }

    public String getTideChange() {
        return tideChange;
    }

    public void setTideChange(String tideChange) {
        this.tideChange = tideChange;
    }

    public int getShowTideName() {
        return showTideName;
    }

    public void setShowTideName(int showTideName) {
        this.showTideName = showTideName;
    }
}
