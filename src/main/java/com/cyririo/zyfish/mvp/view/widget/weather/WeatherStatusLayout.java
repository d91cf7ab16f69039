/*
 * The summary header of the weather detail screen, showing a fishing-index star icon and text, a
 * weather icon and description, and the day's temperature range. The constructors inflate a fixed
 * layout into this view and then bind its children to the annotated fields through ButterKnife.
 * After that, updateStatus can be called repeatedly with a WeatherJSONModel to refresh the views.
 * The weather icon is looked up by name, and for some icon codes a day or night suffix is chosen
 * from the current time of day.
 */
package com.cyririo.zyfish.mvp.view.widget.weather;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.weather.model.WeatherJSONModel;
import com.cyririo.zyfish.weather.model.WeatherSummaryJSONModel;
import com.cyririo.zyfish.weather.utils.WeatherUtils;

/**
 * 天气详情页面的  温度, 垂钓指数, 天气的 layout
 */

public class WeatherStatusLayout extends LinearLayout {

    private Context mContext;
    private WeatherUtils weatherUtils;


    @BindView(R.id.weather_status_temper_tv)
    public TextView weatherStatusTemperTv;

    @BindView(R.id.weather_status_fishlevel_iv)
    public ImageView weatherStatusFishLevelIv;

    @BindView(R.id.weather_status_sun_iv)
    public ImageView weatherStatusSunIv;

    @BindView(R.id.weather_status_sun_tv)
    public TextView weatherStatusSunTv;

    @BindView(R.id.weather_status_njd_tv)
    public TextView weatherStatusNJDTv;


    @BindView(R.id.weather_status_fishlevel_tv)
    public TextView weather_status_fishlevel_tv;

    @BindView(R.id.weather_status_fishlevel_layout)
    public LinearLayout weatherStatusFishLevelLayout;



    public WeatherStatusLayout(Context context) {
        super(context);
        initUI(context);
    }

    public WeatherStatusLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initUI(context);
    }

    public WeatherStatusLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initUI(context);
    }

    /**
     * Inflating with attachToRoot true makes the XML children children of this view.
     * ButterKnife.bind must run after that, because the binding looks the ids up inside this view.
     */
    private void initUI(Context context) {
        mContext = context;
        weatherUtils = WeatherUtils.getInstance(mContext);

        LayoutInflater from = LayoutInflater.from(context);
        from.inflate(R.layout.weather_detail_status_layout, this, true);
        ButterKnife.bind(this);

    }

    /**
     * A null model leaves every view unchanged.
     */
    public void updateStatus(WeatherJSONModel mWeatherJSONModel) {

        if (mWeatherJSONModel != null) {

            int fishZhishuLevel = mWeatherJSONModel.getFishZhishuLevel();

            // Levels 1 to 4 set a star icon and text. A level above 4 shows the layout with
            // whatever icon and text it already had. Zero or less hides the block while keeping
            // its space.
            if (fishZhishuLevel > 0) {
                weatherStatusFishLevelLayout.setVisibility(View.VISIBLE);
                if (fishZhishuLevel == 1) {
                    weatherStatusFishLevelIv.setImageResource(R.drawable.start_one_icon);
                    weather_status_fishlevel_tv.setText("不宜钓鱼");
                } else if (fishZhishuLevel == 2) {
                    weatherStatusFishLevelIv.setImageResource(R.drawable.start_two_icon);
                    weather_status_fishlevel_tv.setText("较适宜钓鱼");
                } else if (fishZhishuLevel == 3) {
                    weatherStatusFishLevelIv.setImageResource(R.drawable.start_three_icon);
                    weather_status_fishlevel_tv.setText("较适宜钓鱼");
                } else if (fishZhishuLevel == 4) {
                    weatherStatusFishLevelIv.setImageResource(R.drawable.start_four_icon);
                    weather_status_fishlevel_tv.setText("适宜钓鱼");
                }

            } else {
                weatherStatusFishLevelLayout.setVisibility(View.INVISIBLE);
            }


            WeatherSummaryJSONModel mWeatherSummaryJSONModel = mWeatherJSONModel.getSummaryJSONModel();
            if (mWeatherSummaryJSONModel != null) {

                // 当天零点起的秒数
                int mAngle = WeatherUtils.timeSecondsFromZero();
                String maxTerm = mWeatherSummaryJSONModel.getMaxTemp();
                String mInTem = mWeatherSummaryJSONModel.getMinTemp();
                String weatherDesc = mWeatherSummaryJSONModel.getWeatherDesc();
                int weatherIconcode = mWeatherSummaryJSONModel.getWeatherIconCode();

                WeatherUtils.WeatherCodeModel weatherModel = weatherUtils.getWeatherModel(weatherIconcode);
                // Fallback name used when the code has no WeatherCodeModel; it never gets a day or
                // night suffix.
                String imageR = "weather_119";
                if (weatherModel != null) {
                    imageR = weatherModel.getWeatherImage();

                    // Only these codes get a suffix. For example, code 113 at 43200s (12:00) gets
                    // "_day".
                    if (weatherIconcode == 113 || weatherIconcode == 116 || weatherIconcode == 201 ||
                            weatherIconcode == 227 || weatherIconcode == 353 || weatherIconcode == 356 ||
                            weatherIconcode == 359 || weatherIconcode == 392 || weatherIconcode == 395) {
                        // 21600s and 64800s are 06:00 and 18:00, both inclusive, counted from
                        // midnight.
                        if (mAngle >= 21600 && mAngle <= 64800) {
                            imageR += "_day";
                        } else {
                            imageR += "_night";
                        }
                    }
                }

                // Resolves the drawable by name in the fixed package; getIdentifier returns 0 when
                // no drawable has that name.
                int resourceId = mContext.getResources().getIdentifier(imageR, "drawable", "com.cyririo.zyfish");

                weatherStatusSunIv.setImageResource(resourceId);
                weatherStatusSunTv.setText("" + weatherDesc);
                // Two leading spaces, then minimum before maximum, e.g. "  12~20˚C".
                weatherStatusTemperTv.setText("  " + mInTem + "~" + maxTerm + "˚C");
            }
        }
    }


}
