/*
 * Fills one hourly row of weather data: hour, humidity, pressure trend, wind direction, speed and
 * level, plus tide and wave details when isShoreOrOff is true. init inflates the row layout, finds
 * every child view and gets the shared WeatherUtils instance, which updateHourlyView then uses to
 * turn weather codes and wind directions into names and image names. The private helpers map raw
 * numbers to drawables or text: humidity ranges, pressure change against the previous hour, tide
 * kind and Beaufort level. TideImageType is the caller's choice of tide state, and it picks both
 * the tide icon and whether a time is shown.
 */
package com.cyririo.zyfish.weather.widget.weather;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.weather.model.HourlyJSONModel;
import com.cyririo.zyfish.weather.model.HourlyTideJSONModel;
import com.cyririo.zyfish.weather.model.HourlyWindJSONModel;
import com.cyririo.zyfish.weather.utils.WeatherUtils;

public class WeatherHourlyLayout extends LinearLayout {

    private LinearLayout infoTideLayout;
    private LinearLayout waveLayout;
    private ImageView infoTideImageView;//显示落潮 涨潮 满潮 死潮
    private TextView infoTideTv;//潮高
    private TextView infoWaveHeight;//浪高
    private ImageView infoWaveDirectionImage;//风浪航向
    private ImageView infoWindImage;//风的航向箭头
    private TextView infoWindTv;//风向文字描述
    private TextView infoHoureTv;//时辰
    private TextView infoHumidityTv;//湿度

    private TextView infoHeightTv;//气压
    private ImageView infoHumidityImage;//湿度
    private ImageView infoPressureImage;//气压状态小图
    private TextView windSpeedTv;//风速
    private TextView windLevel;//风级



    /**
     * Kept so updateHourlyView can look up drawables by name through getResources().getIdentifier.
     */
    private Context mContext;

    public WeatherHourlyLayout(Context context) {
        super(context);
        init(context);
    }

    public WeatherHourlyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WeatherHourlyLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    private void init(Context context) {
        this.mContext = context;
        mWeatherUtils = WeatherUtils.getInstance(mContext);
        LayoutInflater.from(context).inflate(R.layout.weather_info_item, this, true);
        infoTideLayout = (LinearLayout) findViewById(R.id.info_tide_layout);
        waveLayout = (LinearLayout) findViewById(R.id.wave_layout);
        infoTideImageView = (ImageView) findViewById(R.id.info_tide_image);
        infoTideTv = (TextView) findViewById(R.id.info_tide_tv);
        infoWaveHeight = (TextView) findViewById(R.id.wave_height);
        infoWaveDirectionImage = (ImageView) findViewById(R.id.wave_direction_image);

        infoHoureTv = (TextView) findViewById(R.id.info_houre_tv);
        infoHumidityTv = (TextView) findViewById(R.id.info_humidity_tv);
        infoHeightTv = (TextView) findViewById(R.id.info_height_tv);
        infoHumidityImage = (ImageView) findViewById(R.id.info_humidity_iv);
        infoPressureImage = (ImageView) findViewById(R.id.info_pressure_image);
        infoWindImage = (ImageView) findViewById(R.id.info_wind_image);
        infoWindTv = (TextView) findViewById(R.id.info_wind_tv);
        windSpeedTv = (TextView) findViewById(R.id.wind_speed_tv);
        windLevel = (TextView) findViewById(R.id.wind_level);
        // The row fills its parent's width and wraps its content height.
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

    }


