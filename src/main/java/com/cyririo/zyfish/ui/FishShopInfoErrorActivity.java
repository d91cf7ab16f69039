/*
 * Lets a user report wrong details for a fishing-tackle shop by picking its location on a map and
 * filling in name, address and contact fields. Tapping the map field opens LocationMapActivity,
 * and onActivityResult turns the returned extras into the address text and the Gpsinfo JSON. The
 * title-bar submit button ("提交") runs sendWeatherReportData, which validates the form, shows a
 * progress view and hands off to postWeaterhData. postWeaterhData sends everything through
 * DeviceViewModel.BCRL, and its callback closes the progress view and shows the outcome. A
 * location must be picked before a submit can pass validation.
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

public class FishShopInfoErrorActivity extends CustomTitleBarActivity implements View.OnClickListener{
	public static final String WENTI_REPORT = "wenti_report";
	public static final String KEY_POST_ID = "KEY_POST_ID";
	private ZYFishProgressView appProgressView;
	private String id;
	protected String postId;
	private String type;
	private String wechat;
	private String tel;
	private String contact_name;
	private String name;
	private EditText reportUserConstactEt;
	private EditText diaochang_address;
	private EditText diaochang_name;
	private TextView diaochang_wz;
	private String address;
	private JSONObject Gpsinfo;
	private int REQUEST_CODE_LOCATION = 1000;
	private EditText contact_name_et;
	private EditText contact_tel_et;
	private EditText contact_wechat_et;


	/**
	 * The id and type extras set here are read back in onCreate; the context must be an Activity
	 * because it is cast to apply the slide-in transition.
	 */
	public static void launchActivity(Context context,String id,String type) {
		Intent intent = new Intent(context, FishShopInfoErrorActivity.class);
		intent.putExtra("id", id);
		intent.putExtra("type", type);
		context.startActivity(intent);
		((Activity) context).overridePendingTransition(R.anim.in_from_top, R.anim.fade_out);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fishshop_info_error_layout);
		// Either extra is null if the caller did not set it, and it is then forwarded to BCRL as
		// null.
		id = getIntent().getStringExtra("id");
		type = getIntent().getStringExtra("type");
		// initReportUI must run before initAllSinglePopupWindow's listener can fire, since that
		// listener writes into reportTimeTv, which initReportUI looks up.
		initReportUI();
		initAllSinglePopupWindow();
		setHeaderTitle("渔具店信息报错");
		setReturnVisible();
		// normalArray is already set here because field initializers run before onCreate;
		// Arrays.asList gives a fixed-size list of its ten labels for the picker popup.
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
	 * Checks run in order and stop at the first failure: map location ("please choose a
	 * location"), then the five trimmed fields, then Gpsinfo. For example, a WeChat field holding
	 * only spaces trims to "" and produces "please submit complete information".
	 */
	private void sendWeatherReportData(){
		if(TextUtils.isEmpty(address)){
			onShowDialog("请选择位置");
			return;
		}

		// The trimmed address is used only for validation; postWeaterhData re-reads the raw,
		// untrimmed text from the view.
		String address_et = diaochang_address.getText().toString().trim();
		name = diaochang_name.getText().toString().trim();
		contact_name = contact_name_et.getText().toString().trim();
		wechat = contact_wechat_et.getText().toString().trim();
		tel = contact_tel_et.getText().toString().trim();
		if(TextUtils.isEmpty(wechat)||TextUtils.isEmpty(address_et)||TextUtils.isEmpty(tel)||TextUtils.isEmpty(name)||TextUtils.isEmpty(contact_name)){
			onShowDialog("请提交完整信息");
			return;
		}
		if(Gpsinfo==null){
			onShowDialog("请提交完整信息");
			return;
		}
		// The progress view is kept in appProgressView so that either network callback can close
		// it through dissMisssDialog.
		appProgressView = ZYFishProgressView
				.show(FishShopInfoErrorActivity.this, "正在发送数据,请稍等...",
						false, null);
		postWeaterhData();
	}
	
	private void postWeaterhData(){
		DeviceViewModel viewModel = new DeviceViewModel(FishShopInfoErrorActivity.this);
		// Arguments are positional: a leading code of 4, the shop id, WeChat, phone, contact name,
		// type, the address text, Gpsinfo and the shop name, with null in the unused slots.
		viewModel.BCRL(
				4,
				id, 
				wechat,
				tel, 
				contact_name, 
				type,
				null,
				null,
				null,
				diaochang_address.getText().toString(),
				Gpsinfo,
				null,
				name,
				new BaseViewModel.BaseRequestCallBack<YJDjsonResponse>() {

			@Override
			public void onResponse(YJDjsonResponse response) {
				dissMisssDialog();
				// A message appears only when the response, its info and its type are all
				// non-null; otherwise the progress view closes silently.
				if(response!=null && response.getInfo() !=null && response.getType() !=null){
					onShowDialog2(response.getInfo());
				}
			}

			@Override
			public void onErrorResponse(VolleyError exception) {
				dissMisssDialog();
				// On a network or server error, the message shown means "upload failed".
				onShowDialog("上传失败");
			}
		});
	}


	/**
	 * Nulling the reference after dismissing makes a second call a no-op, so both callbacks can
	 * call it safely.
	 */
	public  void dissMisssDialog(){
		if(appProgressView!=null&&appProgressView.isShowing()){
			appProgressView.dismiss();
			appProgressView =null;
		}
	}


	/**
	 * reportTimeTv and reportUserConstactEt are looked up here alongside the form fields;
	 * reportTimeTv is the view the popup listener writes to.
	 */
	private void initReportUI(){
		//上报时间
		reportTimeTv = (TextView) findViewById(R.id.report_time_tv);
		//反馈联系方式
		reportUserConstactEt = (EditText) findViewById(R.id.report_user_constact_et);
		diaochang_name = (EditText) findViewById(R.id.diaochang_name);
		diaochang_wz = (TextView) findViewById(R.id.diaochang_wz);
		diaochang_address = (EditText) findViewById(R.id.diaochang_address);
		
		contact_name_et = (EditText) findViewById(R.id.contact_name_et);
		contact_tel_et = (EditText) findViewById(R.id.contact_tel_et);
		contact_wechat_et = (EditText) findViewById(R.id.contact_wechat_et);
		
		diaochang_wz.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The result comes back to onActivityResult under REQUEST_CODE_LOCATION (1000).
				LocationMapActivity.launchActivity(FishShopInfoErrorActivity.this,LocationMapActivity.LOCATION_SEND_CATCHE_TYPE, REQUEST_CODE_LOCATION);
			}
		});
	}
	private SingleChangePopupWindow mAllTypePopupWindow;
	private List<String> dataType = new ArrayList<String>();
	public String extraReportType = "";
	private TextView reportTimeTv;
	private String[] normalArray = {"渔获", "探索", "活动", "钓技", "集市","商城", "发布", "消息", "我", "其他"};
	private int mTimeIndex = -1;
	private String mTypeValue = "";
	
	/**
	 * The listener stores the chosen label in mTypeValue and also shows it in reportTimeTv; the
	 * number and clean callbacks do nothing.
	 */
	private void initAllSinglePopupWindow(){
		mAllTypePopupWindow = new SingleChangePopupWindow(FishShopInfoErrorActivity.this);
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
		// Opens the picker at the bottom of weather_report_layout, listing the dataType labels
		// built in onCreate.
		mAllTypePopupWindow.showAtLocation(findViewById(R.id.weather_report_layout), Gravity.BOTTOM, 0, 0, dataType);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Umeng session tracking needs onPause and onResume called in pairs.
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
		default:
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only an OK result for request 1000 is handled.
		if(resultCode==Activity.RESULT_OK){
			if(requestCode == REQUEST_CODE_LOCATION){
				Bundle b = data.getExtras();
				if(b!=null){
					address = b.getString("address");
					// The address label is updated only for a non-empty address, but Gpsinfo is
					// rebuilt either way.
					if(address!=null&&address.length()>0){
						diaochang_wz.setText(address);
					}
					// org.json's put with a null value removes the key, so a missing string extra
					// is left out of Gpsinfo. Bundle.getDouble returns 0.0 for a missing key,
					// which gives e.g. {"lat":0.0,"lon":0.0} under "location".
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
		// super is called after local handling so that the base class also receives every result.
		super.onActivityResult(requestCode, resultCode, data);
	};
}
