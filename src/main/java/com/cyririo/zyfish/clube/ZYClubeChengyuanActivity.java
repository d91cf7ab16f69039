/*
 * Shows a members screen built the same way as the club screen. launchActivity starts it with the
 * slide-from-top animation. onCreate sets the title and back handler and, on first creation only,
 * puts a ClubeMemberFragment in the member frame layout. Leaving plays the reverse animation, and
 * analytics sessions go to MobclickAgent in onResume and onPause.
 */
package com.cyririo.zyfish.clube;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.clube.fragment.ClubeMemberFragment;
import com.cyririo.zyfish.ui.CustomTitleBarActivity;
import com.umeng.analytics.MobclickAgent;

public class ZYClubeChengyuanActivity extends CustomTitleBarActivity{

    /**
     * Callers must pass an Activity context, since it is cast to Activity to override the
     * transition.
     */
    public static void launchActivity(Context context){
        Intent intent = new Intent(context, ZYClubeChengyuanActivity.class);
        context.startActivity(intent);
        ((Activity)context).overridePendingTransition(R.anim.in_from_top, R.anim.fade_out);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zy_clube_chengyuan_activity);

        setHeaderTitle("成员");
        setLeftTitleBarOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.fade_in, R.anim.out_from_top);
            }
        });

        // Skipped on recreation because the restored fragment is already in the layout.
        if (savedInstanceState == null) {
            showYuhuoFragment();
        }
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

    /**
     * Adds a new ClubeMemberFragment to the member frame layout. The commit is allowed after state
     * save, so the add can be lost in that case.
     */
    public void showYuhuoFragment(){
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.clube_member_framelayout, ClubeMemberFragment.newInstance(""));
        transaction.commitAllowingStateLoss();
    }
}
