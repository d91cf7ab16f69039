/*
 * Hosts a list of nearby gear shops. launchActivity packs two coordinates into the intent,
 * onCreate reads them back, and initAppUI passes them to FishingShopMoreSiteFragment. The fragment
 * is created only when the container does not already hold one.
 */
package com.cyririo.zyfish.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.amap.api.maps.model.LatLng;
import com.cyririo.zyfish.R;
import com.cyririo.zyfish.fragment.FishingShopMoreSiteFragment;

public class FishingShopMoreSiteFragmentActivity extends CustomTitleBarActivity {

    /**
     * These keys are shared by launchActivity and onCreate, so changing one requires changing
     * both.
     */
    private static final String CURRENT_NEED_LATLNG = "need_latlng";
    private static final String CURRENT_LATLNG = "current_latlng";

    private FragmentManager fragmentManager;
    private LatLng currentNeedLatLng;
    private LatLng currentLatLng;
    private FishingShopMoreSiteFragment fishingShopMoreSiteFragment;

    public static void launchActivity(Context context, LatLng needLatLng, LatLng currentLatLng){
        Intent intent = new Intent(context, FishingShopMoreSiteFragmentActivity.class);
        intent.putExtra(CURRENT_NEED_LATLNG,needLatLng);
        intent.putExtra(CURRENT_LATLNG,currentLatLng);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.angling_site_activity);

        // The coordinates are read before initAppUI, which needs them to build a new fragment.
        currentLatLng = (LatLng) getIntent().getParcelableExtra(CURRENT_LATLNG);
        currentNeedLatLng  = (LatLng)getIntent().getParcelableExtra(CURRENT_NEED_LATLNG);
        initAppUI();
        setReturnVisible();
        setHeaderTitle("附近渔具店");
    }

    private void initAppUI() {
        fragmentManager = getSupportFragmentManager();
        if (fragmentManager.findFragmentById(R.id.angling_layout) instanceof FishingShopMoreSiteFragment) {
            this.fishingShopMoreSiteFragment = (FishingShopMoreSiteFragment) fragmentManager.findFragmentById(R.id.angling_layout);
            return;
        }
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // The needed coordinate is passed first and the current one second, the same order
        // launchActivity takes them in.
        this.fishingShopMoreSiteFragment = FishingShopMoreSiteFragment.newInstance(this.currentNeedLatLng, this.currentLatLng);
        fragmentTransaction.add(R.id.angling_layout, fishingShopMoreSiteFragment);
        // State-loss commit allows the add to go through even if state was already saved. A
        // recreate reuses the fragment already restored into the container.
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
