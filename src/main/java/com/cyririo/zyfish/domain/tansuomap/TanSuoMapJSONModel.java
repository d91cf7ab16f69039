package com.cyririo.zyfish.domain.tansuomap;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * One marker of the explore map: a fishing site, a tackle shop or a port ({"_id", "name", "lat", "lon"}).
 * The tag tells the kind: 1 site, 2 shop, 3 port.
 */
public class TanSuoMapJSONModel implements Serializable {

    private String _id;
    private String name;
    private double lat;
    private double lon;
    private int tag;

    public TanSuoMapJSONModel(JSONObject object, int tag) {
        // The tag is set before the null check, so even an empty marker keeps its kind.
        this.tag = tag;
        if (object != null) {
            this._id = object.optString("_id");
            this.name = object.optString("name");
            // optDouble gives NaN for a missing coordinate; a null object leaves 0.0 instead.
            this.lat = object.optDouble("lat");
            this.lon = object.optDouble("lon");
        }
    }

    public String get_id() {
        return _id;
    }

    public String getName() {
        return name;
    }

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }

    public int getTag() {
        return tag;
    }
}
