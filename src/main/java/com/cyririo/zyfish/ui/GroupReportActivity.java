package com.cyririo.zyfish.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.cyririo.zyfish.ui.widget.LoadingDialog;
import com.cyririo.zyfish.viewModel.GroupReportViewModel;

/**
 * Report screen for a group; the group id is kept in the inherited reportTargetId field.
 */
public class GroupReportActivity extends ReportActivity {

    private GroupReportViewModel viewModel;

    private LoadingDialog loadingDialog;

    public static void launchActivity(Context context,String grpoupId){
        Intent intent = new Intent(context,GroupReportActivity.class);
        intent.putExtra("KEY_GROUP_ID",grpoupId);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null when the activity was started without the "KEY_GROUP_ID" extra.
        reportTargetId = getIntent().getStringExtra("KEY_GROUP_ID");
        viewModel = new GroupReportViewModel(this);
    }

    @Override
    void submitReport(String content) {
        // Empty or null content sends nothing and shows no loading dialog.
        if (!TextUtils.isEmpty(content)) {
            loadingDialog = LoadingDialog.show(this,"正在发送数据,请稍等...",false,null);
            viewModel.report(reportTargetId,content,new GroupReportCallback(this));
        }
    }


    /**
     * Repeated calls are harmless because the dialog reference is cleared once dismissed.
     */
    public void dissMisssDialog(){
        if (loadingDialog != null && loadingDialog.isShowing()){
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }
}
