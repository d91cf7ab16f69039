/*
 * Hosts one SkillFragment in the fishmen_allView container and adds a search icon to the title
 * bar. onCreate sets up the fragment through initAppUI, then the back button, title and icon.
 * Tapping the icon logs an analytics event and opens SearchGonglueActivity with a slide-in from
 * the top.
 */
package com.cyririo.zyfish.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.fragment.SkillFragment;
import com.umeng.analytics.MobclickAgent;

public class GongLueFragmentActivity extends CustomTitleBarActivity{
	private FragmentManager fragmentManager;
	private SkillFragment skillFragment ;
	
	public static void launchActivity(Context context){
		Intent i = new Intent(context, GongLueFragmentActivity.class);
		context.startActivity(i);
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fishmen_activity);
		// Runs before the title bar setup, so the fragment transaction is queued first.
		initAppUI();
		setReturnVisible();
		setHeaderTitle("钓技");
		//设置搜索按钮
		setRightTitleBarIcon(R.drawable.sousuo_icon);
		setRightTitleBarOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				MobclickAgent.onEvent(GongLueFragmentActivity.this, "searchFriend");
				//跳转到搜索页面
				Intent intent = new Intent(GongLueFragmentActivity.this, SearchGonglueActivity.class);
				startActivity(intent);
				// Called straight after startActivity so the custom enter and exit animations
				// replace the default transition.
				overridePendingTransition(R.anim.in_from_top, R.anim.fade_out);
			}
		});
	
	}
	
	
	private void initAppUI() {
		fragmentManager = getSupportFragmentManager();
		// Whatever fragment already sits in the container, such as one restored after recreation,
		// is cast and kept. null means a fresh start.
		skillFragment = (SkillFragment) fragmentManager.findFragmentById(R.id.fishmen_allView);
		if (skillFragment != null) {
			return;
		}
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		skillFragment = new SkillFragment();
		transaction.add(R.id.fishmen_allView, skillFragment);
		// Allows state loss so the commit does not throw if state was already saved; a fragment is
		// added only when none was restored.
		transaction.commitAllowingStateLoss();
		
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
