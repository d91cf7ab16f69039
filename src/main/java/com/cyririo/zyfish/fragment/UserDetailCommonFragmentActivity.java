/*
 * Hosts a FishMenCommonFragment for the username passed under "fishmen_username". onCreate reads
 * the extra, hides the right title-bar icon when the page is the logged-in user's own, and
 * attaches or reuses the fragment. The title comes first from the cached AccountModel nick and is
 * later replaced by the fragment's account-info callback. Back first leaves full-screen video;
 * otherwise it finishes with a slide animation.
 */
package com.cyririo.zyfish.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.db.model.AccountModel;
import com.cyririo.zyfish.db.model.LoginUserModel;
import com.cyririo.zyfish.domain.account.AccountInfoEntity;
import com.cyririo.zyfish.ui.CustomTitleBarActivity;
import com.r0adkll.slidr.Slidr;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class UserDetailCommonFragmentActivity extends CustomTitleBarActivity implements FishMenCommonFragment.AccountInfoFetchedListener {

    private FragmentManager fragmentManager;
    private FishMenCommonFragment fishMenCommonFragment;

    private String stringUserNameExtra;

    public static void launchActivity(Context context, String userName) {
        Intent intent = new Intent(context, UserDetailCommonFragmentActivity.class);
        intent.putExtra("fishmen_username", userName);
        context.startActivity(intent);
    }

    /**
     * Casts context to Activity to set the transition, so this variant needs an Activity context.
     */
    public static void launchDetailActivity(Context context, String userName) {
        Intent intent = new Intent(context, UserDetailCommonFragmentActivity.class);
        intent.putExtra("fishmen_username", userName);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.people_slide_in_right, R.anim.people_slide_out_left);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fishmen_activity);

        // The extra must be read before initAppUI passes it to the fragment and before the
        // AccountModel lookup below.
        initAppIntentExtra();
        initAppUI();

        setReturnVisible();
        setLeftTitleBarOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        setRightTitleBarIcon(R.drawable.more_blue);
        AccountModel accountModel = AccountModel.accountWithUsername(stringUserNameExtra);
        if (accountModel != null && !TextUtils.isEmpty(accountModel.nick))
            setHeaderTitle(accountModel.nick);

        Slidr.attach(this);
    }

    private void initAppIntentExtra() {
        stringUserNameExtra = getIntent().getStringExtra("fishmen_username");
        // Compared with the logged-in user ignoring case; on one's own profile the right icon is
        // hidden.
        if (stringUserNameExtra.equalsIgnoreCase(LoginUserModel.getCurrentUserName())) {
            setRightIconGone();
        }
    }

    private void initAppUI() {
        fragmentManager = getSupportFragmentManager();
        // After recreation the FragmentManager has already restored the fragment in this
        // container. Reusing it avoids adding a second copy, and the listener is set again so
        // callbacks reach this instance.
        Fragment restoredFragment = fragmentManager.findFragmentById(R.id.fishmen_allView);
        if (restoredFragment instanceof FishMenCommonFragment) {
            fishMenCommonFragment = (FishMenCommonFragment) restoredFragment;
            fishMenCommonFragment.setAccountInfoFetchedListener(this);
            return;
        }
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // A new fragment is added only when none was restored.
        fishMenCommonFragment = FishMenCommonFragment.newInstance(stringUserNameExtra, 119);
        fishMenCommonFragment.setAccountInfoFetchedListener(this);
        fragmentTransaction.add(R.id.fishmen_allView, fishMenCommonFragment);
        fragmentTransaction.commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onBackPressed() {
        // backFromWindowFull returns true when it handled leaving full-screen video, so that back
        // press does not close the activity.
        if (StandardGSYVideoPlayer.backFromWindowFull(this)) {
            return;
        }
        finish();
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }

    @Override
    public void onAccountInfoFetched(AccountInfoEntity accountInfoEntity) {
        // A null entity leaves the current title as it is.
        if (accountInfoEntity != null)
            setHeaderTitle(accountInfoEntity.getNick());
    }

    @Override
    public void setRightButtonClickListener(View.OnClickListener onClickListener) {
        setRightTitleBarOnClickListener(onClickListener);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
}
