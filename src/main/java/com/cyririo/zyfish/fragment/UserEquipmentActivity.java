package com.cyririo.zyfish.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.ui.CustomTitleBarActivity;

public class UserEquipmentActivity extends CustomTitleBarActivity{
    /**
     * The user name is passed under "userName", which onCreate reads back.
     */
    public static void launchActivity(Context fromActivity,String userName){
        Intent intent=new Intent(fromActivity,UserEquipmentActivity.class);
        intent.putExtra("userName",userName);
        fromActivity.startActivity(intent);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHeaderTitle("我的宝贝");
        setReturnVisible();
        setContentView(R.layout.activity_user_campaign);
        String userName = getIntent().getStringExtra("userName");

        // The fragment is added only on a fresh start. After a recreation with saved state, the
        // restored fragment is kept so that only one is present.
        if (savedInstanceState == null) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add(R.id.contain_layout, UserEquipmentFragment.newInstance(userName));
            ft.commit();
        }
    }
}
