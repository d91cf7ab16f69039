/*
 * Shows the harvest layout under a "钓获" title bar with a return button, and reads the logged-in
 * user name from LoginUserModel into currentUserName during onCreate.
 */
package com.cyririo.zyfish.mvp.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.db.model.LoginUserModel;
import com.cyririo.zyfish.ui.BaoXiangActivity;
import com.cyririo.zyfish.ui.CustomTitleBarActivity;

public class MyHarvestActivity extends CustomTitleBarActivity {

	private String currentUserName;
	public static void launchActivity(Context mContext) {
		Intent mIntent = new Intent(mContext, BaoXiangActivity.class);
		mContext.startActivity(mIntent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHeaderTitle("钓获");
		setReturnVisible();

		currentUserName = LoginUserModel.getCurrentUserName();
		setContentView(R.layout.myharvest_activity);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

}
