package com.cyririo.zyfish.mvp.view.activity;

import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.widget.Toast;

import com.amap.api.maps.model.LatLng;
import com.cyririo.zyfish.R;
import com.cyririo.zyfish.fragment.MoreNearyByNewestFragment;
import com.cyririo.zyfish.mvp.model.TanSuoInterestCityJSONModel;
import com.cyririo.zyfish.ui.CustomTitleBarActivity;

import java.io.IOException;
import java.util.List;

/**
 * Roams to a city of the explore tab's interest list: the catches around that city, under its
 * name. The city's position comes from the platform's geocoder.
 */
public class CityRoamingActivity extends CustomTitleBarActivity {

    private static final String CITY_MODEL = "city_model";

    public static void launchActivity(Context context, TanSuoInterestCityJSONModel cityModel) {
        Intent intent = new Intent(context, CityRoamingActivity.class);
        intent.putExtra(CITY_MODEL, cityModel);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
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
        getSupportFragmentManager().beginTransaction()
                .add(R.id.contain_layout, MoreNearyByNewestFragment.newInstance(latLng))
                .commitAllowingStateLoss();
    }

    private LatLng cityPosition(String city) {
        if (city == null || !Geocoder.isPresent()) {
            return null;
        }
        try {
            List<Address> addresses = new Geocoder(this).getFromLocationName(city, 1);
            if (addresses != null && !addresses.isEmpty()) {
                return new LatLng(addresses.get(0).getLatitude(), addresses.get(0).getLongitude());
            }
        } catch (IOException e) {
            // no geocoder answer: the city cannot be shown
        }
        return null;
    }
}
