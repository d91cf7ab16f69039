/*
 * Screen that shows one campaign's detail for a post id. launchActivity puts the id into an intent
 * extra, and onCreate sets the layout, a white status bar and a back button that finishes the
 * activity. onCreate then reads the id and, on a fresh create only, adds a CampaignDetailFragment
 * built from it into the container.
 */
package com.cyririo.zyfish.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.ui.BaseActivity;
import com.cyririo.zyfish.ui.widget.StatusBarCompat;

public class CampaignDetailActivity extends BaseActivity {

    private String postId;
    private CampaignDetailFragment mCampaignFragment;

    /**
     * The extra key here must match the one read back in onCreate.
     */
    public static void launchActivity(Context context, String postId) {
        Intent intent = new Intent(context, CampaignDetailActivity.class);
        intent.putExtra("campaign_postid_key", postId);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.campaign_detail_layout);

        StatusBarCompat.compat(this, getResources().getColor(R.color.white));

        findViewById(R.id.app_back_img_id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        postId = getIntent().getStringExtra("campaign_postid_key");
        // Only added on a fresh create; a recreated activity gets its fragment restored from
        // saved state, so adding another would duplicate it in the container.
        if (savedInstanceState == null) {
            initFragment();
        }
    }

    private void initFragment() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // initFragment runs only from a fresh onCreate, where the field is still null, so a new
        // fragment is built from the current postId.
        if (mCampaignFragment == null) {
            mCampaignFragment = CampaignDetailFragment.newInstance(postId);
        }
        ft.add(R.id.frontpage_campaign_id,mCampaignFragment);
        ft.commit();
    }
}
