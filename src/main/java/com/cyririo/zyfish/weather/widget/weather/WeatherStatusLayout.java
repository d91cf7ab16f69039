/*
 * Shows the current weather summary: temperature range, weather icon, description and wind or
 * visibility text. upateWeatherStatus stores the WeatherJSONModel and uses its summary when
 * present, otherwise the hourly entry closest to the value WeatherUtils.timeSecondsFromZero
 * returns. Both paths map the weather code through the shared WeatherUtils to a description and an
 * image name, add a _day or _night suffix for some codes, and resolve the name to a drawable by
 * getIdentifier. mWeatherJSONModel must be set by upateWeatherStatus before the hourly path or
 * getHourlyJSONModel can read it.
 */
package com.cyririo.zyfish.weather.widget.weather;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.weather.model.HourlyJSONModel;
import com.cyririo.zyfish.weather.model.HourlyWeatherJSONModel;
import com.cyririo.zyfish.weather.model.WeatherJSONModel;
import com.cyririo.zyfish.weather.model.WeatherSummaryJSONModel;
import com.cyririo.zyfish.weather.utils.WeatherUtils;

import java.util.List;

public class WeatherStatusLayout extends RelativeLayout {

    private TextView statusTemperatureTv;
    private ImageView statusWeatherImageView;
    private TextView statusDesTv;
    private TextView statusWindTv;
    private TextView statusSeeing;

    private Context mContext;

    public WeatherStatusLayout(Context context) {
        super(context);
        init(context);
    }

    public WeatherStatusLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WeatherStatusLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    private void init(Context context) {
        this.mContext = context;
        weatherUtils = WeatherUtils.getInstance(mContext);
        LayoutInflater.from(context).inflate(R.layout.weather_status_layout, this, true);
        statusTemperatureTv = (TextView) findViewById(R.id.status_temperature_tv);
        statusWeatherImageView = (ImageView) findViewById(R.id.status_weather_image);
        statusDesTv = (TextView) findViewById(R.id.status_des_tv);
        statusWindTv = (TextView) findViewById(R.id.status_wind_tv);
        statusSeeing = (TextView) findViewById(R.id.status_seeing);
    }

    /**
     * Read again by updateHoulyUi and getHourlyJSONModel after upateWeatherStatus has set it.
     */
    private WeatherJSONModel mWeatherJSONModel;
    private WeatherUtils weatherUtils;

    /**
     * The model must not be null; the summary path wins whenever getSummaryJSONModel returns an
     * object.
     */
    public void upateWeatherStatus(WeatherJSONModel weatherJSONModel) {
        this.mWeatherJSONModel = weatherJSONModel;
        WeatherSummaryJSONModel summaryJSONModel = mWeatherJSONModel.getSummaryJSONModel();

        if (summaryJSONModel != null) {
            updateSummaryUI(summaryJSONModel);
        } else {
            updateHoulyUi();
        }
    }

    //更新界面 UI  使用摘要信息

    private void updateSummaryUI(WeatherSummaryJSONModel summaryJSONModel) {
        // The icon's day or night choice follows the present time, since the summary has no hour
        // of its own.
        int timeSeconds = WeatherUtils.timeSecondsFromZero();
        String maxTemperature = summaryJSONModel.getMaxTemp();
        String minTemperature = summaryJSONModel.getMinTemp();
        String description = summaryJSONModel.getWeatherDesc();
        int weatherCode = summaryJSONModel.getWeatherIconCode();
        String windDirection = summaryJSONModel.getWindDirection();
        String windLevelString = summaryJSONModel.getWindLevel();

        WeatherUtils.WeatherCodeModel weatherCodeModel = weatherUtils.getWeatherModel(weatherCode);
        //  天气图片
        String weatherImage = "";
        // An unknown code falls back to the image name "weather_119" instead of a per-code image.
        if (weatherCodeModel != null) {
            String weatherImageString = weatherCodeModel.getWeatherImage();
            weatherImage = weatherImageString;

            if (weatherCode == 113 || weatherCode == 116
                    || weatherCode == 201
                    || weatherCode == 227 || weatherCode == 353
                    || weatherCode == 356 || weatherCode == 359
                    || weatherCode == 392 || weatherCode == 395) {
                // 21600 to 64800 seconds, inclusive, is 06:00 to 18:00 counted as day.
                if (timeSeconds >= 21600 && timeSeconds <= 64800) {
                    //如果是白天
                    weatherImage = weatherImageString + "_day";
                } else {
                    //如果是黑夜
                    weatherImage = weatherImageString + "_night";
                }
            }
        } else {
            int defaultWeatherCode = 119;
            weatherImage = "weather_" + defaultWeatherCode;
        }

        int weatherResoure = mContext.getResources().getIdentifier(weatherImage, "drawable", "com.cyririo.zyfish");

        // Min, then max, then a ring mark, for example "12~20˚".
        statusTemperatureTv.setText(minTemperature + "~" + maxTemperature + "\u02da");
        statusWeatherImageView.setImageResource(weatherResoure);
        statusDesTv.setText(""+ description);
        // The summary path puts wind direction in statusSeeing and the wind level in statusWindTv,
        // unlike the hourly path.
        statusSeeing.setText("" + windDirection);
        statusWindTv.setText("" + windLevelString);


    }

