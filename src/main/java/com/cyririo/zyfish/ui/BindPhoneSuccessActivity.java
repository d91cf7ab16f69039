package com.cyririo.zyfish.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.db.model.LoginUserModel;

/**
 * 绑定手机号成功: shows the number now bound to the account.
 */
public class BindPhoneSuccessActivity extends CustomTitleBarActivity {

    /**
     * The screen reads the number itself, so no extras are passed.
     */
    public static void launchActivity(Context context) {
        context.startActivity(new Intent(context, BindPhoneSuccessActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setHeaderTitle("绑定手机号");
        this.setContentView(R.layout.bind_phone_success_activity);
        setReturnVisible();

        TextView mobileTv = (TextView) findViewById(R.id.bind_phone_mobile_tv);
        LoginUserModel user = LoginUserModel.getLoginUserInfo();
        // Any link in the chain may be null. The field then keeps the layout's own text.
        if (user != null && user.accountInfoEntity != null && user.accountInfoEntity.mobile != null) {
            mobileTv.setText(user.accountInfoEntity.mobile);
        }
        findViewById(R.id.bind_phone_done_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Done only closes this screen.
                finish();
            }
        });
    }
}
