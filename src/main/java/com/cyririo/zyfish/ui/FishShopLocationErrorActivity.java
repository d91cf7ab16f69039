/*
 * Lets a user report a wrong location for a fishing-tackle shop. A tap on report_time_layout
 * reaches onClick, which opens LocationMapActivity; onActivityResult then fills the address label
 * and builds Gpsinfo from the returned extras. The title-bar submit button runs
 * sendWeatherReportData, which checks that a location was picked and that address, name, phone and
 * WeChat are filled in. It then shows a progress view and calls postWeaterhData. That method reads
 * the fields straight from the views, sends them with Gpsinfo through DeviceViewModel.BCRL, and
 * closes the progress view in both callbacks.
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

import org.json.JSONException;
import org.json.JSONObject;

public class FishShopLocationErrorActivity extends CustomTitleBarActivity implements View.OnClickListener{
	public static final String WENTI_REPORT = "wenti_report";
	public static final String KEY_POST_ID = "KEY_POST_ID";
	private ZYFishProgressView appProgressView;
	private String id;
	protected String postId;
	private String type;
	private RelativeLayout reportTimeLayout;
	private EditText reportUserConstactEt;
	private TextView select_dc_location_tv;

	private EditText address_et;
	private EditText name_et;
	private EditText tel_et;
	private EditText wechat_et;

	private String address;
	private JSONObject Gpsinfo;
	private int REQUEST_CODE_LOCATION = 1000;

	/**
	 * The id and type extras set here are read back in onCreate; the context must be an Activity
	 * because of the cast used for the transition.
	 */
	public static void launchActivity(Context context,String id,String type) {
		Intent intent = new Intent(context, FishShopLocationErrorActivity.class);
		intent.putExtra("id", id);
		intent.putExtra("type", type);
		context.startActivity(intent);
		((Activity) context).overridePendingTransition(R.anim.in_from_top, R.anim.fade_out);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fishshop_location_error_layout);
		id = getIntent().getStringExtra("id");
		type = getIntent().getStringExtra("type");
		// The view lookups must come first, since the popup listener writes to reportTimeTv and
		// onClick depends on the listener registered on reportTimeLayout.
		initReportUI();
		initAllSinglePopupWindow();
		setHeaderTitle("渔具店位置报错");
		setReturnVisible();
		// Field initializers have already run here, so normalArray holds its ten labels when it is
		// wrapped as the picker's fixed-size list.
		dataType = Arrays.asList(normalArray);
		setRightTitleBarText("提交");
		setRightTitleBarTextColor(getResources().getColor(R.color.blue));
		setRightTitleBarOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				sendWeatherReportData();
			}
		});
	}

	/**
	 * The map-location check comes first ("please choose the fishing-spot location"), then the
	 * four fields ("please fill in all content").
	 */
	private void sendWeatherReportData(){
		if(TextUtils.isEmpty(address)){
			onShowDialog("请选择钓场位置");
			return;
		}
		// Fields are not trimmed here, so a value of "  " counts as filled and is sent as is.
		if(TextUtils.isEmpty(address_et.getText().toString())||TextUtils.isEmpty(name_et.getText().toString())||
				TextUtils.isEmpty(tel_et.getText().toString())||TextUtils.isEmpty(wechat_et.getText().toString())){
			onShowDialog("请填写完整内容");
			return;
		}
		// Kept in appProgressView so that the callbacks can close it through dissMisssDialog.
		appProgressView = ZYFishProgressView
				.show(FishShopLocationErrorActivity.this, "正在发送数据,请稍等...",
						false, null);
		postWeaterhData();
	}
	
	private void postWeaterhData(){
		DeviceViewModel viewModel = new DeviceViewModel(FishShopLocationErrorActivity.this);
		// Positional arguments: a leading code of 3, id, WeChat, phone, the name field, type,
		// address, Gpsinfo; the remaining slots, including the one the info-error form fills with
		// a shop name, are null.
		viewModel.BCRL(
				3,
				id, 
				wechat_et.getText().toString(),
				tel_et.getText().toString(), 
				name_et.getText().toString(), 
				type,
				null,
				null,
				null,
				address_et.getText().toString(),
				Gpsinfo,
				null,
				null,
				new BaseViewModel.BaseRequestCallBack<YJDjsonResponse>() {

			@Override
			public void onResponse(YJDjsonResponse response) {
				dissMisssDialog();
				// A message appears only when the response, info and type are all non-null;
				// otherwise the progress view just closes.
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
	 * Clearing the reference makes repeated calls a no-op.
	 */
	public  void dissMisssDialog(){
		if(appProgressView!=null&&appProgressView.isShowing()){
			appProgressView.dismiss();
			appProgressView =null;
		}
	}


	private void initReportUI(){
		// This activity is registered as the click listener so that onClick can route taps on this
		// layout to the map picker.
		reportTimeLayout = (RelativeLayout) findViewById(R.id.report_time_layout);
		reportTimeLayout.setOnClickListener(this);
		//上报时间
		reportTimeTv = (TextView) findViewById(R.id.report_time_tv);
		//反馈联系方式
		reportUserConstactEt = (EditText) findViewById(R.id.report_user_constact_et);
		select_dc_location_tv = (TextView) findViewById(R.id.select_dc_location_tv);
		address_et = (EditText) findViewById(R.id.address_et);
		name_et = (EditText) findViewById(R.id.name_et);
		tel_et = (EditText) findViewById(R.id.tel_et);
		wechat_et = (EditText) findViewById(R.id.wechat_et);
	}
	private SingleChangePopupWindow mAllTypePopupWindow;
	private List<String> dataType = new ArrayList<String>();
	public String extraReportType = "";
	private TextView reportTimeTv;
	private String[] normalArray = {"渔获", "探索", "活动", "钓技", "集市","商城", "发布", "消息", "我", "其他"};
	private int mTimeIndex = -1;
	private String mTypeValue = "";
	
	/**
	 * The picker listener records the chosen label in mTypeValue and shows it in reportTimeTv; the
	 * other two callbacks are empty.
	 */
	private void initAllSinglePopupWindow(){
		mAllTypePopupWindow = new SingleChangePopupWindow(FishShopLocationErrorActivity.this);
		mAllTypePopupWindow.setOnSingleChangeNumberSelectListener(new SingleChangePopupWindow.OnSingleChangeNumberSelectListener() {
			
			@Override
			public void onSelectValue(String value) {
				mTypeValue = value;
				reportTimeTv.setText(""+value);
			}
			
			@Override
			public void onNumberSelect(int number) {}

			@Override
			public void onClean() {
			}
		});
	}
	
	private void showType(){
		// Anchors the picker at the bottom of weather_report_layout with the dataType labels.
		mAllTypePopupWindow.showAtLocation(findViewById(R.id.weather_report_layout), Gravity.BOTTOM, 0, 0, dataType);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Umeng analytics sessions rely on onPause and onResume being paired.
		MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
	

	@Override
	public void onBackPressed() {
		// Closes with the reverse of the launch animation.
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
			// Request code 1000 links this launch to the branch in onActivityResult.
			LocationMapActivity.launchActivity(FishShopLocationErrorActivity.this,LocationMapActivity.LOCATION_SEND_CATCHE_TYPE, REQUEST_CODE_LOCATION);
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only OK results for REQUEST_CODE_LOCATION are read.
		if(resultCode==Activity.RESULT_OK){
			if(requestCode == REQUEST_CODE_LOCATION){
				Bundle b = data.getExtras();
				if(b!=null){
					address = b.getString("address");
					// The label changes only for a non-empty address, but Gpsinfo is rebuilt
					// regardless.
					if(address!=null&&address.length()>0){
						select_dc_location_tv.setText(address);
					}
					// A missing string extra is dropped from Gpsinfo, because org.json's put
					// removes a key when given null; missing coordinates come back from
					// Bundle.getDouble as 0.0.
					Gpsinfo = new JSONObject();
					try {
						Gpsinfo.put("city", b.getString("city"));
						Gpsinfo.put("area", b.getString("area"));
						Gpsinfo.put("address", b.getString("address"));
						Gpsinfo.put("country_code", b.getString("country_code"));
						Gpsinfo.put("name", b.getString("name"));
						Gpsinfo.put("province", b.getString("province"));
						JSONObject location  = new JSONObject();
						location.put("lat", b.getDouble("latitude"));
						location.put("lon", b.getDouble("longitude"));
						Gpsinfo.put("location", location);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		}
		// Passing the result on to super lets the base class handle it as well.
		super.onActivityResult(requestCode, resultCode, data);
	};
}
