/*
 * Hosts FishingShopFragment under a title bar with two actions. initAppUI runs first and makes
 * sure fishingShopFragment refers to the fragment, either one the fragment manager restored or a
 * newly added one. The location icon opens FishingShopMapModelActivity, and the search icon reads
 * the fragment's current latitude and longitude and passes them as a LatLng to
 * SearchFishingShopActivity.
 */
package com.cyririo.zyfish.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.amap.api.maps.model.LatLng;
import com.cyririo.zyfish.R;
import com.cyririo.zyfish.fragment.FishingShopFragment;
import com.umeng.analytics.MobclickAgent;

import java.util.Date;

public class FishingShopFragmentActivity extends CustomTitleBarActivity {
    private FragmentManager fragmentManager;
    /**
     * The search click handler dereferences this, so initAppUI must run before that listener can
     * fire.
     */
    private FishingShopFragment fishingShopFragment;

    public static void launchActivity(Context context) {
        Intent intent = new Intent(context, FishingShopFragmentActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.angling_site_activity);
        initAppUI();
        setReturnVisible();
        setHeaderTitle("渔具店");
        setRightTitleBarIcon(R.drawable.sousuo_icon);
        setRightToLeftTitleBarIcon(R.drawable.dc_location_icon);
        setRightToLeftTitleBarOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FishingShopMapModelActivity.launchActivity(FishingShopFragmentActivity.this,new Date());
            }
        });
        setRightTitleBarOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(FishingShopFragmentActivity.this, "searchFriend");
                double currentLatitude = fishingShopFragment.getCurrentLatitude();
                double currentLongitude = fishingShopFragment.getCurrentLongitude();
                Intent intent = new Intent(FishingShopFragmentActivity.this, SearchFishingShopActivity.class);
                // The search screen must read the position with the same "currentLatLng" key.
                intent.putExtra("currentLatLng", new LatLng(currentLatitude, currentLongitude));
                startActivity(intent);
                overridePendingTransition(R.anim.in_from_top, R.anim.fade_out);
            }
        });

    }

    private void initAppUI() {
        fragmentManager = this.getSupportFragmentManager();
        // The fragment is looked up by its container id, the same id used when it is added below.
        fishingShopFragment = (FishingShopFragment) fragmentManager.findFragmentById(R.id.angling_layout);
        if (fishingShopFragment != null) {
            return;
        }
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fishingShopFragment = new FishingShopFragment();
        // A new fragment is added only when the fragment manager has not restored an existing
        // instance, for example after a configuration change.
        fragmentTransaction.add(R.id.angling_layout, fishingShopFragment);
        // Unlike commit, this does not throw if the activity's state has already been saved, at
        // the cost that the add can be lost.
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    protected void onDestroy() {
        // Only delegates to the superclass; nothing here needs releasing.
        super.onDestroy();
    }
}
