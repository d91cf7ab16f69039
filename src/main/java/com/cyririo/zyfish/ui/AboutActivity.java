/*
 * Shows the about screen with the app version name and a hidden toggle: the tenth tap on the
 * background layout flips a stored intranet/external network preference and confirms it with a
 * toast. Opening and closing use a matching pair of animations, slide in from the top with a fade
 * out, then fade in with a slide out to the top, applied by launchActivity, the title bar return
 * button and the back key. Analytics sessions are paused and resumed with the activity lifecycle.
 */
package com.cyririo.zyfish.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.utils.AppUtils;
import com.cyririo.zyfish.utils.SharedPreferencesUtils;
import com.umeng.analytics.MobclickAgent;

public class AboutActivity extends CustomTitleBarActivity{
	
	/**
	 * Counts taps on the about layout and is never reset, so the toggle fires once per activity
	 * instance, on exactly the tenth tap.
	 */
	private int clickCount = 0;
	
	/**
	 * The context must be an Activity, since it is cast to apply the enter animation.
	 */
	public static void launchActivity(Context context) {
		context.startActivity(new Intent(context, AboutActivity.class));
		((Activity) context).overridePendingTransition(R.anim.in_from_top,
				R.anim.fade_out);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.about_activity);
		RelativeLayout aboutLayout = (RelativeLayout) this
				.findViewById(R.id.about_layout);
		aboutLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clickCount++;
				if (clickCount == 10) {
					boolean isNet = SharedPreferencesUtils.shouldShowNetIntranet();
					SharedPreferencesUtils.saveNetIntranet(AboutActivity.this,
							!isNet);
					// The toast reports the new mode. If the stored flag was true, false is saved
					// and the external-network message is shown, and the reverse when it was
					// false.
					if (isNet) {
						Toast.makeText(AboutActivity.this, "切换外网成功", Toast.LENGTH_SHORT)
								.show();
					} else {
						Toast.makeText(AboutActivity.this, "切换内网成功", Toast.LENGTH_SHORT)
								.show();
					}
				}
			}
		});
		this.setHeaderTitle("关于子牙");
		this.setReturnVisible();
		final String versionName = AppUtils.getVersionName(this);
		TextView versionCode = (TextView) this.findViewById(R.id.version_code);
		versionCode.setText(versionName);
		
		setLeftTitleBarOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AboutActivity.this.finish();
				AboutActivity.this.overridePendingTransition(R.anim.fade_in, R.anim.out_from_top);
			}
		});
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
}
