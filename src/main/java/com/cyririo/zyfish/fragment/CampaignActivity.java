/*
 * Hosts the campaign screen: it inflates the campaign layout, wires a new-campaign button and a
 * finish button, and on first creation adds one CampaignFragment into the cam_context_view
 * container. The new-campaign button checks the stored login token and opens either the
 * create-campaign screen or the login screen.
 */
package com.cyririo.zyfish.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.db.model.LoginUserModel;
import com.cyririo.zyfish.ui.BaseActivity;
import com.cyririo.zyfish.ui.LoginActivity;

public class CampaignActivity extends BaseActivity{


    private CampaignFragment mCampaignFragment;

    /**
     * Starts this screen from any Context with no extras, so the screen reads nothing from its
     * intent.
     */
    public static void launchActivity(Context context){
        Intent intent = new Intent(context, CampaignActivity.class);
        context.startActivity(intent);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_campaign);

        findViewById(R.id.campaign_new_one).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // TextUtils.isEmpty treats both null and "" as logged out, so the create screen
                // opens only with a non-empty token.
                String token = LoginUserModel.getCurrentUserToken();
                if(!TextUtils.isEmpty(token)){
                    CreateCampaignActivity.launchActivity(CampaignActivity.this);
                }else {
                    LoginActivity.launchActivity(CampaignActivity.this);
                }
            }
        });
        findViewById(R.id.cam_finish_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // A ColorDrawable of 0 is fully transparent ARGB; together with clearing the decor view
        // background, only the layout's own drawing is visible.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getWindow().getDecorView().setBackgroundDrawable(null);
        // On recreation the fragment manager restores the fragment it already holds, so adding
        // here again would stack a second copy in the container.
        if (savedInstanceState == null) {
            initFragment();
        }
    }

    private void initFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        if (mCampaignFragment == null){
            mCampaignFragment = new CampaignFragment();
        }
        fragmentTransaction.add(R.id.cam_context_view, mCampaignFragment);
        fragmentTransaction.commit();
    }
}
