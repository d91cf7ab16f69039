package com.cyririo.zyfish.mvp.model;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * One city of the interest reply's "coastal_city" list.
 */
public class TanSuoInterestCityJSONModel implements Serializable {

    private String city;

    public TanSuoInterestCityJSONModel(JSONObject jsonObject) {
        // A null object leaves city null. A missing key gives "".
        if (jsonObject != null) {
            this.city = jsonObject.optString("city");
        }
    }

    public String getCity() {
        return city;
    }
}
