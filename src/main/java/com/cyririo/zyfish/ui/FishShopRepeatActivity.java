/*
 * Lets a user report a fishing-tackle shop as a duplicate by entering a description plus name,
 * phone and WeChat contact, and posts the report in one request. onCreate reads id and type from
 * the launch intent and binds the four fields. The Submit title-bar button validates the fields,
 * opens a progress dialog and sends the report, and both request callbacks close that dialog.
 */
package com.cyririo.zyfish.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.android.volley.VolleyError;
import com.cyririo.zyfish.R;
import com.cyririo.zyfish.domain.anglingsite.YJDjsonResponse;
import com.cyririo.zyfish.viewModel.BaseViewModel;
import com.cyririo.zyfish.viewModel.DeviceViewModel;
import com.cyririo.zyrefresh.ZYFishProgressView;
import com.umeng.analytics.MobclickAgent;

public class FishShopRepeatActivity extends CustomTitleBarActivity implements View.OnClickListener {


    public static final String WENTI_REPORT = "wenti_report";
    public static final String KEY_POST_ID = "KEY_POST_ID";
    protected String postId;
    public String extraReportType = "";
    private String mTypeValue = "";
    private String id;
    private String type;
    private EditText release_content;
    private EditText contact_name_et;
    private EditText contact_tel_et;
    private EditText contact_wechat_et;
    private ZYFishProgressView appProgressView;

    /**
     * The context must be an Activity because of the cast used for the transition; id and type are
     * read in onCreate and sent with the report.
     */
    public static void launchActivity(Context mContext, String id, String type) {
        Intent intent = new Intent(mContext, FishShopRepeatActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("type", type);
        mContext.startActivity(intent);
        ((Activity) mContext).overridePendingTransition(R.anim.in_from_top, R.anim.fade_out);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fishshop_chongfu_layout);
        id = getIntent().getStringExtra("id");
        type = getIntent().getStringExtra("type");
        setHeaderTitle("渔具店重复");
        setReturnVisible();
        setRightTitleBarText("提交");
        setRightTitleBarTextColor(getResources().getColor(R.color.blue));
        setRightTitleBarOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendWeatherReportData();
            }
        });
        release_content = (EditText) findViewById(R.id.release_content);
        contact_name_et = (EditText) findViewById(R.id.contact_name_et);
        contact_tel_et = (EditText) findViewById(R.id.contact_tel_et);
        contact_wechat_et = (EditText) findViewById(R.id.contact_wechat_et);
    }

    /**
     * All four fields are required; if any is empty, a dialog is shown and no request is made.
     */
    private void sendWeatherReportData() {
        if (TextUtils.isEmpty(release_content.getText().toString()) ||
                TextUtils.isEmpty(contact_name_et.getText().toString()) ||
                TextUtils.isEmpty(contact_tel_et.getText().toString()) ||
                TextUtils.isEmpty(contact_wechat_et.getText().toString())
                ) {
            onShowDialog("请提交完整信息");
            return;
        }
        appProgressView = ZYFishProgressView.show(this, "正在发送数据,请稍等...", false, null);
        postWeaterhData();
    }

    /**
     * Passes 5 with the contact fields, null in the image slot and the description text in the
     * next argument.
     */
    private void postWeaterhData() {
        DeviceViewModel deviceViewModel = new DeviceViewModel(this);
        deviceViewModel.BCRL(5, id, contact_wechat_et.getText().toString(), contact_tel_et.getText().toString(),
                contact_name_et.getText().toString(),
                type, null, release_content.getText().toString(), null, null, null,
                null, null, new BaseViewModel.BaseRequestCallBack<YJDjsonResponse>() {

                    @Override
                    public void onResponse(YJDjsonResponse s) {
                        dissMisssDialog();
                        // The server's info text is shown only when both info and type are
                        // present; otherwise the dialog simply closes.
                        if (s != null && s.getInfo() != null && s.getType() != null) {
                            onShowDialog2(s.getInfo());
                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        dissMisssDialog();
                        onShowDialog("上传失败");
                    }
                });
    }

    /**
     * Dismisses only a dialog that is showing and clears the reference, so calling it from both
     * callbacks does nothing the second time.
     */
    public void dissMisssDialog() {
        if (appProgressView != null && appProgressView.isShowing()) {
            appProgressView.dismiss();
            appProgressView = null;
        }
    }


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

    /**
     * Finishes with the reverse of the slide-in used when launching.
     */
    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.out_from_top);
    }

    /**
     * setIntent is not called here, so id and type keep their values from the first launch.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.report_time_layout) {
            SelectFishMethodTypeActivity.launchActivity(this, null, "");
        }
    }

}
