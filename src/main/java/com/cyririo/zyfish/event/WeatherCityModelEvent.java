/*
 * Serializable wrapper around one WeatherCityModel reference, null until setWeatherCityModel runs,
 * and the getter returns that same reference.
 */
package com.cyririo.zyfish.event;

import com.cyririo.zyfish.weather.utils.WeatherCityModel;

import java.io.Serializable;

public class WeatherCityModelEvent implements Serializable {

    private WeatherCityModel weatherCityModel ;

    public WeatherCityModel getWeatherCityModel() {
        return weatherCityModel;
    }

    public void setWeatherCityModel(WeatherCityModel weatherCityModel) {
        this.weatherCityModel = weatherCityModel;
    }
}
