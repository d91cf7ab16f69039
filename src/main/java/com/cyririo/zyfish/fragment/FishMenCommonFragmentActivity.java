/*
 * Shows another angler's profile screen from the username, nickname, sex and follow status passed
 * as intent extras, and embeds a FishMenCommonFragment built from the username and nickname. The
 * title shows the nickname, and the right image button is hidden when the profile belongs to the
 * logged-in user. Both the title-bar back button and the system back key finish through
 * a.appActivityFinish with the swipe-back layout, and swipe-back is enabled for the screen.
 */
package com.cyririo.zyfish.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.db.model.LoginUserModel;
import com.cyririo.zyfish.ui.CustomTitleBarActivity;
import com.cyririo.zyfish.utils.a;

public class FishMenCommonFragmentActivity extends CustomTitleBarActivity {


    private FragmentManager fragmentManager;
    private FishMenCommonFragment fishMenCommonFragment;

    private String stringUserNameExtra;
    private String stringUserNickExtra;
    private String stringUserSexExtra;
    int stringUserFollowStatsuExtra;

    /**
     * The extra keys written here must match the ones read in initAppIntentExtra; followStatus is
     * an int and reads back as 0 when the extra is absent.
     */
    public static void launchActivity(Context context, String username, String nickname,String userSex,int followStatus){
        Intent intent = new Intent(context,FishMenCommonFragmentActivity.class);
        intent.putExtra("fishmen_username",username);
        intent.putExtra("fishmen_usernick",nickname);
        intent.putExtra("fishmen_usersex",userSex);
        intent.putExtra("fishmen_followstats",followStatus);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Title-bar back and onBackPressed make the same call, so both paths close the screen the
        // same way.
        setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                a.appActivityFinish(getSwipeBackLayout(),
                        FishMenCommonFragmentActivity.this);
            }
        });
        setSwipeBackEnable(true);
        // Extras are read before initAppUI because the fragment is built from stringUserNameExtra
        // and stringUserNickExtra.
        initAppIntentExtra();
        initAppUI();
    }

    private void initAppIntentExtra() {
        stringUserNameExtra = getIntent().getStringExtra("fishmen_username");
        stringUserNickExtra = getIntent().getStringExtra("fishmen_usernick");
        stringUserSexExtra = getIntent().getStringExtra("fishmen_usersex");
        stringUserFollowStatsuExtra =  getIntent().getIntExtra("fishmen_followstats",0);
        setTitle(stringUserNickExtra);
        // The comparison ignores case, so "Angler" and "angler" count as the same user; the
        // username extra must be present, since equalsIgnoreCase is called on it.
        if(stringUserNameExtra.equalsIgnoreCase(LoginUserModel.getCurrentUserName())){
            setRightImageButtonGone();
        }
    }

    private void initAppUI() {
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction =  fragmentManager.beginTransaction();
        // The value 119 is passed through unchanged to the fragment factory along with the
        // username and nickname.
        fishMenCommonFragment = FishMenCommonFragment.newInstance(stringUserNameExtra,stringUserNickExtra,119);
        fragmentTransaction.add(R.id.fish_men_comm_fra, fishMenCommonFragment);
        fragmentTransaction.commit();
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_fish_men_common;
    }

    @Override
    protected void initTitlebar() {
        setTitleBarBackGroundColor(
                getResources().getColor(R.color.action_bar_color));
        // Left blank here; the nickname title is set in initAppIntentExtra.
        setTitle("");
        hideBackIcon(false);
        // This is the button that initAppIntentExtra hides when the profile is the logged-in
        // user's own.
        setRightImageResoureId(R.drawable.all_platform_chat_group_invatation);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        a.appActivityFinish(getSwipeBackLayout(), this);
    }
}
