/*
 * A horizontal row for the hourly weather detail screen that shows temperature, humidity and
 * pressure, built up by appending one child per call. Each create method adds its view at the
 * right end of the row, so the caller's call order sets the column order. The usual order is the
 * label first, then one data, hold or sun cell per hour. The only state is the context captured at
 * construction, which every child view and inflater is created from.
 */
package com.cyririo.zyfish.mvp.view.widget.weather;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.utils.DisplayUtils;
import com.cyririo.zyfish.weather.model.HourlyJSONModel;
import com.cyririo.zyfish.weather.model.HourlyPressureJSONModel;

/**
 * 天气详情页面上的温度, 湿度, 压强 layout
 */

public class WeatherHourTemperatureStatusLayout extends LinearLayout {

    /**
     * Set by initUI in every constructor, so it is available before any create method inflates or
     * constructs children.
     */
    private Context mContext;

    public WeatherHourTemperatureStatusLayout(Context context) {
        super(context);
        initUI(context);
    }

    public WeatherHourTemperatureStatusLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initUI(context);
    }

    public WeatherHourTemperatureStatusLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initUI(context);
    }

    /**
     * Width matches the parent and height wraps the tallest child; horizontal orientation makes
     * each appended child a new column to the right of the previous one.
     */
    private void initUI(Context context) {
        mContext = context;

        setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        this.setOrientation(LinearLayout.HORIZONTAL);
    }

    /**
     * Builds the 40dp-wide label cell. Its text is right-aligned and vertically centred in 11dp
     * grey, over a line background drawable.
     */
    private TextView childTipView(String tipString) {
        TextView childTv = new TextView(mContext);
        int childTvWidth = DisplayUtils.dip2px(mContext, 40);

        int bottomPadding = DisplayUtils.dip2px(mContext, 5);

        // Width is converted from 40dp to pixels; height matches the parent so the label spans the
        // full row height.
        LayoutParams childTvParams = new LayoutParams(childTvWidth, ViewGroup.LayoutParams.MATCH_PARENT);

        // The 5dp value goes into the right-padding slot, keeping the right-aligned text off the
        // cell's right edge.
        childTv.setPadding(0,0, bottomPadding,0);

        childTv.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);

        //画面上左右布局
        childTv.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);

        // Sized in dp rather than sp, so the label does not grow with the system font-size
        // setting.
        childTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        childTv.setTextColor(0xFF999999);
        childTv.setBackgroundResource(R.drawable.layer_right_small_line_bg);
        childTv.setLayoutParams(childTvParams);


        // Concatenating with "" turns a null argument into the text "null" instead of passing null
        // to setText.
        childTv.setText(tipString + "");

        return childTv;
    }

    /**
     * Call before any hourly cells, since addView appends and the label is meant to sit in the
     * leftmost column.
     */
    public void createChildTipView() {
        this.addView(childTipView("温湿压"));
    }

    /**
     * Inflates with attachToRoot false so the item's XML layout params are resolved against this
     * LinearLayout, fills the three texts, then appends the item once. A null model adds no
     * column.
     */
    public void createChildView(HourlyJSONModel hourlyJSONModel) {

        if (hourlyJSONModel != null) {

            LayoutInflater inflater = LayoutInflater.from(mContext);
            View hourWaveItemView = inflater.inflate(R.layout.weather_detail_hour_temperature_item_layout, this, false);

            TextView humidityTv = (TextView) hourWaveItemView.findViewById(R.id.weather_detail_hour_temperature_bfb_tv);
            TextView temperatureTv = (TextView) hourWaveItemView.findViewById(R.id.weather_detail_hour_temperature_tv);
            TextView hpaTv = (TextView) hourWaveItemView.findViewById(R.id.weather_detail_hour_temperature_hpa_tv);

            HourlyPressureJSONModel hourlyPressureJSONModel = hourlyJSONModel.getHourlyPressure();
            int hourPr = hourlyPressureJSONModel.getPressure();
            // The cast truncates the fraction, e.g. 65.8 shows as "65%".
            int hourHUMIDITY = (int) hourlyPressureJSONModel.getHumidity();

            temperatureTv.setText("" + hourlyJSONModel.getHourlyWeather().getTemperature() + "˚C");
            humidityTv.setText(hourHUMIDITY + "%");
            hpaTv.setText(hourPr + "hpa");

            this.addView(hourWaveItemView);

        }
    }

    /**
     * Appends the fixed hold-item layout with no data bound; the model is only checked for null.
     */
    public void createChildView(HourlyJSONModel hourlyJSONModel, boolean startSun, boolean endSun) {
        if (hourlyJSONModel != null) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            View sunChildView = inflater.inflate(R.layout.weather_detail_hour_temperature_hold_item_layout, this, false);
            this.addView(sunChildView);
        }
    }



    /**
     * Sun cell: startSun shows the sun-up icon and endSun the sun-down icon. When neither is set,
     * the image from the layout XML stays.
     */
    public void createChildViewWithSun(HourlyJSONModel hourlyJSONModel, boolean startSun, boolean endSun) {
        if (hourlyJSONModel != null) {

            LayoutInflater inflater = LayoutInflater.from(mContext);
            View sunChildView = inflater.inflate(R.layout.weather_detail_hour_temperature_sun_item_layout, this, false);

            ImageView sunIv = (ImageView) sunChildView.findViewById(R.id.weather_detail_hour_wave_sun_iv);

            if (startSun) {
                sunIv.setImageResource(R.drawable.sun_up_icon);
            }

            // Checked after startSun, so if both flags are true the sun-down icon wins.
            if (endSun) {
                sunIv.setImageResource(R.drawable.sun_down_icon);
            }

            this.addView(sunChildView);
        }
    }




}
