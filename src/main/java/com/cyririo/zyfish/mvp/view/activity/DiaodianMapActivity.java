package com.cyririo.zyfish.mvp.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.cyririo.zyfish.R;
import com.cyririo.zyfish.ui.AbsBaseActivity;

/**
 * 钓点: the map of the spot where a catch was made, with a marker on it.
 */
public class DiaodianMapActivity extends AbsBaseActivity {

    /**
     * Extra keys are private, so launchActivity is the only way to fill them.
     */
    private static final String LATITUDE = "diaodian_latitude";
    private static final String LONGITUDE = "diaodian_longitude";
    private static final String ADDRESS = "diaodian_address";

    private MapView mapView;

    /**
     * Latitude and longitude are in degrees, as AMap's LatLng takes them. A null address gives the
     * plain title 钓点 and a marker with no title.
     */
    public static void launchActivity(Context context, double latitude, double longitude, String address) {
        Intent intent = new Intent(context, DiaodianMapActivity.class);
        intent.putExtra(LATITUDE, latitude);
        intent.putExtra(LONGITUDE, longitude);
        intent.putExtra(ADDRESS, address);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.diaodian_map_activity);
        String address = getIntent().getStringExtra(ADDRESS);
        ((TextView) findViewById(R.id.diaodian_title_tv)).setText(address == null ? "钓点" : address + "的钓点");
        findViewById(R.id.diaodian_back_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mapView = (MapView) findViewById(R.id.diaodian_map_view);
        // The MapView must get onCreate, with the saved state, before getMap is used. The
        // lifecycle calls below keep it in step with the activity.
        mapView.onCreate(savedInstanceState);
        // Without the extras both coordinates default to 0.
        LatLng spot = new LatLng(getIntent().getDoubleExtra(LATITUDE, 0), getIntent().getDoubleExtra(LONGITUDE, 0));
        AMap aMap = mapView.getMap();
        aMap.addMarker(new MarkerOptions().position(spot).title(address));
        // The camera jumps without animation to the spot at zoom 15.
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(spot, 15));
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        // The map is paused and destroyed before super, the reverse of the order in onResume.
        mapView.onPause();
        super.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The map state goes into the same bundle it gets back in onCreate.
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        mapView.onDestroy();
        super.onDestroy();
    }
}
