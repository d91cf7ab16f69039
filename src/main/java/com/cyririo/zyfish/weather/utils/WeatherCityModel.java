/*
 * Describes a city or point whose weather is shown: a display name, a latitude/longitude pair, and
 * flags saying whether it is the location city and whether it came from GPS. Three constructors
 * build it from a GPS lookup result, from an entry of the saved-cities file, or from a port
 * object. toJSONObject writes the saved-file form that the JSON constructor reads back. Only the
 * name, coordinates and location flag survive that round trip, so isFromGPS, the real city name,
 * the title and the coordinate type are lost after a restart.
 */
package com.cyririo.zyfish.weather.utils;

import android.text.TextUtils;

import com.cyririo.zyfish.domain.catches.CatchesGpsInfoEntity;
import com.cyririo.zyfish.domain.catches.LocationEntity;
import com.cyririo.zyfish.utils.JSONUtils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class WeatherCityModel implements Serializable {

    public static enum WeatherCityType{
        WeatherCityNormal,
        WeatherCityLocation
    }

    /**
     * Records how the current coordinates were chosen; it stays null until the setter is called.
     */
    public static enum NBWeatherCoordinateType{
        NBWeatherCoordinateLocate,// 定位
        NBWeatherCoordinateManualChoose,// 手动选择
        NBWeatherCoordinateMap,// 地图选择
        NBWeatherCoordinateMapPort,//地图选港口
        NBWeatherCoordinateTitleArea,//头部切换大区
        NBWeatherCoordinateTitlePort,//头部切换港口
        NBWeatherCoordinatePush,//通知
        NBWeatherCoordinateLocalPort,//本地存储的港口
    }

    String weatherTitleName;


    NBWeatherCoordinateType nbWeatherCoordinateType;

    String cityName;

    double latitude;

    double longitude;

    boolean isFromGPS;

    private String realCityName;

    boolean isLocationCity;

    public WeatherCityModel() {

    }

    /**
     * Coordinates are read as longitude at index 0 and latitude at index 1. The display name comes
     * from getBestCityName while the real name is always the city field, so with an empty area
     * both end up as the city.
     */
    public WeatherCityModel(CatchesGpsInfoEntity catchesGpsInfoEntity) {
        String areaString = getBestCityName(catchesGpsInfoEntity);

        String provinceName = catchesGpsInfoEntity.getCity();

        LocationEntity locationEntity = catchesGpsInfoEntity.getLocation();
        setLongitude(locationEntity.getCoordinates().get(0));
        setLatitude(locationEntity.getCoordinates().get(1));

        setCityName(areaString);
        setRealCityName(provinceName);
        isFromGPS = true;
        isLocationCity = true;
    }

    /**
     * Returns the first non-empty value among area, city, province, address and country, or an
     * empty string when all of them are empty.
     */
    private String getBestCityName(CatchesGpsInfoEntity catchesGpsInfoEntity){
        if (!TextUtils.isEmpty(catchesGpsInfoEntity.getArea())){
            return catchesGpsInfoEntity.getArea();
        }

        if (!TextUtils.isEmpty(catchesGpsInfoEntity.getCity())){
            return catchesGpsInfoEntity.getCity();
        }

        if (!TextUtils.isEmpty(catchesGpsInfoEntity.getProvince())){
            return catchesGpsInfoEntity.getProvince();
        }

        if (!TextUtils.isEmpty(catchesGpsInfoEntity.getAddress())){
            return catchesGpsInfoEntity.getAddress();
        }

        if (!TextUtils.isEmpty(catchesGpsInfoEntity.getCountry())){
            return catchesGpsInfoEntity.getCountry();
        }

        return "";
    }

    /**
     * The "center" value is "longitude,latitude": "120.5,30.25" sets longitude 120.5 and latitude
     * 30.25. Any other number of parts leaves both at 0.0, and a non-numeric part throws
     * NumberFormatException.
     */
    public WeatherCityModel( JSONObject cityJSONObject) {
        String name = JSONUtils.getString(cityJSONObject,"name","");

        String string = JSONUtils.getString(cityJSONObject, "center","");
        String[] strings = string.split(",");
        if (strings != null && strings.length == 2){
            setLongitude(Double.parseDouble(strings[0]));
            setLatitude(Double.parseDouble(strings[1]));
        }

        setCityName(name);
        // The name "定位" marks the location city regardless of "cityType"; isFromGPS stays false
        // for every city built here.
        if ("定位".equalsIgnoreCase(name)){
            isLocationCity = true;
        }else {
            isLocationCity = JSONUtils.getBoolean(cityJSONObject,"cityType",false);
        }
    }

    /**
     * Reads the name from "port" and the coordinates from string fields. A missing or empty value
     * leaves that coordinate at 0.0, and a null object yields an empty model. The result is never
     * a location city.
     */
    public WeatherCityModel(JSONObject portObject,boolean port){
        if (portObject != null){
            String checkPortString = JSONUtils.getString(portObject,"port","");
            setCityName(checkPortString);

            String latitude = JSONUtils.getString(portObject,"latitude","");
            String longitude = JSONUtils.getString(portObject,"longitude","");
            if (!TextUtils.isEmpty(latitude)){
                setLatitude(Double.parseDouble(latitude));
            }
            if (!TextUtils.isEmpty(longitude)){
                setLongitude(Double.parseDouble(longitude));
            }
        }
    }

    public JSONObject toJSONObject(){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("name", cityName);
            // Longitude is written first, matching the order the JSON constructor splits back.
            jsonObject.put("center", String.valueOf(longitude) + "," + String.valueOf(latitude));
            jsonObject.put("cityType",isLocationCity());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }



    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }


    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }


    public boolean isFromGPS() {
        return isFromGPS;
    }

    public boolean isLocationCity() {
        return isLocationCity;
    }

    public NBWeatherCoordinateType getNbWeatherCoordinateType() {
        return nbWeatherCoordinateType;
    }

    public void setNbWeatherCoordinateType(NBWeatherCoordinateType nbWeatherCoordinateType) {
        this.nbWeatherCoordinateType = nbWeatherCoordinateType;
    }

    @Override
    public boolean equals(Object o) {
        // Anything that is not a WeatherCityModel falls back to Object identity, which is false
        // for null.
        if (o == null || !(o instanceof WeatherCityModel)){
            return super.equals(o);
        } else {
            WeatherCityModel model = (WeatherCityModel) o;
            // Equality needs the same name and the same two flags, so a GPS-built location city
            // does not equal the same city reloaded from file, where isFromGPS is false.
            // Coordinates are ignored.
            return model.getCityName().equals(getCityName()) && model.isFromGPS() == isFromGPS() && model.isLocationCity() == isLocationCity();
        }
    }

    public String getRealCityName() {
        // Falls back to cityName when no real name was set, as with cities built from JSON or from
        // a port.
        if (!TextUtils.isEmpty(realCityName)){
            return realCityName;
        }
        return cityName;
    }

    public void setRealCityName(String realCityName) {
        this.realCityName = realCityName;
    }

    public String getWeatherTitleName() {
        return weatherTitleName;
    }

    public void setWeatherTitleName(String weatherTitleName) {
        this.weatherTitleName = weatherTitleName;
    }
}