    /**
     * @param hourlyJSONModel
     * @param isShoreOrOff 为true时显示潮汐和浪的信息
     * @param tideJSONModel
     */
    public void updateHourlyView(HourlyJSONModel hourlyJSONModel,boolean isShoreOrOff, HourlyTideJSONModel tideJSONModel,
                                  TideImageType tideImageType) {
        // Both sections are hidden first so a reused row does not keep tide or wave data from an
        // earlier call; they show again only for shore or sea data.
        waveLayout.setVisibility(View.GONE);
        infoTideLayout.setVisibility(View.GONE);
        // tideJSONModel and the hourly wave are only read inside this branch, so callers may pass
        // a null tide model when isShoreOrOff is false.
        if (isShoreOrOff) {
            waveLayout.setVisibility(View.VISIBLE);
            infoTideLayout.setVisibility(View.VISIBLE);

            double tideData = tideJSONModel.getTideHeight();
            int tideImageResource = tideImageResource(tideImageType);
            infoTideImageView.setImageResource(tideImageResource);
            // High and low tide add the time of the turn to the height, so 1.234 gives "1.2m "
            // followed by that time; rising and falling tides show only "1.2m".
            if (tideImageType == TideImageType.TideImageHigh || tideImageType == TideImageType.TideImageLow) {
                String tideDate = WeatherUtils.timeDescription(tideJSONModel.getTimeSeconds(), "HH:MM");
                infoTideTv.setText(String.format("%.1f",tideData) + "m " + tideDate);
            } else {
                infoTideTv.setText(String.format("%.1f",tideData) + "m");

            }
            // Replaces whatever height text was set above, so a hidden point always shows "--".
            if (!tideJSONModel.isShouldShowPoint()) {
                infoTideTv.setText("--");

            }
            double waveHeigh = hourlyJSONModel.getHourlyWave().getWaveHeight();
            // Below 1.25 m uses l_wg, otherwise h_wg: 1.0 gives l_wg and 1.3 gives h_wg.
            if (waveHeigh < 1.25) {
                infoWaveDirectionImage.setImageResource(R.drawable.l_wg);
            } else {
                infoWaveDirectionImage.setImageResource(R.drawable.h_wg);
            }
            infoWaveHeight.setText(waveHeigh + "m");

        }
        int timeSeconds = hourlyJSONModel.getTimeSeconds();
        // Integer division drops the minutes, so 52200 seconds gives 14 and the row shows "14h".
        int houre = timeSeconds/3600;


        double humidity = hourlyJSONModel.getHourlyPressure().getHumidity();
        int humidityImageResoure = createHumidityImageResoure(humidity);
        infoHumidityImage.setImageResource(humidityImageResoure);

        int weatherCode = hourlyJSONModel.getHourlyWeather().getWeatherCode();
        String weatherImage = "";
        WeatherUtils.WeatherCodeModel weatherCodeModel = mWeatherUtils.getWeatherModel(weatherCode);

        String iconImageResoureName = weatherCodeModel.getWeatherImage();

        if (weatherCode == 113 || weatherCode == 116
                || weatherCode == 353 || weatherCode == 356 || weatherCode == 359
                || weatherCode == 227 || weatherCode == 392 || weatherCode == 395) {
            // 21600 and 64800 seconds are 06:00 and 18:00, both counted as day.
            if (timeSeconds >= 21600 && timeSeconds <= 64800) {
                //如果是白天
                weatherImage = iconImageResoureName + "_day";
            } else {
                //如果是黑夜
                weatherImage = iconImageResoureName + "_night";
            }
        }

        int pressure = hourlyJSONModel.getHourlyPressure().getPressure();
        // The icon comes from comparing this hour's pressure with the previous hour's, not from
        // the value alone.
        infoPressureImage.setImageResource(createPressureImageResoure(hourlyJSONModel));
        //风速
        HourlyWindJSONModel hourlyWindJSONModel = hourlyJSONModel.getHourlyWind();
        int windSpeed = hourlyWindJSONModel.getWinddirKmph();

        int windLevelInt = hourlyWindJSONModel.getWindGrading();
        String windLevelString = windGradingIntWithString(windLevelInt);

        String direction = hourlyWindJSONModel.getWinddir16Point();
        String directionString = "";
        String imageResoureName = "";
        int imageResoure;
        WeatherUtils.DirectionCodeModel directionModel = mWeatherUtils.getDirectionModel(direction);

        directionString = directionModel.getDirectionName();

        imageResoureName = directionModel.getWindDirectionImage();

        // getIdentifier looks the image up by name in the app package and returns 0 when there is
        // no drawable by that name.
        imageResoure = mContext.getResources().getIdentifier(imageResoureName, "drawable", "com.cyririo.zyfish");

        hourlyJSONModel.getHourlyPressure().getTemperature();
        infoHoureTv.setText(houre + "h");
        infoHumidityTv.setText(humidity   + "%");
        infoHeightTv.setText(pressure + "hpa");
        infoWindImage.setImageResource(imageResoure);
        infoWindTv.setText(""+ directionString);
        windSpeedTv.setText(""+ windSpeed);
        // The level is shown as a Chinese numeral followed by 级, so level 5 gives "五级".
        windLevel.setText(windLevelString + "级");

    }

