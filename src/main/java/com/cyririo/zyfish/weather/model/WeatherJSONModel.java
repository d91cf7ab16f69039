/*
 * Turns one day's JSON object into a Java model: nested objects for astronomy, lunar data,
 * port/city and the day summary, plus lists of tide points and hourly forecasts. All parsing
 * happens in the constructor in one pass. After that the object is read through getters, apart
 * from two setters. The hourly forecasts are chained into a doubly linked sequence. Each hour's
 * tide point is merged with the explicit tide points into one list sorted by time, giving callers
 * a single timeline. WeatherResponseJSONModel builds one of these for each element of its
 * "entities" array.
 */
package com.cyririo.zyfish.weather.model;

import com.cyririo.zyfish.utils.JSONUtils;
import com.cyririo.zyfish.weather.utils.WeatherPortCityModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One day of weather parsed from a single "entities" element; every list field is non-null once
 * the constructor returns.
 */
public class WeatherJSONModel implements Serializable{
    int maxTemperature;

    int minTemperature;

    /**
     * True exactly when the "tides" array produced at least one entry; entries of "tides_addition"
     * do not count.
     */
    boolean shouldShowTide;

    /**
     * Built from the "date" value as milliseconds since the epoch, so the 0L default for a missing
     * key gives the epoch itself.
     */
    Date weatherDate;

    SunMoonJSONModel sunMoonJSONModel;

    /**
     * Left null when "single_day_weather" is absent, so callers of getSummaryJSONModel must handle
     * null.
     */
    WeatherSummaryJSONModel summaryJSONModel;

    LunarTypeJSONModel lunarJSONModel;

    WeatherPortCityModel weatherPortCityModel;

    List<HourlyTideJSONModel> tideLists;

    List<HourlyTideJSONModel> tideAdditions;

    List<HourlyJSONModel> hourlyLists;

    /**
     * Every hour's tide point plus every entry of tideLists, in ascending timeSeconds order.
     */
    List<HourlyTideJSONModel> hourlyTideList;

    /**
     * Zero when the key is missing, since optInt falls back to 0.
     */
    int fishZhishuLevel;

    String nongliDate;

