/*
 * Holds a place description (administrative names, a free-text address, a location with a
 * coordinate list, raw lat/lon, a port list and a name) and converts it between forms. Fastjson
 * reads and writes it through the annotated getters and setters. Apart from that, one constructor
 * reads an org.json object, and three static helpers build it from two database address models or
 * turn it into an org.json object. None of these copy paths touches lat, lon, auto, name or the
 * port list, so those keep their defaults unless set through setters or fastjson.
 */
package com.cyririo.zyfish.domain.catches;

import com.alibaba.fastjson.annotation.JSONField;
import com.cyririo.zyfish.db.model.AddressModel;
import com.cyririo.zyfish.db.model.weather.WeatherAddressModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * describe :gps信息
 */

public class CatchesGpsInfoEntity implements Serializable {

    /**
     * Administrative names, each exchanged under the JSON key equal to its own name except
     * countryCode, which fastjson maps to country_code.
     */
    private String province;
    private String city;
    private String area;
    private String country;
    private String countryCode;

    private String address;
    /**
     * Holds the coordinate list; the helpers below store latitude at index 0 and longitude at
     * index 1.
     */
    private LocationEntity location;

    /**
     * Plain coordinates serialized as lat and lon, separate from the list inside location; nothing
     * in this class keeps the two in step.
     */
    private double lat;
    private double lon;
    /**
     * Has no JSONField annotation, so fastjson uses the property name auto.
     */
    private int auto;
    private List<CatchesGpsPortEntity> catchesGpsPortEntities;
    private String name;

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

    public int getAuto() {
        return auto;
    }

    public void setAuto(int auto) {
        this.auto = auto;
    }
    @JSONField(name = "province")
    public String getProvince() {
        return province;
    }
    @JSONField(name = "province")
    public void setProvince(String province) {
        this.province = province;
    }
    @JSONField(name = "city")
    public String getCity() {
        return city;
    }
    @JSONField(name = "city")
    public void setCity(String city) {
        this.city = city;
    }
    @JSONField(name = "area")
    public String getArea() {
        return area;
    }
    @JSONField(name = "area")
    public void setArea(String area) {
        this.area = area;
    }
    @JSONField(name = "country")
    public String getCountry() {
        return country;
    }
    @JSONField(name = "country")
    public void setCountry(String country) {
        this.country = country;
    }
    @JSONField(name = "country_code")
    public String getCountryCode() {
        return countryCode;
    }
    @JSONField(name = "country_code")
    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    @JSONField(name = "address")
    public String getAddress() {
        return address;
    }
    @JSONField(name = "address")
    public void setAddress(String address) {
        this.address = address;
    }
    @JSONField(name = "location")
    public LocationEntity getLocation() {
        return location;
    }
    @JSONField(name = "location")
    public void setLocation(LocationEntity location) {
        this.location = location;
    }


    /**
     * The port list is exchanged under the JSON key port, not under the Java property name.
     */
    @JSONField(name = "port")
    public List<CatchesGpsPortEntity> getCatchesGpsPortEntities() {
        return catchesGpsPortEntities;
    }
    @JSONField(name = "port")
    public void setCatchesGpsPortEntities(List<CatchesGpsPortEntity> catchesGpsPortEntities) {
        this.catchesGpsPortEntities = catchesGpsPortEntities;
    }
    @JSONField(name = "name")
    public String getName() {
        return name;
    }
    @JSONField(name = "name")
    public void setName(String name) {
        this.name = name;
    }

    public CatchesGpsInfoEntity() {
    }

    /**
     * optString returns an empty string for a missing key, so absent names become empty strings
     * rather than null. When the argument is non-null, a LocationEntity is built even if the
     * location key is absent and the nested object is null. A null argument leaves every field at
     * its default.
     */
    public CatchesGpsInfoEntity(JSONObject jsonObject) {
         if (jsonObject != null) {
             province = jsonObject.optString("province");
             city = jsonObject.optString("city");
             area = jsonObject.optString("area");
             country = jsonObject.optString("country");
             countryCode = jsonObject.optString("country_code");
             address = jsonObject.optString("address");
             JSONObject jsonObject1 = jsonObject.optJSONObject("location");
             LocationEntity locationEntity = new LocationEntity(jsonObject1);
             location = locationEntity;
         }
    }

