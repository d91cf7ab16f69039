/*
 * Account and security screen. It reads the logged-in user's binding flag, mobile number, invite
 * code and login type. It then shows or hides the password row and either displays the bound
 * number or turns the phone row into a link to the bind screen. It subscribes to login events
 * between onCreate and onDestroy and repeats the same reads and view updates on each one, so
 * changes made elsewhere, such as binding a phone, show up here. queryDb must run before initUI or
 * onEventMainThread, because both branch on the fields it fills.
 */
package com.cyririo.zyfish.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.db.model.LoginUserModel;
import com.cyririo.zyfish.event.LoginEvent;
import com.cyririo.zyfish.utils.DisplayUtils;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

public class AccountAndSecurityActivity extends CustomTitleBarActivity {

    private RelativeLayout onBindPhoneLayout;
    private String mobile;
    private ImageView mobileIv;
    /**
     * Boxed, so a missing value stays null and is checked before unboxing. Only the value 1 counts
     * as bound.
     */
    private Integer binding;
    private TextView invoteCodeTv;
    private String inviteCode;
    /**
     * 1 hides the password row and 0 shows it. Any other value leaves the row's visibility
     * unchanged.
     */
    private int loginType = 0;
    private RelativeLayout passwordLayout;
    private TextView mobilePhoneTv;


    public static void launchActivity(Context context) {
        context.startActivity(new Intent(context, AccountAndSecurityActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setHeaderTitle("帐号与安全");
        EventBus.getDefault().register(this);
        this.setContentView(R.layout.account_and_security_activity);
        setReturnVisible();

        queryDb();

        initUI();
    }

    /**
     * Copies the current login user's account fields into this activity; it runs on create and
     * again on every login event.
     */
    private void queryDb() {
        LoginUserModel user = LoginUserModel.getLoginUserInfo();
        binding = user.accountInfoEntity.binding;
        inviteCode = user.accountInfoEntity.inviteCode;
        mobile = user.accountInfoEntity.mobile;

        loginType = LoginUserModel.getLoginUserInfo().loginType;
    }

    /**
     * Unlike initUI, this also clears the phone row's click listener when a number is bound,
     * because a listener may have been set while the row was unbound. Example: the row starts
     * unbound, so the listener is set. Later a login event brings binding 1 and a mobile, so the
     * row shows the number and no longer opens the bind screen.
     */
    public void onEventMainThread(LoginEvent event) {
        queryDb();
        if (loginType == 1) {
            passwordLayout.setVisibility(View.GONE);
        } else if (loginType == 0) {
            passwordLayout.setVisibility(View.VISIBLE);
        }
        if (binding != null && binding == 1) {
            if (!TextUtils.isEmpty(mobile)) {
                mobilePhoneTv.setText("" + mobile);
                mobilePhoneTv.setPadding(0, 0, DisplayUtils.dip2px(this, 10), 0);
                onBindPhoneLayout.setOnClickListener(null);
                mobileIv.setVisibility(View.GONE);
            } else {
                onBindPhoneClick();
                mobilePhoneTv.setText("未绑定");
            }
        } else {
            onBindPhoneClick();
            mobilePhoneTv.setText("未绑定");
        }
    }

    private void initUI() {
        passwordLayout = (RelativeLayout) findViewById(R.id.update_password_layout);
        onBindPhoneLayout = (RelativeLayout) findViewById(R.id.onBindPhoneLayout);

        mobilePhoneTv = (TextView) findViewById(R.id.mobile_phone_tv);
        mobileIv = (ImageView) findViewById(R.id.mobile_iv);

        if (loginType == 1) {
            passwordLayout.setVisibility(View.GONE);
        } else if (loginType == 0) {
            passwordLayout.setVisibility(View.VISIBLE);
        }
        // A bound flag with an empty number is handled the same as unbound.
        if (binding != null && binding == 1) {
            if (!TextUtils.isEmpty(mobile)) {
                mobilePhoneTv.setText("" + mobile);
                // For a bound number the arrow image is hidden, and 10 dp of right padding,
                // converted to pixels, is added to the number text.
                mobilePhoneTv.setPadding(0, 0, DisplayUtils.dip2px(this, 10), 0);
                mobileIv.setVisibility(View.GONE);
            } else {
                onBindPhoneClick();
                mobilePhoneTv.setText("未绑定");
            }
        } else {
            onBindPhoneClick();
            mobilePhoneTv.setText("未绑定");
        }

        invoteCodeTv = (TextView) findViewById(R.id.settting_invote_code_tv);
        invoteCodeTv.setText("" + inviteCode);
    }

    private void onBindPhoneClick() {
        onBindPhoneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(AccountAndSecurityActivity.this, "security_bind");
                BindPhoneNumberActivity.launchActivity(AccountAndSecurityActivity.this);
            }
        });
    }

    public void onSettingPasswordClick(View v) {
        MobclickAgent.onEvent(AccountAndSecurityActivity.this, "security_password");
        UpdatePasswordActivity.launchActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
