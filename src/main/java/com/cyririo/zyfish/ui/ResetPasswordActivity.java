/*
 * Final step of a password reset. The screen takes the mobile number and verification code from
 * its launch intent and lets the user type a new password. It submits the reset through
 * LoginViewModel and, once that succeeds, logs in with the same password. The submit button is
 * enabled only while the password field reports input. A successful login posts
 * ActivityFinishEvent, finishes this screen and notifies the shared UserOperationSingle listener.
 * Leaving by back or the title bar first asks for confirmation.
 */
package com.cyririo.zyfish.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.android.volley.NoConnectionError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.cyririo.zyfish.R;
import com.cyririo.zyfish.UserOperationSingle;
import com.cyririo.zyfish.domain.account.LoginEntityResponse;
import com.cyririo.zyfish.domain.account.UpdatePasswordEntity;
import com.cyririo.zyfish.domain.neterror.NetError;
import com.cyririo.zyfish.event.ActivityFinishEvent;
import com.cyririo.zyfish.ui.widget.InputLinearLayout;
import com.cyririo.zyfish.utils.AppUtils;
import com.cyririo.zyfish.utils.MD5Utils;
import com.cyririo.zyfish.utils.SystemUtils;
import com.cyririo.zyfish.utils.WidgetUitls;
import com.cyririo.zyfish.utils.dialog.Effectstype;
import com.cyririo.zyfish.utils.dialog.ZYDialogBuilder;
import com.cyririo.zyfish.viewModel.BaseViewModel;
import com.cyririo.zyfish.viewModel.LoginViewModel;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

public class ResetPasswordActivity extends CustomTitleBarActivity implements InputLinearLayout.OnInputValueListener{

    /**
     * Both values come from intent extras in getAppIntent and stay null if the launcher omitted
     * them; they are sent unchanged with the reset request.
     */
    private String userMobile;
    private String userRegisterCode;
    //密码
    private InputLinearLayout passwordLinearLayout;

    /**
     * Plain-text password captured at click time; it is reused in the reset callback to log in.
     */
    private String passwordValue;

    private Button overLoginBtn;

    /**
     * Mirrors the last isInputed state reported by the password field and decides whether the
     * submit button is enabled.
     */
    private boolean passwordInput = false;

    /**
     * Read once from the singleton in onCreate and may be null, so it is checked before use.
     */
    private UserOperationSingle.UserOperationListner userOperationListner;

    private LoginViewModel loginViewModel;

    /**
     * The extra keys written here must match the ones read in getAppIntent.
     */
    public static void launchActivity(Context context,String userMobile,String userRegisterCode){
        Intent intent = new Intent(context,ResetPasswordActivity.class);
        intent.putExtra("userMobile",userMobile);
        intent.putExtra("userRegisterCode",userRegisterCode);

        context.startActivity(intent);

    }

