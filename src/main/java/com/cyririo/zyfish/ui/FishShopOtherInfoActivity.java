/*
 * Collects a free-text "other problem" report for a fishing-tackle shop along with contact name,
 * phone and WeChat. onCreate binds the four fields and wires the title-bar submit button to
 * sendWeatherReportData. That method rejects the form if any field is empty, shows a progress view
 * and calls postWeaterhData. postWeaterhData sends the text through DeviceViewModel.BCRL, and its
 * callbacks close the progress view and show the result.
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

public class FishShopOtherInfoActivity extends CustomTitleBarActivity implements View.OnClickListener{
	public static final String WENTI_REPORT = "wenti_report";
	public static final String KEY_POST_ID = "KEY_POST_ID";
	private ZYFishProgressView appProgressView;
	private String id;
	protected String postId;
	private String type;
	private EditText release_content;
	private EditText contact_name_et;
	private EditText contact_tel_et;
	private EditText contact_wechat_et;
	public String extraReportType = "";
	private String mTypeValue = "";


	/**
	 * The context must be an Activity because it is cast to apply the transition; id and type
	 * travel as extras.
	 */
	public static void launchActivity(Context context,String id,String type) {
		Intent intent = new Intent(context, FishShopOtherInfoActivity.class);
		intent.putExtra("id", id);
		intent.putExtra("type", type);
		context.startActivity(intent);
		((Activity) context).overridePendingTransition(R.anim.in_from_top, R.anim.fade_out);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fishshop_other_layout);
		id = getIntent().getStringExtra("id");
		type = getIntent().getStringExtra("type");
		setHeaderTitle("其他问题");
		setReturnVisible();
		setRightTitleBarText("提交");
		setRightTitleBarTextColor(getResources().getColor(R.color.blue));
		setRightTitleBarOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				sendWeatherReportData();
			}
		});
		// The fields are bound after the title bar is set up, but before any tap can reach
		// sendWeatherReportData.
		release_content = (EditText) findViewById(R.id.release_content);
		contact_name_et = (EditText) findViewById(R.id.contact_name_et);
		contact_tel_et = (EditText) findViewById(R.id.contact_tel_et);
		contact_wechat_et = (EditText) findViewById(R.id.contact_wechat_et);
		
	}


	/**
	 * No trimming is done, so fields holding only spaces pass; any empty field shows "please
	 * submit complete information".
	 */
	private void sendWeatherReportData(){
		if(TextUtils.isEmpty(release_content.getText().toString())||TextUtils.isEmpty(contact_name_et.getText().toString())||
				TextUtils.isEmpty(contact_tel_et.getText().toString())||TextUtils.isEmpty(contact_wechat_et.getText().toString())){
			onShowDialog("请提交完整信息");
			return;
		}
		// Kept in appProgressView so that dissMisssDialog can close it from either callback.
		appProgressView = ZYFishProgressView
				.show(FishShopOtherInfoActivity.this, "正在发送数据,请稍等...",
						false, null);
		postWeaterhData();
	}
	
	private void postWeaterhData(){
		DeviceViewModel viewModel = new DeviceViewModel(FishShopOtherInfoActivity.this);
		// Positional arguments: a leading code of 6, id, WeChat, phone, contact name, type, then
		// the report text in the eighth slot; all location and name slots are null.
		viewModel.BCRL(
				6,
				id, 
				contact_wechat_et.getText().toString(),
				contact_tel_et.getText().toString(), 
				contact_name_et.getText().toString(), 
				type,
				null,
				release_content.getText().toString(),
				null,
				null,
				null,
				null,
				null,
				new BaseViewModel.BaseRequestCallBack<YJDjsonResponse>() {

			@Override
			public void onResponse(YJDjsonResponse response) {
				dissMisssDialog();
				// The server's info text is shown only when the response, info and type are all
				// non-null.
				if(response!=null && response.getInfo() !=null && response.getType() !=null){
					onShowDialog2(response.getInfo());
				}
			}

			@Override
			public void onErrorResponse(VolleyError exception) {
				dissMisssDialog();
				// The error message means "upload failed".
				onShowDialog("上传失败");
			}
		});
	}


	/**
	 * Clearing the reference makes a second call harmless.
	 */
	public  void dissMisssDialog(){
		if(appProgressView!=null&&appProgressView.isShowing()){
			appProgressView.dismiss();
			appProgressView =null;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Umeng session tracking expects onPause and onResume to be paired.
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}


	@Override
	public void onBackPressed() {
		// Finishes with the reverse of the launch animation.
		this.finish();
		this.overridePendingTransition(R.anim.fade_in, R.anim.out_from_top);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.report_time_layout:
			// Passes null and an empty string as this launcher's second and third arguments.
			SelectFishMethodTypeActivity.launchActivity(FishShopOtherInfoActivity.this, null, "");
			break;
		default:
			break;
		}
	}
	
}
