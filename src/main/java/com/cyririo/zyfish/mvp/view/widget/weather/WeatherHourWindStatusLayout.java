package com.cyririo.zyfish.mvp.view.widget.weather;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.weather.model.HourlyJSONModel;
import com.cyririo.zyfish.weather.model.HourlyWindJSONModel;
import com.cyririo.zyfish.weather.utils.WeatherUtils;

/**
 * 天气详情页面上的逐小时风向风力. Layout: the wave row's strip (background, sunrise and sunset cells)
 * with a wind cell for each hour.
 */
public class WeatherHourWindStatusLayout extends WeatherHourWaveStatusLayout {

    public WeatherHourWindStatusLayout(Context context) {
        super(context);
    }

    public WeatherHourWindStatusLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public WeatherHourWindStatusLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Appends one hour cell with the wind direction (arrow and name) and grade. A null model adds
     * nothing.
     */
    @Override
    public void createChildView(HourlyJSONModel hourlyJSONModel) {
        if (hourlyJSONModel != null) {
            Context context = getContext();
            LayoutInflater inflater = LayoutInflater.from(context);
            // Inflated without attaching so it gets this layout's params, then added once filled
            // in.
            View hourWindItemView = inflater.inflate(R.layout.weather_detail_hour_wind_item_layout, this, false);

            ImageView hourWindIv = (ImageView) hourWindItemView.findViewById(R.id.weather_hour_wind_iv);
            TextView hourWindTv = (TextView) hourWindItemView.findViewById(R.id.weather_hour_wind_tv);
            TextView hourWindLevelTv = (TextView) hourWindItemView.findViewById(R.id.weather_hour_wind_level_tv);

            HourlyWindJSONModel hourlyWind = hourlyJSONModel.getHourlyWind();
            if (hourlyWind != null) {
                String direction = hourlyWind.getWinddir16Point();
                // Without a direction text, no lookup is made and the cell shows an empty name.
                WeatherUtils.DirectionCodeModel directionModel = direction == null ? null
                        : WeatherUtils.getInstance(context).getDirectionModel(direction);
                if (directionModel != null) {
                    // getIdentifier returns 0 when no drawable has that name; the arrow then keeps
                    // the layout's image.
                    int imageResId = getResources().getIdentifier(directionModel.getWindDirectionImage(), "drawable", "com.cyririo.zyfish");
                    if (imageResId != 0) {
                        hourWindIv.setImageResource(imageResId);
                    }
                    hourWindTv.setText(directionModel.getDirectionName());
                } else {
                    // An unknown direction code is shown as it came.
                    hourWindTv.setText(direction == null ? "" : direction);
                }
                // With no hourly wind, the cell is still added with the layout's own texts.
                hourWindLevelTv.setText(hourlyWind.getWindGrading() + "级");
            }
            this.addView(hourWindItemView);
        }
    }
}
