/*
 * Shows the newest nearby catches around a city chosen from the explore tab's interest list, with
 * the city's name as the title. The city model travels in the launching intent. onCreate looks the
 * name up in the city table to get a position. When the lookup finds nothing, it stops with a
 * toast and leaves the layout empty; otherwise it hosts MoreNearyByNewestFragment at that
 * position.
 */
package com.cyririo.zyfish.mvp.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.amap.api.maps.model.LatLng;
import com.cyririo.zyfish.R;
import com.cyririo.zyfish.dbhelp.DBOpenHelper;
import com.cyririo.zyfish.fragment.MoreNearyByNewestFragment;
import com.cyririo.zyfish.mvp.model.TanSuoInterestCityJSONModel;
import com.cyririo.zyfish.ui.CustomTitleBarActivity;
import com.cyririo.zyfish.weather.utils.WeatherCityModel;

import java.util.List;

/**
 * Roams to a city of the explore tab's interest list: the catches around that city, under its
 * name. The city's position comes from the app's city table (city_map.db, which the main screen
 * copies from the assets at start, as for the weather city search).
 */
public class CityRoamingActivity extends CustomTitleBarActivity {

    private static final String CITY_MODEL = "city_model";

    /**
     * The only way the model gets into the intent; onCreate reads it back under the same key.
     */
    public static void launchActivity(Context context, TanSuoInterestCityJSONModel cityModel) {
        Intent intent = new Intent(context, CityRoamingActivity.class);
        intent.putExtra(CITY_MODEL, cityModel);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing extras give a null model, which leads to an empty title and the "not found"
        // toast rather than a crash.
        TanSuoInterestCityJSONModel cityModel = (TanSuoInterestCityJSONModel) getIntent().getSerializableExtra(CITY_MODEL);
        String city = cityModel == null ? null : cityModel.getCity();
        setHeaderTitle(city == null ? "" : city);
        setReturnVisible();
        setContentView(R.layout.at_me_activity);
        LatLng latLng = cityPosition(city);
        if (latLng == null) {
            Toast.makeText(this, "找不到该城市", Toast.LENGTH_SHORT).show();
            return;
        }
        // After a recreation the FragmentManager restores the fragment by itself, so adding it
        // again here would stack a second copy in contain_layout.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.contain_layout, MoreNearyByNewestFragment.newInstance(latLng))
                    .commitAllowingStateLoss();
        }
    }

    private LatLng cityPosition(String city) {
        if (city == null) {
            return null;
        }
        // Called only for its effect; the query below is a static method, and the returned
        // instance is not kept.
        DBOpenHelper.getInstance(this);
        List<WeatherCityModel> cities = DBOpenHelper.queryAllData(city);
        // The length check keeps a lone "市" from being cut down to an empty name.
        if (cities.isEmpty() && city.length() > 1 && city.endsWith("市")) {
            // The table names a city without its "市" (杭州), the interest list as addresses do (杭州市).
            cities = DBOpenHelper.queryAllData(city.substring(0, city.length() - 1));
        }
        if (cities.isEmpty()) {
            return null;
        }
        // Several rows can match a name; the first one returned wins.
        return new LatLng(cities.get(0).getLatitude(), cities.get(0).getLongitude());
    }
}