    @Override
    public void onCreate(final Bundle savedInstanceState){

        super.onCreate(savedInstanceState);
        setHeaderTitle(R.string.title_reset_password);
        setContentView(R.layout.resetpassword_activity);

        loginViewModel = new LoginViewModel(this);
        setReturnVisible();
        userOperationListner = UserOperationSingle.getInstance().getUserOperationListner();

        // Registered here and unregistered in onDestroy, so events stop reaching this screen once
        // it is destroyed.
        EventBus.getDefault().register(this);
        // Must run before any click so the mobile and code fields are set when onOverLoginClick
        // builds the request.
        getAppIntent();

        setLeftTitleBarOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBackDialog();
            }
        });

        InitAppUI();
    }
    private void InitAppUI(){

        overLoginBtn = (Button)findViewById(R.id.overlogin_btn);

        // The button starts disabled; onInputValue enables it once the password field reports
        // input.
        WidgetUitls.setUnEnbleButton(overLoginBtn);

        overLoginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onOverLoginClick();
            }
        });

        passwordLinearLayout = (InputLinearLayout)findViewById(R.id.password_LinearLayout);
        passwordLinearLayout.setmOnInputValueListener(this);

    }
    private void getAppIntent(){
        userMobile = getIntent().getStringExtra("userMobile");
        userRegisterCode = getIntent().getStringExtra("userRegisterCode");
    }

    public void onOverLoginClick(){

        passwordValue = passwordLinearLayout.getInputValue();

        // The password must be non-empty, at least 6 characters and pass
        // AppUtils.isConformCharacter. For example, "abc12" fails on length (5 < 6) and shows the
        // password_tips dialog without any request.
        if(!TextUtils.isEmpty(passwordValue) && (passwordValue.length() >= 6) && AppUtils.isConformCharacter(passwordValue)){
            UpdatePasswordEntity password = new UpdatePasswordEntity();
            password.setMobile(userMobile);
            password.setCheckCode(userRegisterCode);
            password.setNewPassword(MD5Utils.generateMD5String(passwordValue));

            // The plain password goes to resetPassword. On success the same mobile and password
            // are used to log in, so the user does not retype them; failures go to handleError.
            loginViewModel.resetPassword(userMobile, userRegisterCode, passwordValue, new BaseViewModel.BaseRequestCallBack() {
                @Override
                public void onResponse(Object response) {
                    login(userMobile,passwordValue);
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                    handleError(error);

                }
            });



        }else{
            onShowDialog(SystemUtils.getSystemResouresString(ResetPasswordActivity.this,R.string.password_tips));
        }



    }

    /**
     * After a successful login, ActivityFinishEvent lets other subscribed screens close. This
     * screen then finishes before the listener is told the operation succeeded. Login errors share
     * handleError with the reset request.
     */
    private void login(String mobile,String password){

        loginViewModel.login(mobile, password, true, new BaseViewModel.BaseRequestCallBack<LoginEntityResponse>() {
            @Override
            public void onResponse(LoginEntityResponse response) {
                EventBus.getDefault().post(new ActivityFinishEvent());
                ResetPasswordActivity.this.finish();
                if (userOperationListner != null) {
                    userOperationListner.onUserOperationSuccess();
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                handleError(error);
            }
        });

    }
    /**
     * Connection and timeout errors show a generic network dialog. Otherwise the response body is
     * parsed as JSON into NetError, and four known error codes map to specific dialogs. An unknown
     * code, a missing networkResponse or malformed JSON shows nothing.
     */
    public void handleError(VolleyError error) {
        if (error instanceof NoConnectionError || error instanceof TimeoutError) {
            onShowDialog(SystemUtils.getSystemResouresString(ResetPasswordActivity.this, R.string.netword_error));
        }else {
            if (error.networkResponse != null){
                String errorMsg = new String(error.networkResponse.data);
                try {
                    JSONObject errorJson = new JSONObject(errorMsg);
                    NetError netError = new NetError(errorJson);
                    String errorCode = netError.getError();

                    if (errorCode.equals("register_code_error")) {
                        onShowDialog(SystemUtils.getSystemResouresString(ResetPasswordActivity.this, R.string.code_error));
                    } else if (errorCode.equals("sms_up_time")) {
                        onShowDialog(SystemUtils.getSystemResouresString(ResetPasswordActivity.this, R.string.code_up_time_error));
                    } else if (errorCode.equals("sms_send_error")) {
                        onShowDialog(SystemUtils.getSystemResouresString(ResetPasswordActivity.this, R.string.code_fail_error));
                    } else if (errorCode.equals("register_code_expired")) {
                        onShowDialog(SystemUtils.getSystemResouresString(ResetPasswordActivity.this, R.string.code_expired_error));
                    }
                } catch (JSONException e) {

                }
            }
        }
    }
    /**
     * Button 2 only dismisses the dialog so the user stays on this screen. Button 3 dismisses it,
     * closes other subscribed screens through ActivityFinishEvent, reopens LoginActivity and
     * finishes this one. The dialog can also be cancelled by back or an outside touch.
     */
    private void showBackDialog(){

        final ZYDialogBuilder dialogBuilder = ZYDialogBuilder.getInstance(ResetPasswordActivity.this);

        // Shake effect with a 700 ms animation duration.
        dialogBuilder.withEffect(Effectstype.Shake)
                .withMessage(SystemUtils.getSystemResouresString(ResetPasswordActivity.this, R.string.reset_password_back_tips))
                .withDuration(700)
                .withButton2Text(SystemUtils.getSystemResouresString(ResetPasswordActivity.this,R.string.continue_btn))
                .withButton3Text(SystemUtils.getSystemResouresString(ResetPasswordActivity.this,R.string.restart_btn))
                .isCancelable(true)
                .isCancelableOnTouchOutside(true)
                .setButton2Click(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogBuilder.dismiss();
                    }
                })
                .setButton3Click(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogBuilder.dismiss();
                        EventBus.getDefault().post(new ActivityFinishEvent());
                        LoginActivity.launchActivity(ResetPasswordActivity.this);
                        ResetPasswordActivity.this.finish();
                    }
                })
                .show();

    }
    /**
     * Only events from the password layout update the flag, but the button state is recomputed on
     * every callback.
     */
    @Override
    public void onInputValue(InputLinearLayout.InputToggle inputToggle) {
        if(inputToggle.getInputLinearLayoutId() == R.id.password_LinearLayout){
            passwordInput = inputToggle.isInputed();
        }
        if(passwordInput){
            WidgetUitls.setEnbleButton(overLoginBtn);
        }else{
            WidgetUitls.setUnEnbleButton(overLoginBtn);
        }


    }

    @Override
    public void onBackPressed() {
        // The hardware back key never leaves directly; it always goes through the confirmation
        // dialog.
        showBackDialog();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Asks the view model to cancel its outstanding requests so reset or login callbacks do
        // not arrive after the screen is gone.
        loginViewModel.cancelAll();
        super.onDestroy();
    }

    /**
     * Empty handler that gives the class an EventBus subscriber method, which this EventBus
     * version requires for register to succeed.
     */
    public void onEventMainThread(String event){

    }


}
