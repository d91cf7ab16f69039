/*
 * Defines a FastAdapter row showing local weather: place name, description, temperature range and
 * a background chosen from the weather icon code. Callers fill the item with the chained setters,
 * and bindView paints the row from the SameCityWeatherJSONModel. The two click handlers read the
 * same item. One opens NewWeatherDetailActivity for the coordinates, and the other opens
 * WeatherAssistantActivity with the port list. The holder and both handlers skip all model work
 * while the model is null.
 */
package com.cyririo.zyfish.mvp.view.items;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.maps.model.LatLng;
import com.mikepenz.fastadapter.FastAdapter;
import com.mikepenz.fastadapter.items.AbstractItem;
import com.cyririo.zyfish.R;
import com.cyririo.zyfish.mvp.model.SameCityWeatherJSONModel;
import com.cyririo.zyfish.mvp.model.SameCityWeatherPortJSONModel;
import com.cyririo.zyfish.mvp.view.activity.NewWeatherDetailActivity;
import com.cyririo.zyfish.mvp.view.activity.WeatherAssistantActivity;
import com.cyririo.zyfish.weather.utils.WeatherCityModel;
import com.cyririo.zyfish.weather.utils.WeatherUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class GeneralSameCityWeatherItem extends AbstractItem<GeneralSameCityWeatherItem, GeneralSameCityWeatherItem.ViewHolder> {
    GeneralWeatherCityRefreshListener generalWeatherCityRefreshListener;

    public interface GeneralWeatherCityRefreshListener {
        void generalWeatherCityRefresh();
    }

    public GeneralSameCityWeatherItem setGeneralWeatherCityRefreshListener(GeneralWeatherCityRefreshListener generalWeatherCityRefreshListener) {
        this.generalWeatherCityRefreshListener = generalWeatherCityRefreshListener;
        return this;
    }

    /**
     * Returns this so setters can be chained when building the item.
     */
    public GeneralSameCityWeatherItem setSameCityWeatherJSONModel(SameCityWeatherJSONModel sameCityWeatherJSONModel) {
        mSameCityWeatherJSONModel = sameCityWeatherJSONModel;
        return this;
    }

    /**
     * This list is read only by onWeatherTQZSClick, which needs it non-empty.
     */
    public GeneralSameCityWeatherItem setmSameCityWeatherPortJSONModel(List<SameCityWeatherPortJSONModel> sameCityWeatherPortJSONModel) {
        mSameCityWeatherPortJSONModel = sameCityWeatherPortJSONModel;
        return this;
    }

    SameCityWeatherJSONModel mSameCityWeatherJSONModel;
    List<SameCityWeatherPortJSONModel> mSameCityWeatherPortJSONModel;

    @NonNull
    @Override
    public ViewHolder getViewHolder(@NonNull View v) {
        return new ViewHolder(v);
    }

    @Override
    public int getType() {
        // Id resource used as the FastAdapter view type, matching rows with holders built from
        // this layout.
        return R.id.zyfish_general_same_city_sticky_item_id;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.zyfish_general_same_city_sticky_item_layout;
    }


    public static class ViewHolder extends FastAdapter.ViewHolder<GeneralSameCityWeatherItem> {
        @BindView(R.id.general_same_city_name_tv)
        public TextView generalSameCityNameTv;
        @BindView(R.id.general_same_city_weather_desc_tv)
        public TextView generalSameCityWeatherDescTv;
        @BindView(R.id.general_same_city_temp_tv)
        public TextView generalSameCityTempTv;
        @BindView(R.id.general_weather_box_layout)
        LinearLayout generalWeatherBoxLayout;
        /**
         * Captured once from the row view; used for resources, for launching activities and for
         * the analytics event.
         */
        private final Context mContext;
        private final WeatherUtils weatherUtils;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            mContext = view.getContext();
            weatherUtils = WeatherUtils.getInstance(mContext);
        }

        @Override
        public void unbindView(GeneralSameCityWeatherItem item) {
        }


        /**
         * Last bound item, read by both click handlers; it stays null until the first bindView,
         * and the handlers check for that.
         */
        private GeneralSameCityWeatherItem mGenralSameCityWeatherItem;

        @Override
        public void bindView(GeneralSameCityWeatherItem item, List<Object> list) {

            mGenralSameCityWeatherItem = item;

            SameCityWeatherJSONModel sameCityWeatherJSONModel = item.mSameCityWeatherJSONModel;
            if (sameCityWeatherJSONModel != null) {

                String area = sameCityWeatherJSONModel.getArea();//区
                String city = sameCityWeatherJSONModel.getCity();//市
                int maxTemperature = sameCityWeatherJSONModel.getMaxTemp();//最大气温
                int minTemperature = sameCityWeatherJSONModel.getMinTemp();//最小气温
                String weatherDetail = sameCityWeatherJSONModel.getWeatherDesc();//天气描述
                String weatherCode = sameCityWeatherJSONModel.getWeatherIconCode();//天气码

                // With no code, the background keeps what it had. The code is parsed with
                // Integer.valueOf, so a non-numeric value throws NumberFormatException.
                if (!TextUtils.isEmpty(weatherCode)) {
                    String drawableName;
                    int timeSeconds = WeatherUtils.timeSecondsFromZero();
                    int weatherCodeInteger = Integer.valueOf(weatherCode);
                    WeatherUtils.WeatherCodeModel weatherModel = weatherUtils.getWeatherModel(weatherCodeInteger);
                    if (weatherModel != null) {
                        // Image base name from the code's model; an unknown code falls back to
                        // weather_119 below, with no day or night suffix.
                        drawableName = weatherModel.getWeatherImage();
                        // these codes have separate day and night images
                        if (
                                weatherCodeInteger == 113 || weatherCodeInteger == 116 ||
                                        weatherCodeInteger == 201 || weatherCodeInteger == 227 ||
                                        weatherCodeInteger == 353 || weatherCodeInteger == 356 ||
                                        weatherCodeInteger == 359 || weatherCodeInteger == 392 || weatherCodeInteger == 395) {
                            // The day window is 21600 to 64800 inclusive (3600*6 up to
                            // 43200+3600*6). Example: a timeSeconds of 30000 appends _day, while
                            // 10000 or 70000 appends _night.
                            if (timeSeconds <= 43200 + 3600 * 6 && timeSeconds >= 3600 * 6) {
                                drawableName = drawableName + "_day";
                            } else {
                                drawableName = drawableName + "_night";
                            }
                        }

                    } else {
                        drawableName = "weather_119";
                    }
                    // Looks up a drawable named after the image plus _bg in the app package; for
                    // the fallback base name weather_119 that is weather_119_bg.
                    int bgResID = mContext.getResources().getIdentifier(drawableName + "_bg", "drawable", "com.cyririo.zyfish");
                    if (bgResID > -1) {
                        generalWeatherBoxLayout.setBackgroundResource(bgResID);
                    }

                }


                // Area is written after city, so the area wins when both are present; city alone
                // shows the city.
                if (!TextUtils.isEmpty(city)) {
                    generalSameCityNameTv.setText(""+city);
                }
                if (!TextUtils.isEmpty(area)) {
                    generalSameCityNameTv.setText(""+area);
                }

                generalSameCityWeatherDescTv.setText(""+weatherDetail);
                // Minimum first: a minimum of 12 and a maximum of 20 show as 12~20°.
                generalSameCityTempTv.setText(minTemperature + "~" + maxTemperature + "°");

            }


        }


        /**
         * Opens the weather detail screen for the stored coordinates, titled with the area when
         * present and otherwise the city. Latitude and longitude must both be non-empty;
         * Double.valueOf throws on text that is not a number.
         */
        @OnClick({R.id.general_weather_box1_layout, R.id.general_weather_box3_layout})
        public void onWeatherClick(View v) {
            if (mGenralSameCityWeatherItem != null) {
                SameCityWeatherJSONModel smodel = mGenralSameCityWeatherItem.mSameCityWeatherJSONModel;
                if (smodel != null) {
                    String lat = smodel.getLat();//纬度
                    String lng = smodel.getLon();//经度
                    String city = smodel.getCity();//市
                    String area = smodel.getArea();//区
                    if (!(TextUtils.isEmpty(lat) || TextUtils.isEmpty(lng))) {

                        WeatherCityModel weatherCityModel = new WeatherCityModel();
                        weatherCityModel.setLatitude(Double.valueOf(lat));
                        weatherCityModel.setLongitude(Double.valueOf(lng));
                        if (!TextUtils.isEmpty(city)) {
                            weatherCityModel.setWeatherTitleName(city);
                        }
                        // Set after city, so a non-empty area replaces the city as the title.
                        if (!TextUtils.isEmpty(area)) {
                            weatherCityModel.setWeatherTitleName(area);
                        }
                        weatherCityModel.setNbWeatherCoordinateType(WeatherCityModel.NBWeatherCoordinateType.NBWeatherCoordinateTitlePort);
                        NewWeatherDetailActivity.launchActivity(mContext, weatherCityModel, null, 0, false);

                    }

                }
            }
            // Logged on every tap, including when nothing is launched because the item, model or
            // coordinates are missing.
            MobclickAgent.onEvent(mContext, "local_weather_tap");
        }


        /**
         * Opens the weather assistant only when the model, a non-empty port list and both
         * coordinates are present. Unlike onWeatherClick, it logs no analytics event. The
         * coordinates are passed as an AMap LatLng, latitude first.
         */
        @OnClick(R.id.tqzs_iv)
        public void onWeatherTQZSClick(View v) {
            if (mGenralSameCityWeatherItem != null) {
                List<SameCityWeatherPortJSONModel> portJSONModelList = mGenralSameCityWeatherItem.mSameCityWeatherPortJSONModel;
                SameCityWeatherJSONModel smodel = mGenralSameCityWeatherItem.mSameCityWeatherJSONModel;
                if (smodel != null && portJSONModelList != null && portJSONModelList.size() > 0) {
                    String lat = smodel.getLat();//纬度
                    String lng = smodel.getLon();//经度
                    if (!(TextUtils.isEmpty(lat) || TextUtils.isEmpty(lng))) {
                        double latDouble = Double.parseDouble(lat);
                        double lngDouble = Double.parseDouble(lng);
                        LatLng latLng = new LatLng(latDouble, lngDouble);
                        WeatherAssistantActivity.launchActivity(mContext, portJSONModelList, latLng);
                    }
                }
            }
        }
    }
}
