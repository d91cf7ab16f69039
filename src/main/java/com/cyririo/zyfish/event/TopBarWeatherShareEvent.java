/*
 * Serializable holder of a weather response model and an Android View, each null until its setter
 * runs.
 */
package com.cyririo.zyfish.event;

import android.view.View;

import com.cyririo.zyfish.weather.model.WeatherResponseJSONModel;

import java.io.Serializable;

public class TopBarWeatherShareEvent implements Serializable {

    private  WeatherResponseJSONModel  copyWeatherResponseJsonModel ;
    /**
     * Holds the View object itself, which keeps that view and the Context it references reachable
     * for as long as this event is referenced.
     */
    private View cacheView ;

    public WeatherResponseJSONModel getCopyWeatherResponseJsonModel() {
        return copyWeatherResponseJsonModel;
    }

    public void setCopyWeatherResponseJsonModel(WeatherResponseJSONModel copyWeatherResponseJsonModel) {
        this.copyWeatherResponseJsonModel = copyWeatherResponseJsonModel;
    }

    public View getCacheView() {
        return cacheView;
    }

    public void setCacheView(View cacheView) {
        this.cacheView = cacheView;
    }
}
