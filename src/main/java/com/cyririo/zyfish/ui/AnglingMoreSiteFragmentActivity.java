/*
 * Hosts the nearby angling sites fragment, passing the two coordinates from launchActivity through
 * the intent into AnglingMoreSiteFragment.newInstance.
 */
package com.cyririo.zyfish.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.amap.api.maps.model.LatLng;
import com.cyririo.zyfish.R;
import com.cyririo.zyfish.fragment.AnglingMoreSiteFragment;

public class AnglingMoreSiteFragmentActivity extends CustomTitleBarActivity {

    /**
     * Intent keys shared by launchActivity and onCreate.
     */
    private static final String CURRENT_LATLNG = "current_latlng";
    private static final String CURRENT_LATLNG_2 = "current_latlng_2";

    private AnglingMoreSiteFragment anglingMoreSiteFragment;

    private FragmentManager fragmentManager;
    private LatLng currentLatLng;
    private LatLng currentLatLng2;

    /**
     * Both LatLng values travel as Parcelable extras; onCreate reads them back under the same
     * keys.
     */
    public static void launchActivity(Context context,LatLng mCurrentLatLng,LatLng mLoctionLaTLng){
        Intent intent = new Intent(context,AnglingMoreSiteFragmentActivity.class);
        intent.putExtra(CURRENT_LATLNG,mCurrentLatLng);
        intent.putExtra(CURRENT_LATLNG_2,mLoctionLaTLng);
        context.startActivity(intent);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.angling_site_activity);

        currentLatLng = getIntent().getParcelableExtra(CURRENT_LATLNG);
        currentLatLng2 = getIntent().getParcelableExtra(CURRENT_LATLNG_2);

        // Runs after both extras are read, because the fragment is built from them.
        initAppUI();
        setReturnVisible();
        setHeaderTitle("附近钓场");
    }


    private void initAppUI(){
        fragmentManager = getSupportFragmentManager();
        anglingMoreSiteFragment = (AnglingMoreSiteFragment) fragmentManager.findFragmentById(R.id.angling_layout);
        // A fragment already in the container, restored with saved state, is kept, so a second
        // copy is not added.
        if (anglingMoreSiteFragment != null) {
            return;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        anglingMoreSiteFragment = AnglingMoreSiteFragment.newInstance(currentLatLng,currentLatLng2);

        // The fragment is added only when none was restored into the container.
        transaction.add(R.id.angling_layout,anglingMoreSiteFragment);
        // Committing even after state is saved avoids an exception, but the transaction can then
        // be lost.
        transaction.commitAllowingStateLoss();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();


    }


}
