package com.cyririo.zyfish.domain.lbs;

import java.io.Serializable;

/**
 * The position of a place found by the place search: longitude and latitude in degrees.
 */
public class LbsLocationJSON implements Serializable {

    private double lon;
    private double lat;

    /**
     * Longitude comes first; a call that swaps the two doubles still compiles.
     */
    public LbsLocationJSON(double lon, double lat) {
        this.lon = lon;
        this.lat = lat;
    }

    public double getLon() {
        return lon;
    }

    public double getLat() {
        return lat;
    }
}
