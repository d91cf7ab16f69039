/*
 * Base activity that takes the app's shared Volley request queue on creation, turns on the
 * analytics library's crash capture and reports each resume and pause to it. It also offers a
 * cancelable shaking message dialog whose single button closes it.
 */
package com.cyririo.zyfish.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.android.volley.RequestQueue;
import com.cyririo.zyfish.toolbox.AppVolleyManage;
import com.cyririo.zyfish.utils.dialog.ZYDialogBuilder;
import com.cyririo.zyfish.utils.dialog.Effectstype;
import com.umeng.analytics.MobclickAgent;

public class BaseActivity extends AppCompatActivity {

    /**
     * Public so subclasses can add their requests to the queue returned by AppVolleyManage.
     */
    public RequestQueue mRequestQueue;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRequestQueue= AppVolleyManage.getRequestQueue();
        //捕获程序崩溃日志
        MobclickAgent.setCatchUncaughtExceptions(true);
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume report is matched by a pause report in onPause, so the analytics library can
        // track when the activity is visible.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * The dialog can be closed by its button, by back or by a touch outside it.
     */
    public void onShowDialog(String msg){
        final ZYDialogBuilder customDialog = ZYDialogBuilder.getInstance(this);
        customDialog.withEffect(Effectstype.Shake)
                .withMessage(msg)
                .withDuration(700)
                .isCancelable(true)
                .isCancelableOnTouchOutside(true)
                .setButton1Click(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        customDialog.dismiss();
                    }
                })
                .show();
    }
}
