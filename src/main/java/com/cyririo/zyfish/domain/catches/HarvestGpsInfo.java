/*
 * A latitude and longitude pair read from the JSON keys lat and lon.
 */
package com.cyririo.zyfish.domain.catches;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class HarvestGpsInfo implements Serializable {

    /**
     * Primitive doubles default to 0.0, so a missing coordinate cannot be told apart from a real
     * zero.
     */
    private double lat;
    private double lon;

    @JSONField(name = "lat")
    public double getLat() {
        return lat;
    }

    @JSONField(name = "lat")
    public void setLat(double lat) {
        this.lat = lat;
    }

    @JSONField(name = "lon")
    public double getLon() {
        return lon;
    }

    @JSONField(name = "lon")
    public void setLon(double lon) {
        this.lon = lon;
    }
}
