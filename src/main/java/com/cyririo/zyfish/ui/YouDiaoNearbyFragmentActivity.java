/*
 * Shows campaigns near a given position: launchActivity packs longitude and latitude into the
 * intent, onCreate reads them back before initAppUI, and initAppUI passes them to a
 * CampaignNearyByFragment placed in the shared container layout.
 */
package com.cyririo.zyfish.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.fragment.CampaignNearyByFragment;

public class YouDiaoNearbyFragmentActivity extends CustomTitleBarActivity{

    private FragmentManager fragmentManager;
    private CampaignNearyByFragment campaignFragment;
    /**
     * Coordinates travel as double extras under the two keys declared below.
     */
    public static void launchActivity(Context context,double lon,double lat){
        Intent intent = new Intent(context, YouDiaoNearbyFragmentActivity.class);
        intent.putExtra(NEARBY_LON_KEY,lon);
        intent.putExtra(NEARBY_LAT_KEY,lat);
        context.startActivity(intent);
    }
    private static final String NEARBY_LON_KEY = "nearby_lon_key";
    private static final String NEARBY_LAT_KEY = "nearby_lat_key";
    private double lonValue;
    private double latValue;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fishmen_activity);
        // A missing extra falls back to 0.0 (the float default widens to double), so a launch
        // without coordinates passes 0.0, 0.0 to the fragment.
        lonValue = getIntent().getDoubleExtra(NEARBY_LON_KEY,0.0f);
        latValue = getIntent().getDoubleExtra(NEARBY_LAT_KEY,0.0f);
        initAppUI();

        setReturnVisible();
        setHeaderTitle("附近活动");
    }

    private void initAppUI(){
        //添加竞赛fragment
        fragmentManager = getSupportFragmentManager();
        // After recreation the manager has already restored a fragment into the container, so only
        // the reference is taken; the cast expects that fragment to be a CampaignNearyByFragment.
        if (fragmentManager.findFragmentById(R.id.fishmen_allView) != null) {
            campaignFragment = (CampaignNearyByFragment) fragmentManager.findFragmentById(R.id.fishmen_allView);
            return;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        campaignFragment = CampaignNearyByFragment.newInstance(lonValue,latValue);
        // Added only when the fragment manager has not restored one into the container.
        transaction.add(R.id.fishmen_allView,campaignFragment);
        transaction.commitAllowingStateLoss();




    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
