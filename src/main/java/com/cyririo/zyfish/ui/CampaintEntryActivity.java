/*
 * Shows a screen with three tappable rows, each opening a different screen: the scan flow with the
 * type "defaultfirsttype", campaign creation, or a promotion web view of
 * Consts.SERVER_APPLY_COOPERATION_URL. The activity holds no data of its own, and its pause and
 * resume events are also reported to MobclickAgent.
 */
package com.cyririo.zyfish.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.cyririo.zyfish.Consts;
import com.cyririo.zyfish.R;
import com.cyririo.zyfish.fragment.CreateCampaignActivity;
import com.cyririo.zyfish.promotion.PromotionWebViewActivity;
import com.umeng.analytics.MobclickAgent;

public class CampaintEntryActivity extends CustomTitleBarActivity {
    private RelativeLayout yrzLayout;
    private RelativeLayout wrzLayout;
    private RelativeLayout quickJoinLayout;

    /**
     * Needs only a Context and passes no extras; the new screen reads nothing from its intent.
     */
    public static void launchActivity(Context context) {
        Intent intent = new Intent(context, CampaintEntryActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.campaint_entry_activity);
        setHeaderTitle("发活动");
        setReturnVisible();
        // The layout must be set first, since initAppUI looks up the three rows in it; a missing
        // id would fail when the listener is set.
        initAppUI();
    }

    private void initAppUI() {
        yrzLayout = (RelativeLayout)findViewById(R.id.yrz_layout);
        wrzLayout = (RelativeLayout)findViewById(R.id.wrz_layout);
        quickJoinLayout = (RelativeLayout)findViewById(R.id.quick_join_layout);
        yrzLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ScanFirstActivity.launchActivity(CampaintEntryActivity.this,
                        "defaultfirsttype");
            }
        });
        wrzLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CreateCampaignActivity.launchActivity(CampaintEntryActivity.this);
            }
        });
        quickJoinLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PromotionWebViewActivity.launchActivity(CampaintEntryActivity.this, Consts.SERVER_APPLY_COOPERATION_URL);
            }
        });
    }

    /**
     * Each MobclickAgent.onPause must pair with the onResume below for the same activity so that
     * the analytics library can time the visit.
     */
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
