/*
 * Shows the anglers screen: a title bar whose search icon logs an analytics event and opens
 * SearchFishMenActivity with a custom enter/exit animation, and a single NewFishMenFragment placed
 * in contain_layout.
 */
package com.cyririo.zyfish.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.fragment.NewFishMenFragment;
import com.umeng.analytics.MobclickAgent;

public class NewFishMenActivity extends CustomTitleBarActivity {

    private NewFishMenFragment mFishMenFragment;

    public static void launchActivity(Context context) {
        Intent intent = new Intent(context, NewFishMenActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHeaderTitle("钓友");
        setReturnVisible();
        setContentView(R.layout.new_fishmen_activity);
        setRightTitleBarIcon(R.drawable.sousuo_icon);
        setRightTitleBarOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The "searchFriend" event is sent through MobclickAgent before the search screen
                // starts.
                MobclickAgent.onEvent(NewFishMenActivity.this, "searchFriend");
                Intent intent = new Intent(NewFishMenActivity.this, SearchFishMenActivity.class);
                startActivity(intent);
                // Called right after startActivity so the custom animation applies to this
                // transition instead of the default one.
                overridePendingTransition(R.anim.in_from_top, R.anim.fade_out);
            }
        });
        // A new fragment is added only on first creation; after the activity is recreated,
        // the FragmentManager restores the existing one into contain_layout.
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        if (savedInstanceState == null) {
            mFishMenFragment = new NewFishMenFragment();
            FragmentTransaction transaction = supportFragmentManager.beginTransaction();
            transaction.add(R.id.contain_layout, mFishMenFragment);
            transaction.commit();
        } else {
            // The cast expects the restored fragment in contain_layout to be a NewFishMenFragment;
            // findFragmentById returns null if none is found.
            mFishMenFragment = (NewFishMenFragment) supportFragmentManager.findFragmentById(R.id.contain_layout);
        }
    }
}
