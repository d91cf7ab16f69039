package com.cyririo.zyfish.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.cyririo.zyrefresh.ZYFishProgressView;
import com.cyririo.zyfish.viewModel.WebViewViewModel;

import org.json.JSONArray;

/**
 * Screen for reporting a web page. launchActivity puts the page URL into the intent, and onCreate
 * reads it back and builds the web view model. sendReportWithText passes the URL, the text, an
 * empty JSON array and a callback holding this activity to that model's report call. A progress
 * dialog shows while the report is sent, and dissMisssDialog hides it.
 */
public class WebViewReportActivity extends ReportActivity {

    private WebViewViewModel viewModel;

    private String webViewUrl;

    private ZYFishProgressView loadingDialog;

    public static void launchActivity(Context context,String url){
        Intent intent = new Intent(context,WebViewReportActivity.class);
        intent.putExtra("webview_url",url);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null if the activity was started without the extra; launchActivity always sets it.
        webViewUrl = getIntent().getStringExtra("webview_url");
        viewModel = new WebViewViewModel(this);
    }

    @Override
    void sendReportWithText(String content) {
        // Empty or null text sends nothing and opens no dialog.
        if (!TextUtils.isEmpty(content)) {
            loadingDialog = ZYFishProgressView.show(this,"正在发送数据,请稍等...",false,null);
            viewModel.report(webViewUrl,content,new JSONArray(),new WebViewReportCallback(this));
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
