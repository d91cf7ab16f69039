package com.cyririo.zyfish.utils;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;

import java.util.Locale;

/**
 * Straight-line distance between two points as a list label: whole metres below 1 km
 * ("850m"), else kilometres with one decimal ("12.3km"). Empty when a point is missing.
 */
public class AMapDistanceUtils {

    public static String distanceUitls(LatLng from, LatLng to) {
        if (from == null || to == null) {
            return "";
        }
        float metres = AMapUtils.calculateLineDistance(from, to);
        if (metres < 1000) {
            // The cast truncates, so 999.9 m shows as 999m. Exactly 1000 m already shows as 1.0km.
            return ((int) metres) + "m";
        }
        // Locale.US keeps the dot as decimal separator; 12345 m gives 12.3km.
        return String.format(Locale.US, "%.1fkm", metres / 1000f);
    }
}
