/*
 * Shows a club screen. launchActivity starts it with a slide-in-from-top animation. onCreate sets
 * the title bar and the arc menu, and on a first creation it adds a YuhuoClubeFragment to the
 * container. The title bar's left button and the back key both finish the screen with the reverse
 * animation. onResume and onPause report the session to MobclickAgent analytics.
 */
package com.cyririo.zyfish.clube;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.clube.fragment.YuhuoClubeFragment;
import com.cyririo.zyfish.clube.widget.ZYArcMenu;
import com.cyririo.zyfish.ui.CustomTitleBarActivity;
import com.umeng.analytics.MobclickAgent;

public class ZYClubeActivity extends CustomTitleBarActivity{

    private ZYArcMenu zyArcMenu;

    /**
     * The context is cast to Activity to set the transition, so callers must pass an Activity or
     * the cast throws ClassCastException.
     */
    public static void launchActivity(Context context){
        Intent intent = new Intent(context, ZYClubeActivity.class);
        context.startActivity(intent);
        ((Activity)context).overridePendingTransition(R.anim.in_from_top, R.anim.fade_out);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zy_clube_activity);

        setHeaderTitle("科尼俱乐部");
        setLeftTitleBarOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calling overridePendingTransition right after finish replaces the default exit
                // with a fade-in plus slide-out toward the top, mirroring the launch animation.
                finish();
                overridePendingTransition(R.anim.fade_in, R.anim.out_from_top);
            }
        });

        initCustomViews();
        setReturnVisible();
        // Only on a fresh start. After recreation the fragment manager restores the earlier
        // fragment, and adding again would stack a second copy in the container.
        if (savedInstanceState == null) {
            showYuhuoFragment();
        }
    }

    private void initCustomViews(){
        zyArcMenu = (ZYArcMenu)findViewById(R.id.id_arcmenu);
        // Anchors the arc menu at the bottom-left corner of the screen.
        zyArcMenu.setmPosition(ZYArcMenu.Position.LEFT_BOTTOM);

        zyArcMenu.setOnMenuItemClickListener(new ZYArcMenu.OnMenuItemClickListener() {
            @Override
            public void onClick(View view, int position) {

            }
        });

        zyArcMenu.setStatusChange(new ZYArcMenu.StatusChange() {
            @Override
            public void arcMenuStatus(ZYArcMenu.Status status) {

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

    public void showYuhuoFragment(){
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.clube_containt_layout, YuhuoClubeFragment.newInstance(""));
        // commitAllowingStateLoss lets the commit go through even after state has been saved, at
        // the cost that the added fragment can be lost if the activity is then recreated.
        transaction.commitAllowingStateLoss();
    }
}