    //更新界面 UI  使用逐小时天气信息
    private void updateHoulyUi() {
        // Picks the hour nearest the current time of day; with no hours (null) the view keeps
        // what it showed.
        HourlyJSONModel hourlyJSONModel = getHourlyJSONModel(WeatherUtils.timeSecondsFromZero());
        if (hourlyJSONModel == null) {
            return;
        }
        HourlyWeatherJSONModel hourlyWeatherJSONModel = hourlyJSONModel.getHourlyWeather();
        int second = hourlyJSONModel.getTimeSeconds();
        int weatherCode = hourlyWeatherJSONModel.getWeatherCode();
        String direction = hourlyWeatherJSONModel.getWinddir16Point();

        // The day's range comes from the whole model, not from the chosen hour.
        int maxTemperature = this.mWeatherJSONModel.getMaxTemperature();
        int minTemperature = this.mWeatherJSONModel.getMinTemperature();
        String directionName = weatherUtils.getDirectionModel(direction).getDirectionName();

        //风力
        int windLevel = hourlyWeatherJSONModel.getWindGrading();
        //能见度
        int visibility = hourlyWeatherJSONModel.getVisibility();

        WeatherUtils.WeatherCodeModel weatherCodeModel = weatherUtils.getWeatherModel(weatherCode);
        String description = weatherCodeModel.getDesc_cn();

        String iconImageResoureName = weatherCodeModel.getWeatherImage();
        String weatherImageName = "";
        //部分天气根据时间的不同显示不同的图片
        if (weatherCode == 113 || weatherCode == 116
                || weatherCode == 201
                || weatherCode == 227 || weatherCode == 353
                || weatherCode == 356
                || weatherCode == 359
                || weatherCode == 392
                || weatherCode == 395) {
            // Uses the chosen hour's own time, not the current time, to pick day or night.
            if (second >= 21600 && second <= 64800) {
                //如果是白天
                weatherImageName = iconImageResoureName + "_day";
            } else {
                //如果是黑夜
                weatherImageName = iconImageResoureName + "_night";
            }
        } else {
            weatherImageName = iconImageResoureName;

        }


        int weatherImage = mContext.getResources().getIdentifier(weatherImageName, "drawable", "com.cyririo.zyfish");

        statusTemperatureTv.setText(minTemperature + "~" + maxTemperature + "\u02da");
        statusWeatherImageView.setImageResource(weatherImage);
        statusDesTv.setText("" + description);
        // Visibility is shown in km, for example "能见度:10km", and wind as direction name plus
        // level, for example "东北风3级".
        statusSeeing.setText("能见度:" + visibility + "km");
        statusWindTv.setText(directionName + "风" + windLevel + "级");
    }


    /**
     * Returns the hour whose time is nearest relativeSecond; for 50000 with hours at 43200 and
     * 54000 the gaps are 6800 and 4000, so 54000 wins, and on equal gaps the earlier entry stays
     * because the test is strict. A null or empty list returns null.
     */
    private HourlyJSONModel getHourlyJSONModel(int relativeSecond) {
        List<HourlyJSONModel> hourlyJSONModels = mWeatherJSONModel.getHourlyLists();
        if (hourlyJSONModels != null && hourlyJSONModels.size() > 0) {
            HourlyJSONModel hourlyJSONModel = hourlyJSONModels.get(0);
            for (HourlyJSONModel model : hourlyJSONModels) {
                // The current best is read again on each pass, so each model is compared with the
                // nearest one found so far.
                int hourlyTimeSeconds = hourlyJSONModel.getTimeSeconds();
                if (Math.abs(hourlyTimeSeconds - relativeSecond) > Math.abs(model.getTimeSeconds() - relativeSecond)) {
                    hourlyJSONModel = model;
                }
            }
            return hourlyJSONModel;
        }
        return null;
    }

}
