/*
 * Collects a corrected map position for a fishing site, together with an address and contact
 * details, and posts them. Tapping report_time_layout opens LocationMapActivity for a result.
 * onActivityResult then stores the returned address and builds Gpsinfo, which
 * sendWeatherReportData requires before it calls postWeaterhData. The request goes through
 * DeviceViewModel.BCRL, and its callback closes the progress view and shows the server's message
 * or a failure notice.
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

public class DiaoChangeLocationErrorActivity extends CustomTitleBarActivity implements View.OnClickListener{

	public static final String WENTI_REPORT="wenti_report";
	public static final String KEY_POST_ID="KEY_POST_ID";
    
	/**
	 * Matched in onActivityResult to recognise the map screen's result.
	 */
	private int REQUEST_CODE_LOCATION = 1000;
	public String extraReportType="";
	private RelativeLayout reportTimeLayout;
	private TextView reportTimeTv;
    private EditText reportUserConstactEt;
	private EditText name_et,tel_et,wechat_et,address_et;
	private TextView select_dc_location_tv;
	private SingleChangePopupWindow mAllTypePopupWindow;
	private List<String> dataType = new ArrayList<>();
    /**
     * Becomes dataType in onCreate through a fixed-size list backed by this array.
     */
    private String[] normalArray = new String[]{"渔获","探索","活动","钓技","集市","商城","发布","消息", "我","其他"};


	private int mTimeIndex = -1;
	private String mTypeValue = "";

	protected String postId;
	private String address,id,type;
	/**
	 * Built in the same branch that sets address, so a non-empty address implies Gpsinfo is
	 * non-null at submit time.
	 */
	private JSONObject Gpsinfo;
	private ZYFishProgressView appProgressView;


	/**
	 * The caller must be an Activity, because the context is cast to Activity for the enter
	 * animation.
	 */
	public static void launchActivity(Context context,String id,String type){
		Intent intent = new Intent(context,DiaoChangeLocationErrorActivity.class);
		intent.putExtra("id", id);
		intent.putExtra("type", type);
		context.startActivity(intent);
		((Activity)context).overridePendingTransition(R.anim.in_from_top, R.anim.fade_out);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.diaochang_location_error_layout);
		id = getIntent().getStringExtra("id");
		type = getIntent().getStringExtra("type");
		initReportUI();
		setHeaderTitle("钓场位置报错");
		setReturnVisible();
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
	 * Position is checked first, then the four text fields. Text is not trimmed here, so a field
	 * holding only spaces passes.
	 */
	private void sendWeatherReportData() {
		if (TextUtils.isEmpty(address)) {
			onShowDialog("请选择钓场位置");
		} else if (TextUtils.isEmpty(address_et.getText().toString()) || TextUtils.isEmpty(name_et.getText().toString())
				|| TextUtils.isEmpty(tel_et.getText().toString()) || TextUtils.isEmpty(wechat_et.getText().toString())) {
			onShowDialog("请填写完整内容");
		} else {
			// Kept in appProgressView so either callback branch can close it.
			appProgressView = ZYFishProgressView.show(DiaoChangeLocationErrorActivity.this, "正在发送数据,请稍等...", false, null);
			postWeaterhData();
		}
	}

	/**
	 *	提交数据
	 */
	private void postWeaterhData() {
		DeviceViewModel devuceViewModel = new DeviceViewModel(this);
		// Sends 3, id, the raw wechat, phone and name text, the launch type, three nulls, the
		// address text and Gpsinfo. The type-array and site-name slots are null because this form
		// has neither.
		devuceViewModel.BCRL(3,id, wechat_et.getText().toString(), tel_et.getText().toString(), name_et.getText().toString(),type, null, null, null,address_et.getText().toString(), Gpsinfo, null, null, new BaseViewModel.BaseRequestCallBack<YJDjsonResponse>() {

			@Override
			public void onResponse(YJDjsonResponse response) {
				dissMisssDialog();
				// A missing response, info or type closes the progress view without showing any
				// dialog.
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
	/**
	 * report_time_layout is the only view given a click listener here; the text fields are read
	 * directly at submit time.
	 */
	private void initReportUI() {
		reportTimeLayout = (RelativeLayout)findViewById(R.id.report_time_layout);
		reportTimeLayout.setOnClickListener(this);
		reportTimeTv = (TextView)findViewById(R.id.report_time_tv);
		reportUserConstactEt = (EditText) findViewById(R.id.report_user_constact_et);
		select_dc_location_tv = (TextView) findViewById(R.id.select_dc_location_tv);
        address_et=(EditText)findViewById(R.id.address_et);
        name_et=(EditText)findViewById(R.id.name_et);
        tel_et=(EditText)findViewById(R.id.tel_et);
		wechat_et=(EditText)findViewById(R.id.wechat_et);

	}

	/**
	 * The listener stores the chosen string in mTypeValue and shows it in reportTimeTv.
	 */
	private void initAllSinglePopupWindow() {
		mAllTypePopupWindow = new SingleChangePopupWindow(this);
		mAllTypePopupWindow.setOnSingleChangeNumberSelectListener(new SingleChangePopupWindow.OnSingleChangeNumberSelectListener() {
			@Override
			public void onNumberSelect(int position) {
			}
			@Override
			public void onSelectValue(String value) {
				mTypeValue = value;
				reportTimeTv.setText(""+value);
			}
			@Override
			public void onClean() {

			}
		});
	}
	/**
	 * Anchored to the bottom of weather_report_layout and filled from dataType.
	 */
	private void showType(){
		mAllTypePopupWindow.showAtLocation(findViewById(R.id.weather_report_layout), Gravity.BOTTOM, 0, 0, dataType);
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
		// Started for a result with REQUEST_CODE_LOCATION, so onActivityResult can recognise the
		// reply.
		if (i == R.id.report_time_layout) {
			LocationMapActivity.launchActivity(this, LocationMapActivity.LOCATION_SEND_CATCHE_TYPE,REQUEST_CODE_LOCATION);

		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Cancelled results leave the previous position and Gpsinfo in place.
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == REQUEST_CODE_LOCATION) {
				Bundle bd = data.getExtras();

				if (bd != null) {
					// Stored even when empty, but the label only changes for a non-empty value, so
					// an empty address keeps failing validation.
					address = bd.getString("address");
					if(null != address && address.length() > 0)
					{
						select_dc_location_tv.setText(address);
					}
					// A fresh object replaces any earlier location. Missing string keys are left
					// out by JSONObject.put, and missing coordinates read as 0.0 from getDouble.
					Gpsinfo = new JSONObject();
					try {
						Gpsinfo.put("city",bd.getString("city"));
						Gpsinfo.put("area", bd.getString("area"));
						Gpsinfo.put("address",bd.getString("address"));
						Gpsinfo.put("country_code",bd.getString("country_code"));
						Gpsinfo.put("name",bd.getString("name"));
						Gpsinfo.put("province", bd.getString("province"));

						JSONObject locationJson = new JSONObject();
						locationJson.put("lat", bd.getDouble("latitude"));
						locationJson.put("lon", bd.getDouble("longitude"));

						Gpsinfo.put("location",locationJson);

					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		}
		// Called after local handling for every result.
		super.onActivityResult(requestCode, resultCode, data);
	}
}
