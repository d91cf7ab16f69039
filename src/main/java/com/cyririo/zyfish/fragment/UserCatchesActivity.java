/*
 * Hosts ReleaseCatchesFragment in the same container layout UserCampaignActivity uses, under a
 * titled header with a return button. launchActivity stores the id under "userName", and onCreate
 * hands that extra to the fragment on first creation. Back presses go first to the GSY video
 * player so a full-screen video can leave full screen before the screen itself is closed.
 */
package com.cyririo.zyfish.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.ui.CustomTitleBarActivity;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class UserCatchesActivity extends CustomTitleBarActivity {

    public static void launchActivity(Context context, String userId) {
        Intent intent = new Intent(context, UserCatchesActivity.class);
        intent.putExtra("userName", userId);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHeaderTitle("我的渔获");
        setReturnVisible();

        setContentView(R.layout.activity_user_campaign);

        String userName = getIntent().getStringExtra("userName");

        // The fragment is added on first creation only; after recreation the fragment manager restores it.
        if (savedInstanceState == null) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            ReleaseCatchesFragment releaseCatchesFragment = ReleaseCatchesFragment.newInstance(userName);
            fragmentTransaction.add(R.id.contain_layout, releaseCatchesFragment);
            fragmentTransaction.commit();
        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onBackPressed() {
        // backFromWindowFull returns true when it handled the press by leaving full-screen
        // playback; only otherwise does the default back handling run.
        if (StandardGSYVideoPlayer.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }
}
