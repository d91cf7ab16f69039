/*
 * Hosts MeActivityFragment in contain_layout under a titled header with a return button.
 * launchActivity stores the given id under the "userName" extra, and onCreate reads that key back
 * and passes the value to the fragment, so the key must match in both places; a missing extra
 * gives null, which is passed on unchanged.
 */
package com.cyririo.zyfish.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.ui.CustomTitleBarActivity;

public class UserCampaignActivity extends CustomTitleBarActivity {

    public static void launchActivity(Context context, String userId) {
        Intent intent = new Intent(context, UserCampaignActivity.class);
        intent.putExtra("userName", userId);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHeaderTitle("我的活动");
        setReturnVisible();

        setContentView(R.layout.activity_user_campaign);

        String userName = getIntent().getStringExtra("userName");

        // The fragment is added on first creation only; after recreation the fragment manager restores it.
        if (savedInstanceState == null) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            MeActivityFragment meActivityFragment = MeActivityFragment.newInstance(userName);
            fragmentTransaction.add(R.id.contain_layout, meActivityFragment);
            fragmentTransaction.commit();
        }

    }
}
