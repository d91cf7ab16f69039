/*
 * Screen for reporting a group. launchActivity puts the group id into the intent, and onCreate
 * reads it back and builds the groups view model. sendReportWithText passes the id, the text, an
 * empty JSON array and a callback holding this activity to that model's report call. A progress
 * dialog shows while the report is sent, and dissMisssDialog hides it.
 */
package com.cyririo.zyfish.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.cyririo.zyrefresh.ZYFishProgressView;
import com.cyririo.zyfish.viewModel.GroupsViewModel;

import org.json.JSONArray;

public class GroupReportActivity extends ReportActivity {

    private GroupsViewModel viewModel;

    private String reportTargetId;

    private ZYFishProgressView loadingDialog;

    public static void launchActivity(Context context,String grpoupId){
        Intent intent = new Intent(context,GroupReportActivity.class);
        intent.putExtra("KEY_GROUP_ID",grpoupId);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null if the activity was started without the extra; launchActivity always sets it.
        reportTargetId = getIntent().getStringExtra("KEY_GROUP_ID");
        viewModel = new GroupsViewModel(this);
    }

    @Override
    void sendReportWithText(String content) {
        // Empty or null text sends nothing and opens no dialog.
        if (!TextUtils.isEmpty(content)) {
            loadingDialog = ZYFishProgressView.show(this,"正在发送数据,请稍等...",false,null);
            viewModel.report(reportTargetId,content,new JSONArray(),new GroupReportCallback(this));
        }
    }


    public void dissMisssDialog(){
        if (loadingDialog != null && loadingDialog.isShowing()){
            loadingDialog.dismiss();
            // Cleared after dismissing, so a second call does nothing.
            loadingDialog = null;
        }
    }
}
