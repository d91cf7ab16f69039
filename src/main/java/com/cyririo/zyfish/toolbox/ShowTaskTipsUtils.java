package com.cyririo.zyfish.toolbox;

import android.text.TextUtils;

import com.cyririo.zyfish.application.ZYApplication;
import com.cyririo.zyfish.utils.ToastUtils;
import com.cyririo.zyfish.utils.UIKit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the task reward tip that the server adds to a successful answer when the request
 * completed one of the user's tasks: {"task_tips": "完成任务，金币+5", ...}.
 */
public class ShowTaskTipsUtils {

    public static final String TASK_TIPS_KEY = "task_tips";

    /**
     * Called on Volley's network thread with every successful body; answers that are not a JSON
     * object or carry no tip show nothing.
     */
    public static void shouldShowTaskTips(String jsonString) {
        // A cheap check that skips arrays and plain text before parsing. Leading whitespace is
        // allowed.
        if (TextUtils.isEmpty(jsonString) || !jsonString.trim().startsWith("{")) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            final String tips = jsonObject.optString(TASK_TIPS_KEY);
            if (TextUtils.isEmpty(tips)) {
                return;
            }
            // This runs on the network thread, so the toast is moved to the main thread.
            UIKit.runOnMainThreadAsync(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.showShortToast(ZYApplication.getAppContext(), tips);
                }
            });
        } catch (JSONException e) {
            // A body that fails to parse only logs, and the request's own delivery goes on.
            e.printStackTrace();
        }
    }
}
