package com.cyririo.zyfish.ui;

import android.text.TextUtils;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.cyririo.zyfish.domain.neterror.NetError;
import com.cyririo.zyfish.viewModel.BaseViewModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The answer to a report of a web page sent from WebViewReportActivity: closes the progress dialog, then either
 * says so and closes the screen, or shows the server's text (common_error) or a failure toast.
 */
public class WebViewReportCallback implements BaseViewModel.BaseRequestCallBack {

    private final WebViewReportActivity activity;

    public WebViewReportCallback(WebViewReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        activity.dissMisssDialog();
        Toast.makeText(activity, "举报成功", Toast.LENGTH_SHORT).show();
        activity.finish();
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.dissMisssDialog();
        String message = "举报失败";
        if (error != null && error.networkResponse != null && error.networkResponse.data != null) {
            try {
                NetError netError = new NetError(new JSONObject(new String(error.networkResponse.data)));
                if ("common_error".equals(netError.getError()) && !TextUtils.isEmpty(netError.getErrorContent())) {
                    message = netError.getErrorContent();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }
}
