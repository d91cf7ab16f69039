// Stand-in for the app's server (see stubs/server): the place table for reverse lookups.
package com.cyririo.zyfish.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.IOException;

/**
 * The small place table (data/places.json: name, country, country_code, province, city, area,
 * address, lat, lon). A position is named after the nearest place.
 */
public class Places {

    private static JSONArray places;

    /** All places, read once from the data file. */
    public static synchronized JSONArray all() {
        if (places == null) {
            File file = Files.dataFile("places.json");
            try {
                places = JSON.parseArray(new String(Files.read(file), "UTF-8"));
            } catch (IOException e) {
                throw new IllegalStateException("cannot read the place table " + file.getAbsolutePath(), e);
            }
        }
        return places;
    }

    /** The nearest place to a position, or null when the table is empty. */
    public static JSONObject nearest(double lat, double lon) {
        JSONObject best = null;
        double bestDistance = Double.MAX_VALUE;
        for (int i = 0; i < all().size(); i++) {
            JSONObject place = all().getJSONObject(i);
            double distance = distanceKm(lat, lon, place.getDoubleValue("lat"), place.getDoubleValue("lon"));
            if (distance < bestDistance) {
                bestDistance = distance;
                best = place;
            }
        }
        return best;
    }

    /**
     * The address of a position as the app reads it (CatchesGpsInfoEntity): the nearest place's
     * names, and the position itself as lat, lon and a GeoJSON point (longitude first).
     */
    public static JSONObject lookup(double lat, double lon) {
        JSONObject place = nearest(lat, lon);
        JSONObject answer = new JSONObject(true);
        if (place != null) {
            for (String field : new String[]{"country", "country_code", "province", "city", "area", "address", "name"}) {
                answer.put(field, place.getString(field));
            }
        }
        answer.put("lat", lat);
        answer.put("lon", lon);
        JSONArray coordinates = new JSONArray();
        coordinates.add(lon);
        coordinates.add(lat);
        answer.put("location", Json.obj("type", "Point", "coordinates", coordinates));
        return answer;
    }

    /** Great-circle distance in kilometres. */
    public static double distanceKm(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
