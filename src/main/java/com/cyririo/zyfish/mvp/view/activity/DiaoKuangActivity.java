package com.cyririo.zyfish.mvp.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.amap.api.maps.model.LatLng;
import com.cyririo.zyfish.R;
import com.cyririo.zyfish.mvp.view.fragment.DiaoKuangHarvestFragment;
import com.cyririo.zyfish.utils.ActivityUtils;

/**
 * 钓况 overlay of the explore map: the catches posted around the map's centre.
 */
public class DiaoKuangActivity extends TanSuoBaseActivity {

    /**
     * The same key string the other overlays use. Only this class's launcher writes it and its
     * onCreate reads it.
     */
    private static final String CURRENT_SCREEN_LATLNG = "current_screen_latlng";

    private LatLng pointLatLng;
    private DiaoKuangHarvestFragment fragment;

    public static void launchActivity(Context context, LatLng latLng) {
        // context must be an Activity: the cast for the transition runs after startActivity and
        // throws otherwise.
        Intent intent = new Intent(context, DiaoKuangActivity.class);
        intent.putExtra(CURRENT_SCREEN_LATLNG, latLng);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.in_from_top, R.anim.fade_out);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tansuoTitleTv.setText("钓况");
        tansuoSubTitleTv.setText("地图中心附近");
        pointLatLng = (LatLng) getIntent().getParcelableExtra(CURRENT_SCREEN_LATLNG);
        fragment = (DiaoKuangHarvestFragment) getSupportFragmentManager().findFragmentById(R.id.tansuo_containt_layout);
        // The point is set before the fragment is added: it reads it when it first loads.
        if (fragment == null) {
            fragment = new DiaoKuangHarvestFragment();
            fragment.setPointLatLng(pointLatLng);
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), fragment, R.id.tansuo_containt_layout);
        } else {
            // A restored fragment is given the point again from the intent.
            fragment.setPointLatLng(pointLatLng);
        }
    }
}