    public WeatherJSONModel(JSONObject jsonObject) {

        JSONObject astronomyObject = JSONUtils.getJSONObject(jsonObject, "astronomy", null);

        sunMoonJSONModel = new SunMoonJSONModel(astronomyObject);

        JSONObject singleDayWeatherObject = JSONUtils.getJSONObject(jsonObject, "single_day_weather", null);

        if(singleDayWeatherObject != null) {
            summaryJSONModel = new WeatherSummaryJSONModel(singleDayWeatherObject);
        }

        JSONObject lunarObject = JSONUtils.getJSONObject(jsonObject,"lunar",null);

        lunarJSONModel = new LunarTypeJSONModel(lunarObject);

        weatherPortCityModel = new WeatherPortCityModel(jsonObject);

        JSONArray tidesArray = JSONUtils.getJSONArray(jsonObject, "tides", new JSONArray());

        List<HourlyTideJSONModel> list = new ArrayList<HourlyTideJSONModel>();

        // Elements that come back as null are skipped, so tideLists can be shorter than the array.
        for(int i =0 ; i < tidesArray.length(); i++) {

            JSONObject tidesObject = JSONUtils.getAtIndex(tidesArray, i, null);

            if(tidesObject != null) {
                HourlyTideJSONModel hourlyJSONModel = new HourlyTideJSONModel(tidesObject);

                list.add(hourlyJSONModel);
            }
        }

        tideLists = list;

        JSONArray tidesAdditionArray = JSONUtils.getJSONArray(jsonObject, "tides_addition", new JSONArray());

        List<HourlyTideJSONModel> arrayList = new ArrayList<HourlyTideJSONModel>();

        for(int i = 0; i < tidesAdditionArray.length(); i++)  {
            JSONObject object = JSONUtils.getAtIndex(tidesAdditionArray, i, null);
            HourlyTideJSONModel model = new HourlyTideJSONModel(object);
            arrayList.add(model);
        }

        tideAdditions = arrayList;

        // As with "tides", an empty-array default is given, so a response without "hourly" yields
        // an empty hourly list.
        JSONArray hourlyArray = JSONUtils.getJSONArray(jsonObject, "hourly",new JSONArray());

        List<HourlyJSONModel> hourlyJSONModels = new ArrayList<HourlyJSONModel>();

        List<HourlyTideJSONModel> hourlyTideJSONModelList = new ArrayList<HourlyTideJSONModel>();

        // Holds the model from the previous iteration so each new hour can be linked to it; it is
        // null only before the first hour.
        HourlyJSONModel preHourModel = null;

        for(int i = 0; i < hourlyArray.length(); i++) {
            JSONObject hourlyJSON = JSONUtils.getAtIndex(hourlyArray, i, null);

            HourlyJSONModel hourlyJSONModel = new HourlyJSONModel(hourlyJSON);

            hourlyJSONModels.add(hourlyJSONModel);

            // Each hour adds its own tide point in hourly order; these are merged with the
            // explicit tides below.
            hourlyTideJSONModelList.add(hourlyJSONModel.hourlyTide);

            // link neighbouring hours in both directions
            if(preHourModel != null) {
                preHourModel.nextHourly = hourlyJSONModel;
                hourlyJSONModel.previousHourly = preHourModel;
            }

            preHourModel = hourlyJSONModel;
        }

        hourlyLists = hourlyJSONModels;

        // Must run after tideLists is filled above; moving it earlier would leave the explicit
        // tides out of the merged timeline.
        hourlyTideJSONModelList.addAll(tideLists);

        // Collections.sort is stable, so entries with equal timeSeconds keep their order, hourly
        // points before explicit tides. Example: hourly points at 3600 and 7200 and a tide at 5400
        // give 3600, 5400, 7200.
        Collections.sort(hourlyTideJSONModelList, new Comparator<HourlyTideJSONModel>() {
            @Override
            public int compare(HourlyTideJSONModel hourlyJSONModel, HourlyTideJSONModel t1) {
                return Float.compare(hourlyJSONModel.timeSeconds, t1.timeSeconds);
            }
        });

        hourlyTideList = hourlyTideJSONModelList;


        maxTemperature = JSONUtils.getInt(jsonObject, "maxtempC", 0);

        minTemperature = JSONUtils.getInt(jsonObject, "mintempC", 0);

        long time = JSONUtils.getLong(jsonObject, "date", 0L);
        weatherDate = new Date(time);

        fishZhishuLevel = jsonObject.optInt("fish_zhishu_level");

        // optString yields an empty string, not null, when the key is missing.
        nongliDate = jsonObject.optString("nongli_date");

        if(tideLists != null && tideLists.size() > 0) {
            shouldShowTide = true;
        }else {
            shouldShowTide = false;
        }
    }


    public LunarTypeJSONModel getLunarJSONModel() {
        return lunarJSONModel;
    }

    public SunMoonJSONModel getSunMoonJSONModel() {
        return sunMoonJSONModel;
    }

    public List<HourlyTideJSONModel> getTideLists() {
        return tideLists;
    }

    public List<HourlyTideJSONModel> getTideAdditions() {
        return tideAdditions;
    }

    public List<HourlyJSONModel> getHourlyLists() {
        return hourlyLists;
    }

    public List<HourlyTideJSONModel> getHourlyTideList() {
        return hourlyTideList;
    }

    public int getMaxTemperature() {
        return maxTemperature;
    }

    public int getMinTemperature() {
        return minTemperature;
    }


    public Date getWeatherDate() {
        return weatherDate;
    }

    public boolean isShouldShowTide() {
        return shouldShowTide;
    }

    public WeatherSummaryJSONModel getSummaryJSONModel() {
        return summaryJSONModel;
    }

    public WeatherPortCityModel getWeatherPortCityModel() {
        return weatherPortCityModel;
    }

    public int getFishZhishuLevel() {
        return fishZhishuLevel;
    }

    public void setFishZhishuLevel(int fishZhishuLevel) {
        this.fishZhishuLevel = fishZhishuLevel;
    }


    public String getNongliDate() {
        return nongliDate;
    }

    public void setNongliDate(String nongliDate) {
        this.nongliDate = nongliDate;
    }
}
