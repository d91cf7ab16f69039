/*
 * Holds one tide sample or event: its time from "tideTime", a high/low type from "tide_type" and a
 * height from "tideHeight_mt". shouldShowPoint records whether the height key was present, so a
 * real height of 0 can be told apart from a missing one.
 */
package com.cyririo.zyfish.weather.model;

import com.cyririo.zyfish.utils.JSONUtils;

import org.json.JSONObject;

public class HourlyTideJSONModel extends HourlyBaseJSONModel{

    public enum TideType {
        TideNormal,
        TideHigh,
        TideLow,
    }

    TideType tideType;
    double tideHeight;

    boolean shouldShowPoint;

    public HourlyTideJSONModel(JSONObject json){
        super(json);

        // Overwrites the "time" value read by the base constructor, so "tideTime" wins, and a
        // missing "tideTime" gives 0 even when "time" exists.
        timeSeconds = JSONUtils.getInt(json, "tideTime", 0);
        String type = JSONUtils.getString(json, "tide_type", null);
        // The match is exact and case-sensitive; any other value, or a missing key, leaves
        // tideType null.
        if("HIGH".equals(type)){
            tideType = TideType.TideHigh;
        }else if("LOW".equals(type)){
            tideType = TideType.TideLow;
        }

        // JSONObject.opt returns null for an absent key, so this tests whether the key is present,
        // not its value.
        if(json.opt("tideHeight_mt") != null){
            tideHeight = JSONUtils.getDouble(json, "tideHeight_mt", 0.0);
            shouldShowPoint = true;
        }else{
            shouldShowPoint = false;
        }

    }

    public TideType getTideType() {
        return tideType;
    }

    public double getTideHeight() {
        return tideHeight;
    }

    public boolean isShouldShowPoint() {
        return shouldShowPoint;
    }

    public void setTideType(TideType tideType) {
        this.tideType = tideType;
    }

    public void setTideHeight(double tideHeight) {
        this.tideHeight = tideHeight;
    }
}
