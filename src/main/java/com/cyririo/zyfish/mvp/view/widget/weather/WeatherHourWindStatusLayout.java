package com.cyririo.zyfish.mvp.view.widget.weather;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.weather.model.HourlyJSONModel;
import com.cyririo.zyfish.weather.model.HourlyWindJSONModel;
import com.cyririo.zyfish.weather.utils.WeatherUtils;

/**
 * 天气详情页面上的逐小时风向风力. Layout
 */
public class WeatherHourWindStatusLayout extends LinearLayout {

    private Context mContext;

    private int bgColor = 0x26c0e7f8;

    public WeatherHourWindStatusLayout(Context context) {
        super(context);
        initUI(context);
    }

    public WeatherHourWindStatusLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initUI(context);
    }

    public WeatherHourWindStatusLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initUI(context);
    }

    private void initUI(Context context) {
        mContext = context;
        this.setBackgroundColor(bgColor);
        setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        this.setOrientation(LinearLayout.HORIZONTAL);
    }

    /**
     * Appends one hour cell with the wind direction (arrow and name) and grade. A null model adds
     * nothing.
     */
    public void createChildView(HourlyJSONModel hourlyJSONModel) {
        if (hourlyJSONModel != null) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            View hourWindItemView = inflater.inflate(R.layout.weather_detail_hour_wind_item_layout, this, false);

            ImageView hourWindIv = (ImageView) hourWindItemView.findViewById(R.id.weather_hour_wind_iv);
            TextView hourWindTv = (TextView) hourWindItemView.findViewById(R.id.weather_hour_wind_tv);
            TextView hourWindLevelTv = (TextView) hourWindItemView.findViewById(R.id.weather_hour_wind_level_tv);

            HourlyWindJSONModel hourlyWind = hourlyJSONModel.getHourlyWind();
            if (hourlyWind != null) {
                String direction = hourlyWind.getWinddir16Point();
                WeatherUtils.DirectionCodeModel directionModel = direction == null ? null
                        : WeatherUtils.getInstance(mContext).getDirectionModel(direction);
                if (directionModel != null) {
                    int imageResId = getResources().getIdentifier(directionModel.getWindDirectionImage(), "drawable", "com.cyririo.zyfish");
                    if (imageResId != 0) {
                        hourWindIv.setImageResource(imageResId);
                    }
                    hourWindTv.setText(directionModel.getDirectionName());
                } else {
                    hourWindTv.setText(direction == null ? "" : direction);
                }
                hourWindLevelTv.setText(hourlyWind.getWindGrading() + "级");
            }
            this.addView(hourWindItemView);
        }
    }

    /**
     * The sunrise or sunset cell between the hours; when both flags are set the sunset icon wins.
     */
    public void createChildView(HourlyJSONModel hourlyJSONModel, boolean startSun, boolean endSun) {
        if (hourlyJSONModel != null) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            View sunChildView = inflater.inflate(R.layout.weather_detail_hour_wave_sun_item_layout, this, false);
            ImageView sunIv = (ImageView) sunChildView.findViewById(R.id.weather_detail_hour_wave_sun_iv);
            if (startSun) {
                sunIv.setImageResource(R.drawable.sun_up_icon);
            }
            if (endSun) {
                sunIv.setImageResource(R.drawable.sun_down_icon);
            }
            this.addView(sunChildView);
        }
    }
}
