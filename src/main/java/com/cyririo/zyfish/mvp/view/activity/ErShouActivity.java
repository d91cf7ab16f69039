package com.cyririo.zyfish.mvp.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.amap.api.maps.model.LatLng;
import com.cyririo.zyfish.R;
import com.cyririo.zyfish.fragment.TanSuoEquipmentFragment;
import com.cyririo.zyfish.utils.ActivityUtils;

/**
 * 二手 overlay of the explore map: second-hand gear posted near the map's centre (附近) or anywhere (最新).
 */
public class ErShouActivity extends TanSuoBaseActivity {

    private static final String CURRENT_SCREEN_LATLNG = "current_screen_latlng";

    private LatLng pointLatLng;
    private TanSuoEquipmentFragment fragment;

    /**
     * The context must be an Activity, because it is cast to set the transition.
     */
    public static void launchActivity(Context context, LatLng latLng) {
        Intent intent = new Intent(context, ErShouActivity.class);
        intent.putExtra(CURRENT_SCREEN_LATLNG, latLng);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.in_from_top, R.anim.fade_out);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tansuoTitleTv.setText("二手");
        tansuoSubTitleTv.setText("同城范围内");
        // Null when the launcher passed no point.
        pointLatLng = (LatLng) getIntent().getParcelableExtra(CURRENT_SCREEN_LATLNG);
        // After recreation the fragment manager brings the old fragment back. It is not added
        // again, but it gets the point from this intent once more.
        fragment = (TanSuoEquipmentFragment) getSupportFragmentManager().findFragmentById(R.id.tansuo_containt_layout);
        // The point is set before the fragment is added: it reads it when it first loads.
        if (fragment == null) {
            fragment = TanSuoEquipmentFragment.newInstance(R.layout.newest_fragment, R.layout.common_loading_layout);
            fragment.setPointLatLng(pointLatLng);
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), fragment, R.id.tansuo_containt_layout);
        } else {
            fragment.setPointLatLng(pointLatLng);
        }
    }

    /**
     * The range the list covers, set by the fragment when its 附近/最新 switch changes.
     */
    public void setSubtitle(String subtitle) {
        tansuoSubTitleTv.setText(subtitle);
    }
}
