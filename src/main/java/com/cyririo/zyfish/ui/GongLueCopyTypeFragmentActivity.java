/*
 * Shows one SkillCopyFragment in the fishmen_allView container, configured by two string extras
 * that launchActivity packs into the Intent. onCreate reads both extras and picks a header title
 * from the sup extra before calling initAppUI. initAppUI keeps a fragment the manager restored
 * after recreation, or else adds a new one built from both extras.
 */
package com.cyririo.zyfish.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.fragment.SkillCopyFragment;

public class GongLueCopyTypeFragmentActivity extends CustomTitleBarActivity{
	private static final String SKILL_SUP_TYPE = "skill_sup_type";
	private static final String SKILL_SUB_TYPE = "skill_sub_type";
	private String stringSupExtra = "0";
	private String stringSubExtra = "0";

	private FragmentManager fragmentManager;
	private SkillCopyFragment skillCopyFragment;


	/**
	 * Stores both values under the same keys that onCreate reads back, so they reach the fragment.
	 */
	public static void launchActivity(Context context, String stringSupExtra, String stringSubExtra){
		Intent intent = new Intent(context, GongLueCopyTypeFragmentActivity.class);
		intent.putExtra(SKILL_SUP_TYPE, stringSupExtra);
		intent.putExtra(SKILL_SUB_TYPE, stringSubExtra);
		context.startActivity(intent);
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fishmen_activity);
		setReturnVisible();
		// These reads replace the "0" field defaults, with null when an extra was absent.
		stringSupExtra = getIntent().getStringExtra(SKILL_SUP_TYPE);
		stringSubExtra = getIntent().getStringExtra(SKILL_SUB_TYPE);

		// The emptiness check catches null before equalsIgnoreCase. For example "20" picks the
		// second title, while any value other than "10", "20" or "30" sets no title.
		if(!TextUtils.isEmpty(stringSupExtra) && stringSupExtra.equalsIgnoreCase("10")){
			setHeaderTitle("环球钓记");
		}else if(!TextUtils.isEmpty(stringSupExtra) && stringSupExtra.equalsIgnoreCase("20")){
			setHeaderTitle("大咖专栏");
		}else if(!TextUtils.isEmpty(stringSupExtra) && stringSupExtra.equalsIgnoreCase("30")){
			setHeaderTitle("新手课堂");
		}
		initAppUI();
	}
	private void initAppUI() {
		fragmentManager = getSupportFragmentManager();
		// instanceof is false for an empty container, so this branch runs only for a restored
		// SkillCopyFragment.
		if (fragmentManager.findFragmentById(R.id.fishmen_allView) instanceof SkillCopyFragment) {
			skillCopyFragment = (SkillCopyFragment) fragmentManager.findFragmentById(R.id.fishmen_allView);
			return;
		}
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		skillCopyFragment = SkillCopyFragment.newInstance(stringSupExtra, stringSubExtra);;
		transaction.add(R.id.fishmen_allView, skillCopyFragment);
		// Adds a new fragment only when the manager has not restored one for this container.
		transaction.commitAllowingStateLoss();

	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
