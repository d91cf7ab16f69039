/*
 * Screen titled "附近" with a return button that hosts a NearByFishMenFragment in the
 * nearby_containt container. launchActivity opens it from a Context, and onCancleClick closes it.
 */
package com.cyririo.zyfish.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.ui.CustomTitleBarActivity;

public class NearByFishMenActivity extends CustomTitleBarActivity {
    FragmentTransaction fragmentTransaction;

    /**
     * Adds no new-task flag, so the context should be an Activity.
     */
    public static void launchActivity(Context c) {
        Intent mIntent = new Intent(c, NearByFishMenActivity.class);
        c.startActivity(mIntent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHeaderTitle("附近");
        setReturnVisible();
        setContentView(R.layout.nearby_fishmen_activity);
        // Adds the fragment on first creation only; on recreation the restored fragment
        // already exists and is kept.
        if (savedInstanceState == null) {
            fragmentTransaction = getSupportFragmentManager().beginTransaction();
            NearByFishMenFragment nearByFishMenFragment = new NearByFishMenFragment();
            fragmentTransaction.add(R.id.nearby_containt,nearByFishMenFragment).commit();
        }
    }

    /**
     * Has the single-View signature Android requires for layout onClick handlers; it only finishes
     * the activity.
     */
    public void onCancleClick(View view) {
        finish();
    }
}
