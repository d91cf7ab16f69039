/*
 * Turns a JSON root holding an "entities" array into a list of WeatherCollerctionEntity objects,
 * one for each array element that is a JSON object. Each entity gets its text fields, a created
 * time and a LocationEntity whose coordinates list holds longitude and then latitude. A null root
 * or a missing or empty array leaves the list null rather than empty.
 */
package com.cyririo.zyfish.weather.model;

import com.cyririo.zyfish.domain.catches.LocationEntity;
import com.cyririo.zyfish.domain.weather.WeatherCollerctionEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class WeatherCollectionJSONModel implements Serializable {

    private List<WeatherCollerctionEntity> weatherCollerctionEntities;

    public WeatherCollectionJSONModel(JSONObject root){
        if(root == null){
            // Leaves weatherCollerctionEntities null.
            return;
        }
        JSONArray array = root.optJSONArray("entities");
        if(array != null && array.length() > 0){
            weatherCollerctionEntities = new ArrayList<>();
            for (int index = 0;index < array.length(); index++){
                JSONObject object = array.optJSONObject(index);
                // Elements that are not JSON objects are skipped, so the list can be shorter than
                // the array.
                if(object != null){
                    WeatherCollerctionEntity entity = new WeatherCollerctionEntity();
                    // optString yields an empty string and optLong yields 0 for absent keys, so
                    // these values are never null.
                    String province = object.optString("province");
                    String area = object.optString("area");
                    long created = object.optLong("created");
                    String address = object.optString("address");
                    String _id = object.optString("_id");
                    String city = object.optString("city");

                    // These defaults remain when "location" or its coordinates are missing, giving
                    // coordinates [0.0, 0.0] and an empty type.
                    double lat = 0;
                    double lng = 0;
                    String loType = "";
                    JSONObject loObject = object.optJSONObject("location");
                    if(loObject != null){
                        loType = loObject.optString("type");
                        JSONArray loArray = loObject.optJSONArray("coordinates");
                        // Index 0 is longitude and index 1 is latitude: [120.1, 30.2] gives lng
                        // 120.1 and lat 30.2. A one-element array leaves lat as NaN, since
                        // optDouble returns NaN out of range.
                        if(loArray != null && loArray.length() > 0){
                            lng = loArray.optDouble(0);
                            lat = loArray.optDouble(1);
                        }
                    }

                    entity.set_id(_id);
                    entity.setCreated(created);
                    entity.setAddress(address);
                    entity.setArea(area);
                    entity.setCity(city);
                    entity.setProvince(province);
                    LocationEntity locationEntity = new LocationEntity();
                    locationEntity.setType(loType);
                    // The list keeps the source order, longitude first.
                    List<Double> coordinators = new ArrayList<>();
                    coordinators.add(lng);
                    coordinators.add(lat);
                    locationEntity.setCoordinates(coordinators);
                    entity.setLocation(locationEntity);
                    weatherCollerctionEntities.add(entity);
                }
            }
        }
    }

    public List<WeatherCollerctionEntity> getWeatherCollerctionEntities() {
        return weatherCollerctionEntities;
    }

    public void setWeatherCollerctionEntities(List<WeatherCollerctionEntity> weatherCollerctionEntities) {
        this.weatherCollerctionEntities = weatherCollerctionEntities;
    }
}
