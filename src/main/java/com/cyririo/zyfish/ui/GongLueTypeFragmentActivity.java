/*
 * Hosts a SkillTypeFragment for one of three category keywords passed as an extra, with the same
 * title-bar search button as GongLueFragmentActivity. onCreate maps the keyword to a header title
 * and a numeric banner code. initAppUI then passes that code to the fragment factory, unless the
 * manager restored a fragment of that type.
 */
package com.cyririo.zyfish.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.fragment.SkillTypeFragment;
import com.umeng.analytics.MobclickAgent;

public class GongLueTypeFragmentActivity extends CustomTitleBarActivity{
	private static final String SKILL_TYPE = "skill_type";
	/**
	 * Stays "0" when the keyword matches none of the three cases.
	 */
	private String bannerType = "0";
	private FragmentManager fragmentManager;
	private SkillTypeFragment skillFragment;
	
	
	public static void launchActivity(Context context, String type){
		Intent intent = new Intent(context, GongLueTypeFragmentActivity.class);
		intent.putExtra(SKILL_TYPE, type);
		context.startActivity(intent);
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fishmen_activity);
		setReturnVisible();

		// Matching ignores case and checks emptiness first, so a missing extra falls through
		// without an exception. For example "AroundWorld" yields code "10". These codes go with
		// the same titles as the sup values in GongLueCopyTypeFragmentActivity.
		String SkillType = getIntent().getStringExtra(SKILL_TYPE);
		if(!TextUtils.isEmpty(SkillType) && SkillType.equalsIgnoreCase("aroundworld")){
			setHeaderTitle("环球钓记");
			bannerType = "10";
		}else if(!TextUtils.isEmpty(SkillType) && SkillType.equalsIgnoreCase("specialcolumn")){
			setHeaderTitle("大咖专栏");
			bannerType = "20";
		}else if(!TextUtils.isEmpty(SkillType) && SkillType.equalsIgnoreCase("noviceclassroom")){
			setHeaderTitle("新手课堂");
			bannerType = "30";
		}
		// Must run after the mapping above, because initAppUI reads bannerType when it builds the
		// fragment.
		initAppUI();
		//设置搜索按钮
		setRightTitleBarIcon(R.drawable.sousuo_icon);
		setRightTitleBarOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				MobclickAgent.onEvent(GongLueTypeFragmentActivity.this, "searchFriend");
				//跳转到搜索页面
				Intent intent = new Intent(GongLueTypeFragmentActivity.this, SearchGonglueActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.in_from_top, R.anim.fade_out);
			}
		});

	}
	private void initAppUI() {
		fragmentManager = getSupportFragmentManager();
		// instanceof also rejects null, so an empty container leads to a new fragment.
		if (fragmentManager.findFragmentById(R.id.fishmen_allView) instanceof SkillTypeFragment) {
			skillFragment = (SkillTypeFragment) fragmentManager.findFragmentById(R.id.fishmen_allView);
			return;
		}
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		skillFragment = SkillTypeFragment.newInstance(bannerType);
		transaction.add(R.id.fishmen_allView, skillFragment);
		// Adds only when no restored fragment is present, so a recreated activity holds one of
		// them.
		transaction.commitAllowingStateLoss();
		
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
