/*
 * Shows sunrise, sunset, moonrise and moonset times in four text views that init takes from an
 * inflated layout. updateWeatherSunMoon reads each value in seconds from a SunMoonJSONModel and
 * formats it with WeatherUtils.timeDescription before setting the text.
 */
package com.cyririo.zyfish.weather.widget.weather;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.weather.model.SunMoonJSONModel;
import com.cyririo.zyfish.weather.utils.WeatherUtils;

public class WeatherDayChangeLayout extends RelativeLayout {

    private TextView sunUpTv;
    private TextView sunDownTv;
    private TextView moonUpTv;
    private TextView moonDownTv;

    public WeatherDayChangeLayout(Context context) {
        super(context);
        init(context);
    }

    public WeatherDayChangeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WeatherDayChangeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    /**
     * Every constructor calls this, so the four views exist before updateWeatherSunMoon can be
     * called.
     */
    private void init(Context context){
        LayoutInflater.from(context).inflate(R.layout.weather_day_change_layout,this,true);
        sunUpTv = (TextView) findViewById(R.id.sunup_tv);
        sunDownTv = (TextView) findViewById(R.id.sundown_tv);
        moonUpTv = (TextView) findViewById(R.id.moonup_tv);
        moonDownTv = (TextView) findViewById(R.id.moondown_tv);

    }

    /**
     * The model must not be null; each of its four second values is formatted with the same
     * pattern and the matching view is updated, leaving no view unchanged.
     */
    public void updateWeatherSunMoon(SunMoonJSONModel sunMoonJSONModel) {
        int sunUpSeconds = sunMoonJSONModel.getSunriseSeconds();
        int sunDownSeconds = sunMoonJSONModel.getSunsetSeconds();
        int moonUpSeconds = sunMoonJSONModel.getMoonriseSeconds();
        int moontDownSeconds = sunMoonJSONModel.getMoonsetSeconds();
        // Adding the result to "" turns it into a String for setText.
        sunUpTv.setText(""+ WeatherUtils.timeDescription(sunUpSeconds, "HH:MM"));
        sunDownTv.setText(""+ WeatherUtils.timeDescription(sunDownSeconds, "HH:MM"));
        moonDownTv.setText(""+ WeatherUtils.timeDescription(moontDownSeconds, "HH:MM"));
        moonUpTv.setText(""+ WeatherUtils.timeDescription(moonUpSeconds, "HH:MM"));
    }
}