    /**
     * Set in init from WeatherUtils.getInstance and used for the weather-code and direction
     * lookups.
     */
    private WeatherUtils mWeatherUtils;

    /**
     * A rise is the default, so the first hour (no previous model) always shows pressure_rise;
     * previous 1015 and current 1012 gives pressure_drop, and equal values give
     * pressure_no_change.
     */
    private int createPressureImageResoure(HourlyJSONModel hourlyJSONModel) {
        int building = R.drawable.pressure_rise;
        int presssure = hourlyJSONModel.getHourlyPressure().getPressure();
        HourlyJSONModel previousHourlyModel = hourlyJSONModel.getPreviousHourly();
        if (previousHourlyModel != null) {
            int previousPressure = previousHourlyModel.getHourlyPressure().getPressure();
            if (previousPressure > presssure) {
                building = R.drawable.pressure_drop;
            } else if (previousPressure == presssure) {
                building = R.drawable.pressure_no_change;
            }
        }
        return building;
    }

    /**
     * Any value not matched below, including null, keeps the alldamp image that high tide also
     * uses.
     */
    private int tideImageResource(TideImageType imageType) {
        int tideImageResource = R.drawable.alldamp;
        if (imageType == TideImageType.TideImageHigh) {
            tideImageResource = R.drawable.alldamp;
        } else if (imageType == TideImageType.TideImageLow) {
            tideImageResource = R.drawable.drydamp;
        } else if (imageType == TideImageType.TideImageUp) {
            tideImageResource = R.drawable.updamp;
        } else if (imageType == TideImageType.TideImageDown) {
            tideImageResource = R.drawable.downdamp;
        }
        return tideImageResource;
    }

    /**
     * Ranges are inclusive and checked in order: 35 gives humidity21_40 and 90 gives
     * humidity80_100; a value not in any listed range, such as 100.5 or a negative, returns 0.
     */
    private int createHumidityImageResoure(double humidity) {
        int imageResoure = 0;
        if (humidity >= 0 && humidity <= 20) {
            imageResoure = R.drawable.humidity0_20;
        } else if (humidity >= 21 && humidity <= 40) {
            imageResoure = R.drawable.humidity21_40;
        } else if (humidity >= 41 && humidity <= 60) {
            imageResoure = R.drawable.humidity41_60;
        } else if (humidity >= 61 && humidity <= 80) {
            imageResoure = R.drawable.humidity61_80;
        } else if (humidity >= 81 && humidity <= 100) {
            imageResoure = R.drawable.humidity80_100;
        }
        return imageResoure;
    }

    /**
     * Maps 0 through 16 to Chinese numerals; any other value, negatives included, falls to the
     * default and returns "十七".
     */
    private String windGradingIntWithString(int windlevelInt) {
        String windLevelString = "零";
        switch (windlevelInt) {
            case 0: {
                windLevelString = "零";
                break;
            }
            case 1: {
                windLevelString = "一";
                break;
            }
            case 2: {
                windLevelString = "二";
                break;
            }
            case 3: {
                windLevelString = "三";
                break;
            }
            case 4: {
                windLevelString = "四";
                break;
            }
            case 5: {
                windLevelString = "五";
                break;
            }
            case 6: {
                windLevelString = "六";
                break;
            }
            case 7: {
                windLevelString = "七";
                break;
            }
            case 8: {
                windLevelString = "八";
                break;
            }
            case 9: {
                windLevelString = "九";
                break;
            }
            case 10: {
                windLevelString = "十";
                break;
            }
            case 11: {
                windLevelString = "十一";
                break;
            }
            case 12: {
                windLevelString = "十二";
                break;
            }
            case 13: {
                windLevelString = "十三";
                break;
            }
            case 14: {
                windLevelString = "十四";
                break;
            }
            case 15: {
                windLevelString = "十五";
                break;
            }
            case 16: {
                windLevelString = "十六";
                break;
            }
            default: {
                windLevelString = "十七";
                break;
            }
        }
        return windLevelString;
    }

    /**
     * Chosen by the caller per row: High and Low also make the tide text show a time.
     */
    public enum TideImageType {
        TideImageUp,
        TideImageDown,
        TideImageHigh,
        TideImageLow
    }
}
