/*
 * Collects a closure report: the user picks one of four reasons from a bottom popup and fills four
 * text fields. Submit checks all of them, shows a progress view and sends them with the intent's
 * id and type through BCRL with code 2. The popup stores its choice in mTypeValue and shows it in
 * report_yuanyin. The server reply closes the progress view and shows the returned info, or a
 * failure message on error.
 */
package com.cyririo.zyfish.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.cyririo.zyfish.R;
import com.cyririo.zyfish.domain.anglingsite.YJDjsonResponse;
import com.cyririo.zyfish.thirdparty.pickerview.SingleChangePopupWindow;
import com.cyririo.zyfish.viewModel.BaseViewModel;
import com.cyririo.zyfish.viewModel.DeviceViewModel;
import com.cyririo.zyrefresh.ZYFishProgressView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Package com.cyririo.zyfish.ui
 * DiaoChangeYiGuanActivity  钓场已关
 */

public class DiaoChangeYiGuanActivity extends CustomTitleBarActivity implements View.OnClickListener {
    public static final String WENTI_REPORT = "wenti_report";
    public static final String KEY_POST_ID = "KEY_POST_ID";
    public String extraReportType = "";
    protected String postId;
    private RelativeLayout report_time_layout;
    private TextView report_yuanyin;
    private EditText release_content,release_name,release_tel,release_wechat;
    private ZYFishProgressView appProgressView;
    private SingleChangePopupWindow mAllTypePopupWindow;
    private List<String> dataType = new ArrayList<>();
    /**
     * Reason labels shown in the popup. Arrays.asList wraps them as a fixed-size list in dataType.
     */
    private String[] normalArray = {"永久关闭","冬季歇业","短时间歇业","短期封塘"};
    private int mTimeIndex = -1;
    /**
     * Stays empty until the popup reports a choice, and an empty value blocks submit.
     */
    private String mTypeValue ="";
    private String id;
    private String type;
    boolean uploadFailed = false;

    /**
     * The context must be an Activity for the transition cast. id and type are forwarded unchanged
     * to BCRL.
     */
    public static void launchActivity(Context context, String id, String type){
        Intent intent = new Intent(context, DiaoChangeYiGuanActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("type", type);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.in_from_top, R.anim.fade_out);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.diaochang_yiguan_layout);
        id = getIntent().getStringExtra("id");
        type = getIntent().getStringExtra("type");

        setHeaderTitle("钓场已关");
        setReturnVisible();
        dataType = Arrays.asList(normalArray);
        setRightTitleBarText("提交");
        setRightTitleBarTextColor(getResources().getColor(R.color.blue));
        // The popup is built once here, before any tap can call showType.
        initAllSinglePopupWindow();
        setRightTitleBarOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendWeatherReportData();
            }
        });

        report_time_layout = (RelativeLayout) findViewById(R.id.report_time_layout);
        report_yuanyin = (TextView) findViewById(R.id.report_yuanyin);
        release_content = (EditText) findViewById(R.id.release_content);
        release_name = (EditText) findViewById(R.id.release_name);
        release_tel = (EditText) findViewById(R.id.release_tel);
        release_wechat = (EditText) findViewById(R.id.release_wechat);

        // Only the reason row is clickable; onClick routes it to the popup.
        report_time_layout.setOnClickListener(this);
    }

    /**
     * The reason is checked first, then all four text fields. Any empty one stops the send with a
     * prompt, so no partial report is sent.
     */
    private void sendWeatherReportData() {
        if (TextUtils.isEmpty(mTypeValue)){
            onShowDialog("请选择关闭原因");
        } else if (TextUtils.isEmpty(release_content.getText().toString()) || TextUtils.isEmpty(release_name.getText().toString())
                || TextUtils.isEmpty(release_tel.getText().toString()) || TextUtils.isEmpty(release_wechat.getText().toString()) ) {
            onShowDialog("请填写完整内容");
        } else {
            appProgressView = ZYFishProgressView.show(this, "正在发送数据,请稍等...", false, null);
            postWeaterhData();
        }
    }

    private void postWeaterhData() {
        DeviceViewModel deviceViewModel = new DeviceViewModel(DiaoChangeYiGuanActivity.this);
        // Arguments in order: code 2, id, WeChat, phone, name, type, null, the displayed reason,
        // the free text, then four nulls. The displayed reason equals mTypeValue once a choice was
        // made.
        deviceViewModel.BCRL(2,
                id,  release_wechat.getText().toString(), release_tel.getText().toString(), release_name.getText().toString(), type,
                null,report_yuanyin.getText().toString(),release_content.getText().toString(),
                null,null,null,null, new BaseViewModel.BaseRequestCallBack<YJDjsonResponse>() {
                    @Override
                    public void onResponse(YJDjsonResponse yjDjsonResponse) {
                        dissMisssDialog();
                        if (yjDjsonResponse != null && yjDjsonResponse.getInfo() != null && yjDjsonResponse.getType() != null ) {
                            onShowDialog2(yjDjsonResponse.getInfo());
                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        dissMisssDialog();
                        onShowDialog("上传失败");
                    }
                });

    }
    public void dissMisssDialog() {
        if (appProgressView != null && appProgressView.isShowing()) {
            appProgressView.dismiss();
            appProgressView = null;
        }
    }


    /**
     * Of the three callbacks, only onSelectValue acts: it records the chosen label and displays
     * it.
     */
    private void initAllSinglePopupWindow() {
        mAllTypePopupWindow = new SingleChangePopupWindow(this);
        mAllTypePopupWindow.setOnSingleChangeNumberSelectListener(new SingleChangePopupWindow.OnSingleChangeNumberSelectListener() {
            @Override
            public void onNumberSelect(int number) {

            }

            @Override
            public void onSelectValue(String value) {
                mTypeValue = value;
                report_yuanyin.setText( value + "");
            }

            @Override
            public void onClean() {

            }
        });

    }
    //选择关闭原因
    private void showType() {
        // Shows the reason list anchored to the bottom of the report layout.
        mAllTypePopupWindow.showAtLocation(findViewById(R.id.weather_report_layout), Gravity.BOTTOM, 0, 0, dataType);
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


    @Override
    public void onBackPressed() {

        this.finish();
        overridePendingTransition(R.anim.fade_in, R.anim.out_from_top);
    }

    /**
     * The new intent is not stored, so id and type keep their launch values.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.report_time_layout:
                showType();
                break;
        }
    }
}
