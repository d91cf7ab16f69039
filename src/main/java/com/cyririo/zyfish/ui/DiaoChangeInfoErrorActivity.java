/*
 * Collects a report about a fishing site (its type, map position, name, address and contact
 * details) and posts it to the server. launchActivity passes an id and type as extras, and
 * onCreate reads them, binds the form and wires the title-bar submit button to
 * sendWeatherReportData. The site type and the position come back through onActivityResult from
 * two launched screens and are kept in DiaoChangtype, address and Gpsinfo, which validation reads
 * later. Both pickers must therefore return before a submit can pass. postWeaterhData sends
 * everything through DeviceViewModel.BCRL, and its callback closes the progress view and shows the
 * outcome.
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DiaoChangeInfoErrorActivity extends CustomTitleBarActivity implements View.OnClickListener{

	public static final String WENTI_REPORT="wenti_report";
	public static final String KEY_POST_ID="KEY_POST_ID";
	/**
	 * Request code compared in onActivityResult to recognise the site-type result. It must differ
	 * from REQUEST_CODE_LOCATION (1000) so the two results can be told apart.
	 */
	public static final int START_SELECT_REQUST_CODE = 20000;
	private int REQUEST_CODE_LOCATION = 1000;
	public String extraReportType="";
	private RelativeLayout reportTimeLayout;
	private TextView reportTimeTv;
    private EditText reportUserConstactEt;
	private EditText diaochang_name,contact_tel_et,contact_name_et,contact_wechat_et,diaochang_address;
	private TextView diaochang_type,diaochang_wz;
	private SingleChangePopupWindow mAllTypePopupWindow;
	/**
	 * Replaced in onCreate by a fixed-size list backed by normalArray, which is what the type
	 * selector and the popup receive.
	 */
	private List<String> dataType = new ArrayList<>();
	private String[] normalArray = new String[]{"湖库","野塘","黑坑","斤塘","农家乐","江河","路亚"};
    


	private int mTimeIndex = -1;
	private String mTypeValue = "";

	protected String postId;
	/**
	 * DiaoChangtype and address are filled only in onActivityResult, while name, contact_name,
	 * wechat and tel are re-read from the form on every submit. id and type come from the launch
	 * intent and are sent unchanged.
	 */
	private String wechat,tel,contact_name,DiaoChangtype,name,address,id,type;
	private JSONArray Json_place;
	/**
	 * Stays null until the map screen returns a location, and a null value blocks submission.
	 */
	private JSONObject Gpsinfo;
	private ZYFishProgressView appProgressView;
	
	/**
	 * The caller must be an Activity, because the context is cast to Activity to set the enter
	 * animation; a plain Context would throw ClassCastException.
	 */
	public static void launchActivity(Context context,String id,String type){
		Intent intent = new Intent(context,DiaoChangeInfoErrorActivity.class);
		intent.putExtra("id", id);
		intent.putExtra("type", type);
		context.startActivity(intent);
		((Activity)context).overridePendingTransition(R.anim.in_from_top, R.anim.fade_out);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.diaochang_info_error_layout);
		id = getIntent().getStringExtra("id");
		type = getIntent().getStringExtra("type");
		initReportUI();
		initAllSinglePopupWindow();
		setHeaderTitle("钓场信息报错");
		setReturnVisible();
		// Set before any click can happen, so the selector launched from onClick receives the full
		// list.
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
	 * Checks run in a fixed order so the user sees one message at a time: type first, then
	 * position, then every text field plus Gpsinfo. Fields are trimmed, so a phone entry of "   "
	 * becomes "" and fails with the incomplete-info dialog.
	 */
	private void sendWeatherReportData() {
		if (TextUtils.isEmpty(DiaoChangtype)) {
			onShowDialog("请选择钓场类型");
			return;
		}

		if (TextUtils.isEmpty(address)) {
			onShowDialog("请选择钓场位置");
			return;
		}
		
		String addreess =diaochang_address.getText().toString().trim();
		// Rebuilt on each attempt, so a type changed between attempts replaces the old entry
		// instead of adding a second one.
		Json_place = new JSONArray();
		Json_place.put(DiaoChangtype);
	    name = diaochang_name.getText().toString().trim();
		contact_name=contact_name_et.getText().toString().trim();
		wechat= contact_wechat_et.getText().toString().trim();
		tel = contact_tel_et.getText().toString().trim();
		if (!TextUtils.isEmpty(wechat)&&!TextUtils.isEmpty(addreess) && !TextUtils.isEmpty(tel)&&!TextUtils.isEmpty(name)&&!TextUtils.isEmpty(contact_name)&& Gpsinfo != null) {
			// Kept in appProgressView so that both callback branches can close it.
			appProgressView = ZYFishProgressView.show(DiaoChangeInfoErrorActivity.this, "正在发送数据,请稍等...", false, null);
			postWeaterhData();
		}else{
			onShowDialog("请提交完整信息");
		}
	}
	/**
	 *	提交数据  
	 */
	private void postWeaterhData() {
		DeviceViewModel devuceViewModel = new DeviceViewModel(this);
		// Arguments are positional: 4, id, wechat, tel, contact name, the launch type, three
		// nulls, the raw address text, the location JSON, the one-element type array and the site
		// name.
		devuceViewModel.BCRL(4,id, wechat, tel, contact_name,type, null, null, null, diaochang_address.getText().toString(), Gpsinfo, Json_place, name, new BaseViewModel.BaseRequestCallBack<YJDjsonResponse>() {

			@Override
			public void onResponse(YJDjsonResponse response) {
				dissMisssDialog();
				// A missing response, info or type closes the progress view and shows no dialog at
				// all.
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
	 * Clearing the reference after dismissing makes a second call a no-op.
	 */
	public void dissMisssDialog(){
		if(appProgressView != null && appProgressView.isShowing()){
			appProgressView.dismiss();
			appProgressView = null;
		}
	}
	private void initReportUI() {
		reportTimeLayout = (RelativeLayout)findViewById(R.id.report_time_layout);
		reportTimeLayout.setOnClickListener(this);
		reportTimeTv = (TextView)findViewById(R.id.report_time_tv);
		reportUserConstactEt = (EditText) findViewById(R.id.report_user_constact_et);
	    diaochang_name= (EditText) findViewById(R.id.diaochang_name);
	    diaochang_type= (TextView) findViewById(R.id.diaochang_type);
	    diaochang_wz= (TextView) findViewById(R.id.diaochang_wz);
	    diaochang_address= (EditText) findViewById(R.id.diaochang_address);
		contact_name_et=(EditText)findViewById(R.id.contact_name_et);
		contact_tel_et=(EditText)findViewById(R.id.contact_tel_et);
		contact_wechat_et=(EditText)findViewById(R.id.contact_wechat_et);
		reportTimeLayout.setOnClickListener(this);
		// Started for a result with REQUEST_CODE_LOCATION, which onActivityResult turns into
		// address and Gpsinfo.
		diaochang_wz.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				LocationMapActivity.launchActivity(DiaoChangeInfoErrorActivity.this, LocationMapActivity.LOCATION_SEND_CATCHE_TYPE,REQUEST_CODE_LOCATION);
			}
		});
	}
	/**
	 * The listener stores the chosen string in mTypeValue and shows it in reportTimeTv; number
	 * selection and clearing do nothing.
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
	private void showType(){
		// Anchored to the bottom of weather_report_layout and filled from dataType.
		mAllTypePopupWindow.showAtLocation(findViewById(R.id.weather_report_layout), Gravity.BOTTOM, 0, 0, dataType);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Paired with the onResume call below so the analytics library can time each visit to this
		// screen.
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
		// Plays the reverse of the animations set in launchActivity.
		overridePendingTransition(R.anim.fade_in, R.anim.out_from_top);
	}
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}
	@Override
	public void onClick(View v) {
		int i = v.getId();
		if (i == R.id.report_time_layout){
			// Passes the list and the current DiaoChangtype, which is null before the first pick.
			SelectFishDiaoChangActivity.launchActivity(this,dataType,DiaoChangtype);
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		// A cancelled result changes nothing, so earlier choices survive a back press in either
		// picker.
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == REQUEST_CODE_LOCATION) {
				Bundle bd = data.getExtras();
				
				if (bd != null) {
					// address is stored even when empty, but the label only changes for a
					// non-empty value. An empty address then fails validation with the position
					// prompt.
					address = bd.getString("address");
					if(null != address && address.length() > 0)
					{
						diaochang_wz.setText(address);
					}
					// A fresh object replaces any earlier location. getString yields null for a
					// missing key, and JSONObject.put with a null value leaves that key out;
					// getDouble gives 0.0 for a missing coordinate.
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
			}else if(requestCode == START_SELECT_REQUST_CODE){
				Bundle bd = data.getExtras();
				if(bd != null) {
					// The picked name overwrites DiaoChangtype even when null; the label is only
					// updated for a non-empty name.
					DiaoChangtype = bd.getString("fishMethodCategoryName");
					if(null != DiaoChangtype && DiaoChangtype.length() > 0)
					{
						diaochang_type.setText(DiaoChangtype);
					}
				}
			}
		}
		
		// Called after local handling, for every request and result code.
		super.onActivityResult(requestCode, resultCode, data);
	}
}
