/*
 * Hosts the user's own campaign screen: it inflates activity_campaign_me, wires the finish button
 * to close the activity and makes the window background transparent. It places a
 * MeCampaignFragment into the cam_context_view container on every creation.
 */
package com.cyririo.zyfish.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.ui.BaseActivity;

public class MeCampaignActivity extends BaseActivity {

    private MeCampaignFragment mCampaignFragment;

    /**
     * Starts this screen from any Context with no extras.
     */
    public static void launchActivity(Context context) {
        Intent intent = new Intent(context, MeCampaignActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_campaign_me);

        findViewById(R.id.me_cam_finish_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // A ColorDrawable of 0 is transparent ARGB, and the decor view background is cleared, so
        // only the layout draws.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getWindow().getDecorView().setBackgroundDrawable(null);
        // Runs on every onCreate, including recreation, so the duplicate check lives inside
        // initFragment instead of depending on savedInstanceState.
        initFragment();
    }

    /**
     * Reuses the container id cam_context_view, so activity_campaign_me must define that id. A
     * fragment already restored into the container is reused rather than added again.
     */
    private void initFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // instanceof is false for null, so an empty container falls through to the add path below.
        if (fragmentManager.findFragmentById(R.id.cam_context_view) instanceof MeCampaignFragment) {
            mCampaignFragment = (MeCampaignFragment) fragmentManager.findFragmentById(R.id.cam_context_view);
            return;
        }
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        if (mCampaignFragment == null) {
            mCampaignFragment = new MeCampaignFragment();
        }
        fragmentTransaction.add(R.id.cam_context_view, mCampaignFragment);
        fragmentTransaction.commit();
    }
}
