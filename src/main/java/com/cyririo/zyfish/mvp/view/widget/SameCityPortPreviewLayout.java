/*
 * Shows a same-city port's weather as a tappable row inside this FrameLayout and opens that port's
 * weather detail screen when the row is tapped. Every constructor runs initUI, which inflates the
 * row and binds its views through ButterKnife, so the views exist before any update.
 * notifcationUIUpdate fills the name, weather description, temperature range and distance from a
 * SameCityWeatherPortJSONModel and stores that model. onWeatherClick reads the stored model, so a
 * tap before the first update, or after an update with null, does nothing.
 */
package com.cyririo.zyfish.mvp.view.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.maps.model.LatLng;
import com.cyririo.zyfish.R;
import com.cyririo.zyfish.mvp.model.SameCityWeatherPortJSONModel;
import com.cyririo.zyfish.mvp.view.activity.NewWeatherDetailActivity;
import com.cyririo.zyfish.utils.AMapDistanceUtils;
import com.cyririo.zyfish.weather.utils.WeatherCityModel;
import com.umeng.analytics.MobclickAgent;

/**
 * 同城港口 工具条，点击时候有数据展示详情
 */

public class SameCityPortPreviewLayout extends FrameLayout {
    /**
     * Kept from initUI so the click handler can log the analytics event and start the detail
     * activity.
     */
    private Context mContent;
    @BindView(R.id.general_same_city_name_tv)
    public TextView generalSameCityNameTv;//标题tv
    @BindView(R.id.general_same_city_sun_desc_tv)
    public TextView generalSameCitySunDescTv;//温度太阳描述tv
    @BindView(R.id.general_same_city_temp_tv)
    public TextView generalSameCityTempTv;//温度tv
    @BindView(R.id.general_same_city_distance_tv)
    public TextView generalSameCityDistanceTv;//距离tv

    @BindView(R.id.general_city_port_layout)
    public LinearLayout generalCityPortLayout;//同城港口的layourt

    /**
     * The model from the latest notifcationUIUpdate call, null included; onWeatherClick reads only
     * this field.
     */
    private SameCityWeatherPortJSONModel copySameCityWeatherPortJSONModel;

    public SameCityPortPreviewLayout(Context context) {
        super(context);
        initUI(context);
    }

    public SameCityPortPreviewLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initUI(context);

    }


    public SameCityPortPreviewLayout(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initUI(context);

    }

    private void initUI(Context mContent) {
        this.mContent = mContent;
        // With attachToRoot true, the layout is added as a child of this view, so the following
        // bind finds the views among this view's children.
        LayoutInflater.from(mContent).inflate(R.layout.zyfish_general_same_city_ports_item_preview_layout, this, true);
        ButterKnife.bind(this);
    }



    /**
     * The model is stored before the null check, so passing null stops later taps from opening
     * anything. The name, description and distance texts are set only when their source is
     * non-empty, so a missing value leaves the previous text in place; the temperature is always
     * rewritten, for example min 18 and max 25 give "18~25°C".
     */
    public void notifcationUIUpdate(SameCityWeatherPortJSONModel sameCityWeatherPortJSONModel, LatLng startlatLng) {
        this.copySameCityWeatherPortJSONModel = sameCityWeatherPortJSONModel;
        if (sameCityWeatherPortJSONModel != null) {
            String portName = sameCityWeatherPortJSONModel.getPortName();
            int maxTemp = sameCityWeatherPortJSONModel.getMaxTemp();
            int minTemp = sameCityWeatherPortJSONModel.getMinTemp();
            String weatherDesc = sameCityWeatherPortJSONModel.getWeatherDesc();
            String lat = sameCityWeatherPortJSONModel.getLat();
            String lon = sameCityWeatherPortJSONModel.getLon();

            // Distance is shown only when both coordinates are present; Double.parseDouble throws
            // NumberFormatException if either string is not a number.
            if (!TextUtils.isEmpty(lat) && !TextUtils.isEmpty(lon)) {
                LatLng center = new LatLng(Double.parseDouble(lat), Double.parseDouble(lon));
                String distance = AMapDistanceUtils.distanceUitls(center, startlatLng);
                generalSameCityDistanceTv.setText(distance + "");
            }

            if (!TextUtils.isEmpty(portName)) {
                generalSameCityNameTv.setText(portName + "");
            }
            if (!TextUtils.isEmpty(weatherDesc)) {
                generalSameCitySunDescTv.setText(weatherDesc + "");
            }
            generalSameCityTempTv.setText(minTemp + "~" + maxTemp + "°C");

        }

    }



    /*-------同城港口天气点击--------*/
    @OnClick(R.id.general_city_port_layout)
    public void onWeatherClick(View view) {
        if (copySameCityWeatherPortJSONModel != null) {
            String lat = copySameCityWeatherPortJSONModel.getLat();
            String lon = copySameCityWeatherPortJSONModel.getLon();
            String portName = copySameCityWeatherPortJSONModel.getPortName();
            // The tap event is logged for any stored model, even one without coordinates, for
            // which no screen opens.
            MobclickAgent.onEvent(mContent, "same_c_w_p_tap");
            if (!TextUtils.isEmpty(lat) && !TextUtils.isEmpty(lon)) {
                // The detail screen gets the port's coordinates and name, tagged with the port
                // coordinate type. Double.valueOf throws on a non-numeric coordinate string.
                WeatherCityModel weatherCityModel=new WeatherCityModel();
                weatherCityModel.setLatitude(Double.valueOf(lat));
                weatherCityModel.setLongitude(Double.valueOf(lon));
                weatherCityModel.setWeatherTitleName(portName);
                weatherCityModel.setNbWeatherCoordinateType(WeatherCityModel.NBWeatherCoordinateType.NBWeatherCoordinateTitlePort);
                NewWeatherDetailActivity.launchActivity(mContent,weatherCityModel,null,
                        0,false);
            }
        }


    }

}
