package com.cyririo.zyfish.ui;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.cyririo.zyfish.domain.neterror.NetError;
import com.cyririo.zyfish.viewModel.BaseViewModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The answer to a report sent from a report screen: closes the screen's progress dialog, then either
 * says so and closes the screen, or shows the server's text (common_error) or a failure toast.
 */
public abstract class ReportAnswerCallback implements BaseViewModel.BaseRequestCallBack {

    private final Activity activity;

    protected ReportAnswerCallback(Activity activity) {
        this.activity = activity;
    }

    /** Closes the report screen's progress dialog. */
    protected abstract void dismissDialog();

    @Override
    public void onResponse(Object response) {
        // The dialog is closed first on both paths, so it never stays up once an answer arrives.
        dismissDialog();
        Toast.makeText(activity, "举报成功", Toast.LENGTH_SHORT).show();
        activity.finish();
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        dismissDialog();
        String message = "举报失败";
        // Without a response body, the default 举报失败 text is shown.
        if (error != null && error.networkResponse != null && error.networkResponse.data != null) {
            try {
                NetError netError = new NetError(new JSONObject(new String(error.networkResponse.data)));
                // Only a common_error with non-empty text replaces the default. Other error codes,
                // and bodies that are not JSON, keep 举报失败.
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
