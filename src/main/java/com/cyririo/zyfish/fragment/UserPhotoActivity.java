/*
 * Opens a titled "my album" screen that shows PictureFragment for the given user. launchActivity
 * puts the name under "userName", and onCreate reads it back and hosts the fragment in
 * contain_layout.
 */
package com.cyririo.zyfish.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.ui.CustomTitleBarActivity;

public class UserPhotoActivity extends CustomTitleBarActivity{

    public static void launchActivity(Context context, String fishman_username) {
        Intent intent = new Intent(context, UserPhotoActivity.class);
        intent.putExtra("userName",fishman_username);
        context.startActivity(intent);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHeaderTitle("我的相册");
        setReturnVisible();
        setContentView(R.layout.activity_user_campaign);
        // Null when the activity was started without the extra; the value is passed on as it is.
        String username = getIntent().getStringExtra("userName");
        if (savedInstanceState == null) {
            FragmentManager mFragmentManger = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = mFragmentManger.beginTransaction();
            // Added on first creation only; after recreation the system restores it.
            fragmentTransaction.add(R.id.contain_layout, PictureFragment.newInstance(username));
            fragmentTransaction.commit();
        }
    }
}
