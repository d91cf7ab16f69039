package com.cyririo.zyfish.mvp.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.mvp.view.fragment.ZYWeatherMoonAgeFragment;
import com.cyririo.zyfish.ui.CustomTitleBarActivity;
import com.cyririo.zyfish.utils.ActivityUtils;

/**
 * 月相: hosts the moon phase calendar.
 */
public class WeatherMoonAgeActivity extends CustomTitleBarActivity {

    public static void launchActivity(Context context) {
        context.startActivity(new Intent(context, WeatherMoonAgeActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHeaderTitle("月相");
        setContentView(R.layout.weather_moon_age_activity);
        // After recreation the fragment manager restores the old fragment. Adding another would
        // put two fragments in the container.
        if (getSupportFragmentManager().findFragmentById(R.id.contentFrame) == null) {
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), ZYWeatherMoonAgeFragment.newInstance(), R.id.contentFrame);
        }
    }
}