    /**
     * Returns null for a null model. Coordinates are stored as latitude then longitude, each cast
     * to double, and wrapped in a fresh LocationEntity.
     */
    public static CatchesGpsInfoEntity entityWithDBModel (AddressModel addressModel) {
        CatchesGpsInfoEntity gpsInfoEntity = null;
        if (addressModel != null) {
            gpsInfoEntity = new CatchesGpsInfoEntity();
            gpsInfoEntity.city = addressModel.city;
            gpsInfoEntity.country = addressModel.country;
            gpsInfoEntity.countryCode = addressModel.countryCode;
            gpsInfoEntity.area = addressModel.area;
            gpsInfoEntity.province = addressModel.province;
            gpsInfoEntity.address = addressModel.address;
            LocationEntity locationEntity = new LocationEntity();
            List<Double> coordinates = new ArrayList<>();
            coordinates.add((double) addressModel.latitude);
            coordinates.add((double) addressModel.longitude);
            locationEntity.setCoordinates(coordinates);
            gpsInfoEntity.setLocation(locationEntity);
        }
        return gpsInfoEntity;
    }

    /**
     * Same mapping as entityWithDBModel, except that province comes from the model's provine field
     * and the coordinates are added without a cast.
     */
    public static CatchesGpsInfoEntity entityWithWeatherModel (WeatherAddressModel weatherAddressModel) {
        CatchesGpsInfoEntity gpsInfoEntity = null;
        if (weatherAddressModel != null) {
             gpsInfoEntity = new CatchesGpsInfoEntity();
            gpsInfoEntity.city = weatherAddressModel.city;
            gpsInfoEntity.country = weatherAddressModel.country;
            gpsInfoEntity.countryCode = weatherAddressModel.countryCode;
            gpsInfoEntity.area = weatherAddressModel.area;
            gpsInfoEntity.province = weatherAddressModel.provine;
            gpsInfoEntity.address = weatherAddressModel.address;
            LocationEntity locationEntity = new LocationEntity();
            List<Double> coordinates = new ArrayList<>();
            coordinates.add(weatherAddressModel.latitude);
            coordinates.add(weatherAddressModel.longitude);
            locationEntity.setCoordinates(coordinates);
            gpsInfoEntity.setLocation(locationEntity);
        }
        return gpsInfoEntity;
    }

    /**
     * Writes only address, area, province and city, plus a location object typed Point; country,
     * country_code, name, lat, lon and the port list are left out. In org.json, put with a null
     * value drops the key, so a null address produces no address key. The argument must not be
     * null, because its getters are called before any check.
     */
    public static JSONObject CatchesGpsInfoEntityToJson(CatchesGpsInfoEntity catchesGpsInfoEntity) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("address",catchesGpsInfoEntity.getAddress());
            jsonObject.put("area",catchesGpsInfoEntity.getArea());
            jsonObject.put("province",catchesGpsInfoEntity.province);
            jsonObject.put("city",catchesGpsInfoEntity.city);

            JSONObject jsonObject1 = new JSONObject();
            jsonObject1.put("type","Point");

            JSONArray jsonArray = new JSONArray();

            // Copies the stored order, index 0 then index 1. With no location, no list or an empty
            // list, coordinates is still written as an empty array [] rather than omitted.
            if (catchesGpsInfoEntity.getLocation()!=null&&catchesGpsInfoEntity.getLocation().getCoordinates()!=null &&
                    catchesGpsInfoEntity.getLocation().getCoordinates().size()>0) {
                jsonArray.put(catchesGpsInfoEntity.getLocation().getCoordinates().get(0));
                jsonArray.put(catchesGpsInfoEntity.getLocation().getCoordinates().get(1));
            }
            jsonObject1.put("coordinates",jsonArray);

            jsonObject.put("location",jsonObject1);
            return jsonObject;
        } catch (JSONException e) {
            // serialization failure yields null
        }
        return null;
    }
}
