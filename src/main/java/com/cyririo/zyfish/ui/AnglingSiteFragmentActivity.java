/*
 * Shows the angling-site screen by hosting one AnglingSiteFragment in the angling_layout container
 * and wiring two title-bar icons. The right icon logs an analytics event and opens
 * SearchAnglingSiteActivity with the fragment's current coordinates packed into a LatLng extra.
 * The icon to its left logs a different event and opens the map view for the current date. The
 * search handler reads from the fragment stored by initAppUI, so that method must run before any
 * click can arrive.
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
import com.cyririo.zyfish.fragment.AnglingSiteFragment;
import com.umeng.analytics.MobclickAgent;

import java.util.Date;

public class AnglingSiteFragmentActivity extends CustomTitleBarActivity {

    private FragmentManager fragmentManager;

    /**
     * Set in initAppUI, either to the fragment the manager already holds or to a newly added one;
     * the search click reads coordinates from it.
     */
    private AnglingSiteFragment anglingSiteFragment;

    public static void launchActivity(Context context){
        Intent intent=new Intent(context,AnglingSiteFragmentActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.angling_site_activity);
        // Runs right after setContentView so the angling_layout container exists when the fragment
        // is looked up or added.
        initAppUI();
        setReturnVisible();
        setHeaderTitle("钓场");
        setRightTitleBarIcon(R.drawable.sousuo_icon);
        setRightToLeftTitleBarIcon(R.drawable.dc_location_icon);
        setRightToLeftTitleBarOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MobclickAgent.onEvent(AnglingSiteFragmentActivity.this,"fish_spot_map");
                AnglingMapModelActivity.launchActivity(AnglingSiteFragmentActivity.this,new Date());
            }
        });

        setRightTitleBarOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MobclickAgent.onEvent(AnglingSiteFragmentActivity.this,"fish_spot_search");
                double currentLatitude=anglingSiteFragment.getCurrentLatitude();
                double currentLongitude=anglingSiteFragment.getCurrentLongitude();
                Intent intent=new Intent(AnglingSiteFragmentActivity.this, SearchAnglingSiteActivity.class);
                // Latitude and longitude are read at click time, so the search screen gets
                // whatever position the fragment holds at that moment.
                intent.putExtra("currentLatLng",new LatLng(currentLatitude,currentLongitude));
                startActivity(intent);
                overridePendingTransition(R.anim.in_from_top,R.anim.fade_out);
            }
        });
    }

    private void initAppUI(){
        fragmentManager=getSupportFragmentManager();
        // After a recreation the manager can already hold a fragment in angling_layout; reusing it
        // avoids stacking a second copy on top.
        anglingSiteFragment=(AnglingSiteFragment)fragmentManager.findFragmentById(R.id.angling_layout);
        if(anglingSiteFragment!=null){
            return;
        }
        FragmentTransaction ft=fragmentManager.beginTransaction();
        anglingSiteFragment=new AnglingSiteFragment();
        ft.add(R.id.angling_layout,anglingSiteFragment);
        // commitAllowingStateLoss lets the add go through even after state was saved, accepting
        // that the add may not survive a restore.
        ft.commitAllowingStateLoss();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
