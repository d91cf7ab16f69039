/*
 * Report screen for a campaign post. It takes the post id from the launching intent, sends the
 * typed report text for that post through CampaignViewModel while a progress view is shown, and on
 * success shows a toast and closes.
 */
package com.cyririo.zyfish.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.cyririo.zyfish.viewModel.BaseViewModel;
import com.cyririo.zyfish.viewModel.CampaignViewModel;
import com.cyririo.zyrefresh.ZYFishProgressView;

public class CampaineReportActivity extends ReportActivity {
    private static final String KEY_POST_ID = "KEY_POST_ID";

    /**
     * The post id travels in the intent under KEY_POST_ID and is read back in onCreate.
     */
    public static void launchActivity(Context context, String postId) {
        Intent intent = new Intent(context, CampaineReportActivity.class);
        intent.putExtra(KEY_POST_ID, postId);
        context.startActivity(intent);
    }

    private String postId;
    private CampaignViewModel campaignViewModel;
    private ZYFishProgressView appProgressView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        postId = getIntent().getStringExtra(KEY_POST_ID);
        campaignViewModel = new CampaignViewModel(this);

    }

    @Override
    void sendReportWithText(String reportText) {
        if (!TextUtils.isEmpty(reportText)) {
            appProgressView = ZYFishProgressView.show(this, "正在发送数据,请稍等...", false, null);
            campaignViewModel.report(postId, reportText, new BaseViewModel.BaseRequestCallBack() {
                @Override
                public void onResponse(Object result) {
                    dissMisssDialog();
                    Toast.makeText(CampaineReportActivity.this, "举报成功", Toast.LENGTH_SHORT).show();
                    finish();
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                    // A failed report only removes the progress view; the screen stays open.
                    dissMisssDialog();
                }
            });
        }
    }



    public void dissMisssDialog() {
        // The field is cleared after dismissing, so a second call does nothing.
        if ((null != appProgressView) && (appProgressView.isShowing())) {
            appProgressView.dismiss();
            appProgressView = null;
        }
    }
}
