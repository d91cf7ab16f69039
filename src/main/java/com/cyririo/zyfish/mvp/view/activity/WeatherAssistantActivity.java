/*
 * Hosts the weather assistant screen. launchActivity passes a list of same-city weather port
 * models and the current point, and onCreate hands both to a ZYWeatherAssistantFragment that it
 * adds to the content frame. The activity also listens to SavedCityUtils from onCreate until
 * onDestroy. When a city is added, it opens NewWeatherDetailActivity for that city.
 */
package com.cyririo.zyfish.mvp.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;

import com.amap.api.maps.model.LatLng;
import com.cyririo.zyfish.R;
import com.cyririo.zyfish.mvp.model.SameCityWeatherPortJSONModel;
import com.cyririo.zyfish.mvp.view.fragment.ZYWeatherAssistantFragment;
import com.cyririo.zyfish.ui.CustomTitleBarActivity;
import com.cyririo.zyfish.utils.ActivityUtils;
import com.cyririo.zyfish.weather.utils.SavedCityUtils;
import com.cyririo.zyfish.weather.utils.WeatherCityModel;

import java.io.Serializable;
import java.util.List;

/**
 * 天气助手页面
 */

public class WeatherAssistantActivity extends CustomTitleBarActivity implements SavedCityUtils.OnSavedCityChangedListener {


    private static final String WEATHER_PORT_LIST = "weather_port_list";
    private static final String WEATHER_LatLng_LIST = "weather_latlng_list";

    private List<SameCityWeatherPortJSONModel> weatherPortList;
    private LatLng currentLatLng;

    private SavedCityUtils mSavedCityUtils;

    ZYWeatherAssistantFragment weatherAssistantFragment;

    private boolean isNeedRemoveCityListener=false;
    private boolean isNeedAddCityListener=true;

    /**
     * The list is cast to Serializable to select the Serializable putExtra overload, so the
     * runtime list must really be serializable. The context must be an Activity for the transition
     * cast to succeed.
     */
    public static void launchActivity(Context context, List<SameCityWeatherPortJSONModel> weatherPortJSONModels, LatLng latLng) {
        Intent intent = new Intent(context, WeatherAssistantActivity.class);
        intent.putExtra(WEATHER_PORT_LIST, (Serializable) weatherPortJSONModels);
        intent.putExtra(WEATHER_LatLng_LIST, latLng);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.in_from_top, R.anim.fade_out);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setReturnVisible();
        setHeaderTitle("天气助手");
        setContentView(R.layout.be_interested_activity);
        ButterKnife.bind(this);

        // Registered as a listener here and removed in onDestroy, so saved-city changes reach this
        // screen for its whole lifetime.
        mSavedCityUtils =SavedCityUtils.getInstance();
        mSavedCityUtils.addListener(this);


        weatherPortList = (List<SameCityWeatherPortJSONModel>) getIntent().getSerializableExtra(WEATHER_PORT_LIST);
        currentLatLng = getIntent().getParcelableExtra(WEATHER_LatLng_LIST);
        weatherAssistantFragment = (ZYWeatherAssistantFragment) getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        // The models reach the fragment only when it is created here. A fragment restored by the
        // fragment manager after a recreation is reused, and these setters are not called on it
        // again.
        if (weatherAssistantFragment == null) {
            weatherAssistantFragment = new ZYWeatherAssistantFragment();
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), weatherAssistantFragment, R.id.contentFrame);
            weatherAssistantFragment.setWeatherPortJSONModels(weatherPortList);
            weatherAssistantFragment.setCurrentLatLng(currentLatLng);
        }

    }

    @Override
    public void onBackPressed() {
        // Finishes and plays the reverse of the launch animation, sliding out to the top.
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.out_from_top);
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    public void onAddCity(final WeatherCityModel weatherCollection) {
        if (weatherCollection!=null){
            weatherCollection.setWeatherTitleName(weatherCollection.getCityName());
            NewWeatherDetailActivity.launchActivity(this, weatherCollection,null,0,false);
        }
    }

    @Override
    public void onUpdateCity(WeatherCityModel weatherCollection) {

    }

    @Override
    public void onDeletedCity(WeatherCityModel weatherSavedCityModel, WeatherCityModel currentCityModel, SavedCityUtils.OnSavedCityChangedListener listener) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mSavedCityUtils !=null){
            mSavedCityUtils.removeListener(this);
        }
    }
}
