/*
 * Collects a free-text report about a fishing site along with contact name, phone and wechat
 * fields, and posts it. onCreate reads id and type from the launch intent, sets up the title bar
 * and binds the four fields. The submit button runs sendWeatherReportData, which requires all four
 * fields to be non-empty before postWeaterhData sends them through DeviceViewModel.BCRL. The
 * callback closes the progress view and shows the server's message or a failure notice.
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

public class DiaoChangeOtherInfoActivity extends CustomTitleBarActivity implements View.OnClickListener{

	public static final String WENTI_REPORT="wenti_report";
	public static final String KEY_POST_ID="KEY_POST_ID";
    
	public String extraReportType="";
	private EditText release_content,contact_name_et,contact_tel_et,contact_wechat_et;

	private String mTypeValue = "";


	protected String postId;
	private String id,type;
	private ZYFishProgressView appProgressView;


	/**
	 * The caller must be an Activity, because the context is cast to Activity for the enter
	 * animation.
	 */
	public static void launchActivity(Context context,String id,String type){
		Intent intent = new Intent(context,DiaoChangeOtherInfoActivity.class);
		intent.putExtra("id", id);
		intent.putExtra("type", type);
		context.startActivity(intent);
		((Activity)context).overridePendingTransition(R.anim.in_from_top, R.anim.fade_out);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.diaochang_other_layout);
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
		// Binding after the listener is set is harmless, because the fields are read only on a
		// tap, after onCreate returns.
		release_content=(EditText)findViewById(R.id.release_content);
		contact_name_et=(EditText)findViewById(R.id.contact_name_et);
		contact_tel_et=(EditText)findViewById(R.id.contact_tel_et);
		contact_wechat_et=(EditText)findViewById(R.id.contact_wechat_et);
	}
	/**
	 * Text is not trimmed, so whitespace-only input counts as filled. One dialog covers any
	 * missing field.
	 */
	private void sendWeatherReportData() {
		if (TextUtils.isEmpty(release_content.getText().toString()) || TextUtils.isEmpty(contact_name_et.getText().toString())
				|| TextUtils.isEmpty(contact_tel_et.getText().toString()) || TextUtils.isEmpty(contact_wechat_et.getText().toString())) {
			onShowDialog("请提交完整信息");
		} else {
			// Kept in appProgressView so either callback branch can close it.
			appProgressView = ZYFishProgressView.show(DiaoChangeOtherInfoActivity.this, "正在发送数据,请稍等...", false, null);
			postWeaterhData();
		}
	}

	/**
	 *	提交数据
	 */
	private void postWeaterhData() {
		DeviceViewModel devuceViewModel = new DeviceViewModel(this);
		// Sends 6, id, wechat, phone, name, the launch type, a null, the report text, and nulls in
		// the address, location, type-array and site-name slots.
		devuceViewModel.BCRL(6,id, contact_wechat_et.getText().toString(), contact_tel_et.getText().toString(),contact_name_et.getText().toString(), type, null,release_content.getText().toString(), null, null, null, null,null, new BaseViewModel.BaseRequestCallBack<YJDjsonResponse>() {

			@Override
			public void onResponse(YJDjsonResponse response) {
				dissMisssDialog();
				// A missing response, info or type closes the progress view and shows nothing.
				if(response == null || response.getInfo() == null || response.getType() == null){
					return;
				}
				onShowDialog2(response.getInfo());
			}

			@Override
			public void onErrorResponse(VolleyError error) {
				dissMisssDialog();
				onShowDialog("上传失败");
			}
		});
	}
	/**
	 * Clearing the reference after dismissing makes repeated calls harmless.
	 */
	public void dissMisssDialog(){
		if(appProgressView != null && appProgressView.isShowing()){
			appProgressView.dismiss();
			appProgressView = null;
		}
	}


	@Override
	protected void onPause() {
		super.onPause();
		// Paired with MobclickAgent.onResume so the analytics library can time each visit.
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
		// Plays the reverse of the launch animations.
		overridePendingTransition(R.anim.fade_in, R.anim.out_from_top);
	}
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}
	@Override
	public void onClick(View v) {
		int i = v.getId();
		// Any other view id is ignored.
		if (i == R.id.report_time_layout) {
			SelectFishMethodTypeActivity.launchActivity(this,null,"");

		}
	}
}
