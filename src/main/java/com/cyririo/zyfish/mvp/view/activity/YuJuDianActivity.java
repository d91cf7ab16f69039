package com.cyririo.zyfish.mvp.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.amap.api.maps.model.LatLng;
import com.cyririo.zyfish.R;
import com.cyririo.zyfish.fragment.TanSuoFishingShopFragment;
import com.cyririo.zyfish.ui.AddYuJuDianActivity;
import com.cyririo.zyfish.utils.ActivityUtils;

/**
 * 渔具店 overlay of the explore map: the tackle shops around the map's centre; 添加渔具店 opens the add-shop form.
 */
public class YuJuDianActivity extends TanSuoBaseActivity {

    private static final String CURRENT_SCREEN_LATLNG = "current_screen_latlng";

    private LatLng pointLatLng;
    private TanSuoFishingShopFragment fragment;

    public static void launchActivity(Context context, LatLng latLng) {
        Intent intent = new Intent(context, YuJuDianActivity.class);
        intent.putExtra(CURRENT_SCREEN_LATLNG, latLng);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.in_from_top, R.anim.fade_out);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tansuoTitleTv.setText("渔具店");
        tansuoSubTitleTv.setText("地图中心附近");
        pointLatLng = (LatLng) getIntent().getParcelableExtra(CURRENT_SCREEN_LATLNG);
        tanSuoTv.setText("添加渔具店");
        tanSuoTv.setVisibility(View.VISIBLE);
        tanSuoTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddYuJuDianActivity.launchActivity(YuJuDianActivity.this, null, "photoPickerActionNormal", "yujudian_report");
            }
        });
        fragment = (TanSuoFishingShopFragment) getSupportFragmentManager().findFragmentById(R.id.tansuo_containt_layout);
        // The point is set before the fragment is added: it reads it when it first loads.
        if (fragment == null) {
            fragment = new TanSuoFishingShopFragment();
            fragment.setPointLatLng(pointLatLng);
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), fragment, R.id.tansuo_containt_layout);
        } else {
            fragment.setPointLatLng(pointLatLng);
        }
    }
}
