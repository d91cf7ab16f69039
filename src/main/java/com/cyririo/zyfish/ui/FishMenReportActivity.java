/*
 * Screen for reporting a user. launchActivity puts the user id into the intent, and onCreate reads
 * it back and builds the account view model. sendReportWithText passes the id, the text, an empty
 * JSON array and a callback holding this activity to that model's report call. A progress dialog
 * shows while the report is sent, and dissMisssDialog hides it.
 */
package com.cyririo.zyfish.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.cyririo.zyrefresh.ZYFishProgressView;
import com.cyririo.zyfish.viewModel.AccountViewModel;

import org.json.JSONArray;

public class FishMenReportActivity extends ReportActivity {

    private AccountViewModel viewModel;

    private ZYFishProgressView loadingDialog;

    private String userId;

    public static void launchActivity(Context startContext, String userId) {
        Intent intent = new Intent(startContext, FishMenReportActivity.class);
        intent.putExtra("KEY_USERNAME_ID", userId);
        startContext.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Null if the activity was started without the extra; launchActivity always sets it.
        userId = getIntent().getStringExtra("KEY_USERNAME_ID");

        viewModel = new AccountViewModel(this);
    }

    @Override
    void sendReportWithText(String content) {
        // Empty or null text sends nothing and opens no dialog.
        if (!TextUtils.isEmpty(content)) {
            loadingDialog = ZYFishProgressView.show(this,"正在发送数据,请稍等...",false,null);
            viewModel.report(userId,content,new JSONArray(),new FishMenReportCallback(this));
        }
    }


    /**
     * Public, so it can be called from outside the activity.
     */
    public void dissMisssDialog(){
        if (loadingDialog != null && loadingDialog.isShowing()){
            loadingDialog.dismiss();
            // Cleared after dismissing, so a second call does nothing.
            loadingDialog = null;
        }
    }
}
