/*
 * Builds one hourly record by handing the same flat JSON object to each topic model, so each
 * sub-model picks its own keys from that one object. The tide sub-model is then re-stamped with
 * this hour's time and TideNormal, so it stands for the tide at the hour rather than a high or low
 * event. The neighbour links and the sunrise/sunset flags are never read from JSON. They stay null
 * or false until their setters are called. The no-argument constructor creates no sub-models at
 * all.
 */
package com.cyririo.zyfish.weather.model;

import org.json.JSONObject;

public class HourlyJSONModel extends HourlyBaseJSONModel {

    HourlyWeatherJSONModel hourlyWeather;
    HourlyWaveJSONModel hourlyWave;
    HourlyWindJSONModel hourlyWind;
    HourlyWaterJSONModel hourlyWater;
    HourlyTideJSONModel hourlyTide;
    HourlyJSONModel nextHourly;
    HourlyJSONModel previousHourly;
    HourlyPressureJSONModel hourlyPressure;
    HourlyHumidityJSONModel humidityPressure;
    boolean isSunRise;
    boolean isSunSet;

    public HourlyJSONModel() {
        super();
    }

    public HourlyJSONModel(JSONObject json){
        super(json);
        hourlyWeather = new HourlyWeatherJSONModel(json);
        hourlyWave = new HourlyWaveJSONModel(json);
        hourlyWind = new HourlyWindJSONModel(json);
        hourlyWater = new HourlyWaterJSONModel(json);
        hourlyPressure = new HourlyPressureJSONModel(json);
        humidityPressure = new HourlyHumidityJSONModel(json);
        hourlyTide = new HourlyTideJSONModel(json);
        // HourlyTideJSONModel reads its time from "tideTime", so it is overwritten here with the
        // hour's "time"; WeatherAdapter measures tide distances from this value.
        hourlyTide.setTimeSeconds(timeSeconds);
        // This replaces any HIGH or LOW read from "tide_type", and also the null left when that
        // key is absent.
        hourlyTide.setTideType(HourlyTideJSONModel.TideType.TideNormal);
    }

    public HourlyTideJSONModel getHourlyTide() {
        return hourlyTide;
    }

    public HourlyWeatherJSONModel getHourlyWeather() {
        return hourlyWeather;
    }

    public HourlyWindJSONModel getHourlyWind() {
        return hourlyWind;
    }

    public HourlyWaveJSONModel getHourlyWave() {
        return hourlyWave;
    }

    public HourlyPressureJSONModel getHourlyPressure() {
        return hourlyPressure;
    }

    public HourlyWaterJSONModel getHourlyWater(){return hourlyWater;}

    public HourlyJSONModel getNextHourly() {
        return nextHourly;
    }

    public void setNextHourly(HourlyJSONModel nextHourly) {
        this.nextHourly = nextHourly;
    }

    public HourlyJSONModel getPreviousHourly() {
        return previousHourly;
    }

    public void setPreviousHourly(HourlyJSONModel previousHourly) {
        this.previousHourly = previousHourly;
    }

    public HourlyHumidityJSONModel getHumidityPressure() {
        return humidityPressure;
    }

    public boolean isSunRise() {
        return isSunRise;
    }

    public void setSunRise(boolean isSunRise) {
        this.isSunRise = isSunRise;
    }

    public boolean isSunSet() {
        return isSunSet;
    }

    public void setSunSet(boolean isSunSet) {
        this.isSunSet = isSunSet;
    }
}
