package com.cyririo.zyfish.mvp.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.fragment.AddCityMenuFragment;
import com.cyririo.zyfish.ui.AddCityActivity;
import com.cyririo.zyfish.ui.CustomTitleBarActivity;
import com.cyririo.zyfish.weather.utils.WeatherCityModel;

/**
 * 城市管理: the saved weather cities (AddCityMenuFragment: pick one, swipe to delete) and "添加"
 * in the title bar, which opens the city search. Picking a city closes the screen.
 */
public class AddCityRecoredActivity extends CustomTitleBarActivity implements AddCityMenuFragment.FishActivityListener {

    private static final String WEATHER_CITY_MODEL_KEY = "weather_city_model_key";

    private WeatherCityModel weatherCityModel;

    /** weatherCityModel: the city the weather tab shows (a location city is listed first). */
    public static void launchActivity(Context context, WeatherCityModel weatherCityModel) {
        Intent intent = new Intent(context, AddCityRecoredActivity.class);
        intent.putExtra(WEATHER_CITY_MODEL_KEY, weatherCityModel);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate, so it is already set while the base class sets up. It is
        // null if the launch carried no extra. The fragment can read it through
        // getWeatherCityModel.
        weatherCityModel = (WeatherCityModel) getIntent().getSerializableExtra(WEATHER_CITY_MODEL_KEY);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_city_recored_activity);
        setHeaderTitle("城市管理");
        setRightTitleBarIcon(R.drawable.add_city_icon);
        setRightTitleBarOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddCityActivity.launchActivity(AddCityRecoredActivity.this, false);
            }
        });
        // A fragment restored after recreation is reused, so a second copy is not stacked in the
        // container.
        AddCityMenuFragment addCityMenuFragment = (AddCityMenuFragment) getSupportFragmentManager().findFragmentById(R.id.add_city_recored_containt);
        if (addCityMenuFragment == null) {
            addCityMenuFragment = new AddCityMenuFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.add_city_recored_containt, addCityMenuFragment).commit();
        }
        // Set on both paths so that a restored fragment also calls back this activity instance.
        addCityMenuFragment.setFishActivityListener(this);
    }

    public WeatherCityModel getWeatherCityModel() {
        return weatherCityModel;
    }

    /**
     * The fragment calls this when a city is picked, which closes the screen.
     */
    @Override
    public void fishActivity() {
        finish();
    }
}
