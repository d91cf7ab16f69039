/*
 * Shows a form for reporting a tackle shop as closed. The user picks a reason from a bottom popup
 * with four fixed options and fills in a description, a name, a phone number and a WeChat id. On
 * submit all inputs are checked, and then DeviceViewModel.BCRL sends them with the id and type
 * from the launching intent. A progress view stays up during the request and is dismissed in both
 * callbacks.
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

public class FishShopYiGuanActivity extends CustomTitleBarActivity implements View.OnClickListener {


    public static final String WENTI_REPORT = "wenti_report";
    public static final String KEY_POST_ID = "KEY_POST_ID";

    private RelativeLayout report_time_layout;

    private SingleChangePopupWindow mAllTypePopupWindow;
    private List<String> dataType = new ArrayList<>();

    private TextView report_yuanyin;
    private EditText release_content;
    private EditText release_name;
    private EditText release_tel;
    private EditText release_wechat;

    public String extraReportType = "";

    private ZYFishProgressView appProgressView;
    private int mTimeIndex = -1;
    /**
     * Options offered by the reason popup; onCreate wraps them into dataType.
     */
    private String[] normalArray = new String[]{"永久关闭","冬季歇业","短时间歇业","其他原因"};
    /**
     * Stays empty until a reason is picked, and submit is refused while it is empty.
     */
    private String mTypeValue = "";
    protected String postId;


    private String id;
    private String type;
    boolean uploadFailed = false;

    /**
     * id and type are read once in onCreate and sent with the report; context must be an Activity
     * for the cast below.
     */
    public static void launchActivity(Context context, String id ,String types){
        Intent intent = new Intent(context, FishShopYiGuanActivity.class);
        intent.putExtra("id",id);
        intent.putExtra("type",types);
        context.startActivity(intent);
        ((Activity)context).overridePendingTransition(R.anim.in_from_top,R.anim.fade_out);
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fishshop_yiguan_layout);
         id = getIntent().getStringExtra("id");
        type = getIntent().getStringExtra("type");
        setHeaderTitle("渔具店已关");
        setReturnVisible();
        initAllSinglePopupWindow();
        // Arrays.asList gives a fixed-size list backed by normalArray.
        dataType = Arrays.asList(normalArray);
        setRightTitleBarText("提交");
        setRightTitleBarTextColor(getResources().getColor(R.color.blue));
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
        // Tapping this row opens the reason popup through onClick.
        report_time_layout.setOnClickListener(this);

    }

    /**
     * The reason is checked before the text fields, and any empty field among the four gives one
     * combined message. The progress view is shown and the request sent only when every check
     * passes.
     */
    private void sendWeatherReportData(){
        if (TextUtils.isEmpty(mTypeValue)) {
            onShowDialog("请选择关闭原因");
        }else if (TextUtils.isEmpty(release_content.getText().toString())
                || TextUtils.isEmpty(release_name.getText().toString())
                || TextUtils.isEmpty(release_tel.getText().toString())
                || TextUtils.isEmpty(release_wechat.getText().toString())) {
            onShowDialog("请填写完整内容");
        }else{
            appProgressView = ZYFishProgressView.show(FishShopYiGuanActivity.this, "正在发送数据,请稍等...", false, null);
            postWeaterhData();
        }

    }

    private void postWeaterhData(){
        DeviceViewModel heartRateViewModel = new DeviceViewModel(this);
        // The literal 2 and the null arguments are passed as they stand. The reason sent is the
        // text of report_yuanyin, which onSelectValue sets to the same value as mTypeValue.
        heartRateViewModel.BCRL(2,
                id,
                release_wechat.getText().toString(),
                release_tel.getText().toString(),
                 release_name.getText().toString(),
                 type,
                 null,
                 report_yuanyin.getText().toString(),
                 release_content.getText().toString(),
                 null,
                 null,
                 null,
                 null, new BaseViewModel.BaseRequestCallBack<YJDjsonResponse>() {
            @Override
            public void onResponse(YJDjsonResponse response) {
                dissMisssDialog();
                if(response != null){
                    if (response.getInfo()!=null&&response.getType()!=null){
                        onShowDialog2(response.getInfo());
                    }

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
     * Nulls the field after dismissing, so a second call does nothing.
     */
    public void dissMisssDialog(){
        if(appProgressView!=null&&appProgressView.isShowing()){
            appProgressView.dismiss();
            appProgressView = null;
        }
    }





    /**
     * Only onSelectValue acts: it stores the picked reason and shows it in report_yuanyin.
     */
    private void initAllSinglePopupWindow(){
        mAllTypePopupWindow = new SingleChangePopupWindow(this);
        mAllTypePopupWindow.setOnSingleChangeNumberSelectListener(new SingleChangePopupWindow.OnSingleChangeNumberSelectListener() {
            @Override
            public void onSelectValue(String value) {

                mTypeValue =value;
                report_yuanyin.setText(""+value);
            }

            @Override
            public void onNumberSelect(int position) {

            }

            @Override
            public void onClean() {

            }
        });
    }

    /**
     * Opens the popup at the bottom of weather_report_layout with the four reasons.
     */
    private void showType(){
        mAllTypePopupWindow.showAtLocation(findViewById(R.id.weather_report_layout), Gravity.BOTTOM, 0, 0,  dataType);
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
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.out_from_top);
    }

    /**
     * setIntent is not called, so id and type keep the values read from the creating intent.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.report_time_layout){
            showType();
        }
    }
}
