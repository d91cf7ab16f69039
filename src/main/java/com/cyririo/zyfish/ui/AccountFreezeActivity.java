/*
 * Shows a notice when an account is frozen. It displays the message passed through launchActivity,
 * or keeps the layout's own text when that message is null or empty. Its two buttons both close
 * the screen, and the second one also opens JianyiReportActivity.
 */
package com.cyririo.zyfish.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cyririo.zyfish.R;

/**
 * A plain Activity without the custom title bar, so the notice has no return button.
 */
public class AccountFreezeActivity extends Activity {
    private static final String ACCOUNT_FREEZE_MESSGE = "account_freeze_messge";
    private String accountFreezeMessage;
    private TextView messageTv;
    private Button sureBtn;
    private Button shengSuBtn;

    public static void launchActivity(Context context, String accountFreezeMessge) {
        Intent intent = new Intent(context, AccountFreezeActivity.class);
        intent.putExtra(ACCOUNT_FREEZE_MESSGE, accountFreezeMessge);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        accountFreezeMessage = getIntent().getStringExtra(ACCOUNT_FREEZE_MESSGE);
        this.setContentView(R.layout.account_freeze_activity);
        messageTv = (TextView) findViewById(R.id.message);
        if (!TextUtils.isEmpty(accountFreezeMessage)) {
            messageTv.setText("" + accountFreezeMessage);
        }
        sureBtn = (Button) findViewById(R.id.button1);
        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        shengSuBtn = (Button) findViewById(R.id.button2);
        shengSuBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                // finish runs before the launch, so the notice is not left on the back stack
                // behind the report screen.
                JianyiReportActivity.launchActivity(AccountFreezeActivity.this,null,"photoPickerActionNormal","jianyi_report", true);
            }
        });
    }


    /**
     * Left empty so the back key cannot dismiss the notice; only the two buttons close it.
     */
    @Override
    public void onBackPressed() {

    }


}
