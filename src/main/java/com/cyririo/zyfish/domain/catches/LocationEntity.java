package com.cyririo.zyfish.domain.catches;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A GeoJSON point: {"type": "Point", "coordinates": [longitude, latitude]}.
 */
public class LocationEntity implements Serializable {

    private String type;
    private List<Double> coordinates;

    /**
     * Left for fastjson, which fills type and coordinates through the setters.
     */
    public LocationEntity() {
    }

    /**
     * A null object gives an empty location.
     */
    public LocationEntity(JSONObject jsonObject) {
        if (jsonObject != null) {
            // optString gives "" when type is missing.
            type = jsonObject.optString("type");
            JSONArray array = jsonObject.optJSONArray("coordinates");
            // Without a coordinates array the list stays null rather than empty.
            if (array != null) {
                coordinates = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    // Longitude first, then latitude; an entry that is not a number reads as NaN.
                    coordinates.add(array.optDouble(i));
                }
            }
        }
    }

    @JSONField(name = "type")
    public String getType() {
        return type;
    }

    @JSONField(name = "type")
    public void setType(String type) {
        this.type = type;
    }

    @JSONField(name = "coordinates")
    public List<Double> getCoordinates() {
        return coordinates;
    }

    @JSONField(name = "coordinates")
    public void setCoordinates(List<Double> coordinates) {
        this.coordinates = coordinates;
    }
}
