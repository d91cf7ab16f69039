/*
 * Runs the first step of password recovery. The user enters a mobile number, taps the code label
 * to request a verification code, and presses Next. The code is then checked on the server, and on
 * success ResetPasswordActivity receives the number and code while this screen closes. Every
 * request goes through LoginViewModel with callbacks: a shared progress view is shown before a
 * request, dismissed in the callbacks, and each failure is routed to handleError. The first
 * successful code request is an SMS; after that, hasSendSMS switches later taps to a confirm
 * dialog that asks for a voice code instead.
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
import com.cyririo.zyfish.domain.account.MobileRegisteredEntity;
import com.cyririo.zyfish.domain.neterror.NetError;
import com.cyririo.zyfish.ui.widget.InputLinearLayout;
import com.cyririo.zyfish.utils.AppUtils;
import com.cyririo.zyfish.utils.SystemUtils;
import com.cyririo.zyfish.utils.TimeCountUtils;
import com.cyririo.zyfish.utils.WidgetUitls;
import com.cyririo.zyfish.utils.dialog.ZYDialogBuilder;
import com.cyririo.zyfish.viewModel.BaseViewModel;
import com.cyririo.zyfish.viewModel.LoginViewModel;
import com.cyririo.zyrefresh.ZYFishProgressView;

import org.json.JSONException;
import org.json.JSONObject;

public class FindPasswordActivity extends CustomTitleBarActivity implements InputLinearLayout.OnInputValueListener, View.OnClickListener {
    private InputLinearLayout mobileLinearLayout;
    private InputLinearLayout vericationCodeLinearLayout;
    private Button nextBtn;
    private LoginViewModel loginViewModel;
    /**
     * The single progress indicator shared by all requests. Each new show replaces the reference,
     * and callbacks dismiss whichever one is current.
     */
    private ZYFishProgressView showProgressView;
    private String mobileValue;
    private String vericationValue;
    /**
     * Set by onInputValue whenever the matching input layout reports whether it holds text, and
     * read together to enable Next.
     */
    private boolean mobileInput;
    private boolean vericationInput = false;
    /**
     * Stays false until an SMS or voice code request succeeds. After that, tapping the code label
     * skips the up-front progress view and offers a voice code instead.
     */
    private boolean hasSendSMS = false;

    public static void launchActivity(Context context) {
        Intent intent = new Intent(context, FindPasswordActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before any listener is attached so every callback can rely on it; onDestroy
        // cancels its pending requests.
        loginViewModel = new LoginViewModel(FindPasswordActivity.this);
        setHeaderTitle(R.string.title_find_password);
        setContentView(R.layout.findpassword_activity);
        setReturnVisible();
        InitAppUI();
    }

    private void InitAppUI() {
        nextBtn = (Button) findViewById(R.id.next_btn);
        // Next starts disabled, and only onInputValue turns it on once both fields report input.
        WidgetUitls.setUnEnbleButton(nextBtn);
        mobileLinearLayout = (InputLinearLayout) findViewById(R.id.mobile_linearLayout);
        vericationCodeLinearLayout = (InputLinearLayout) findViewById(R.id.verication_code_LinearLayout);
        mobileLinearLayout.setmOnInputValueListener(this);
        vericationCodeLinearLayout.setmOnInputValueListener(this);
        // Taps on the verification layout's code label come to onClick, which filters on
        // R.id.verication_code_tv.
        vericationCodeLinearLayout.setInputVericationOnclikcListerner(this);

    }

    public void onNextClick(View view) {
        mobileValue = mobileLinearLayout.getInputValue();
        vericationValue = vericationCodeLinearLayout.getInputValue();
        // The number is validated locally first, and only a well-formed number leads to the server
        // check of the code.
        if (!AppUtils.isMobiPhoneNum(mobileValue)) {
            onShowDialog(SystemUtils.getSystemResouresString(this, R.string.mobile_tips));
        } else {
            showProgressView = ZYFishProgressView.show(this, "正在验证验证码...", false, null);
            loginViewModel.checkRandomCode(mobileValue, vericationValue, new BaseViewModel.BaseRequestCallBack() {
                @Override
                public void onResponse(Object response) {
                    if (null != showProgressView || showProgressView.isShowing()) {
                        showProgressView.dismiss();
                    }
                    // The number and code are handed on to the reset screen. Finishing here means
                    // going back from that screen does not return to this step.
                    ResetPasswordActivity.launchActivity(FindPasswordActivity.this, mobileValue, vericationValue);
                    FindPasswordActivity.this.finish();
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                    handleError(error);
                }
            });
        }

    }

    /**
     * Maps a failed request to a dialog after dismissing the progress view. Missing connection and
     * timeout both show the generic network message. Otherwise the response body is read as JSON
     * into a NetError, and its code selects a message. Unknown codes, a common_error with empty
     * detail, and errors with no response body show no dialog, and a body that is not JSON is only
     * printed.
     */
    public void handleError(VolleyError error) {
        if (null != showProgressView || showProgressView.isShowing()) {
            showProgressView.dismiss();
        }
        if (error instanceof NoConnectionError) {
            onShowDialog(SystemUtils.getSystemResouresString(this, R.string.netword_error));
            return;
        }
        if (error instanceof TimeoutError) {

            onShowDialog(SystemUtils.getSystemResouresString(this, R.string.netword_error));
            return;
        }
        if (error.networkResponse != null) {
            // The raw response bytes are decoded with the platform default charset before parsing.
            String errorStr = new String(error.networkResponse.data);
            try {
                JSONObject errorjsonObject = new JSONObject(errorStr);
                NetError loginError = new NetError(errorjsonObject);
                final String errCode = loginError.getError();
                String errDetail = loginError.getErrorContent();
                if (errCode.equals("common_error") && !TextUtils.isEmpty(errDetail)) {
                    onShowDialog(errDetail);
                } else if (errCode.equals("register_code_error")) {
                    onShowDialog(SystemUtils.getSystemResouresString(this, R.string.code_error));
                } else if (errCode.equals("sms_up_time")) {
                    onShowDialog(SystemUtils.getSystemResouresString(this, R.string.code_up_time_error));
                } else if (errCode.equals("sms_send_error")) {
                    onShowDialog(SystemUtils.getSystemResouresString(this, R.string.code_fail_error));
                } else if (errCode.equals("register_code_expired")) {
                    onShowDialog(SystemUtils.getSystemResouresString(this, R.string.code_expired_error));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onInputValue(InputLinearLayout.InputToggle inputToggle) {
        // Each input layout reports its own id, so each flag tracks one field. For example, a
        // filled number with an empty code keeps Next disabled, and it becomes enabled when the
        // code field later reports input.
        if (inputToggle.getInputLinearLayoutId() == R.id.mobile_linearLayout) {
            mobileInput = inputToggle.isInputed();

        }
        if (inputToggle.getInputLinearLayoutId() == R.id.verication_code_LinearLayout) {
            vericationInput = inputToggle.isInputed();

        }
        if (mobileInput && vericationInput) {
            WidgetUitls.setEnbleButton(nextBtn);
        } else {
            WidgetUitls.setUnEnbleButton(nextBtn);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.verication_code_tv) {
            mobileValue = mobileLinearLayout.getInputValue();
            if (!AppUtils.isMobiPhoneNum(mobileValue)) {
                onShowDialog(SystemUtils.getSystemResouresString(this, R.string.mobile_tips));
            } else {
                // The progress view is shown only before the first SMS. On later taps the
                // registration check runs without it, and a dialog is shown instead.
                if (!hasSendSMS) {
                    showProgressView = ZYFishProgressView.show(this, "正在获取验证码...", false, null);
                }
                // Before any code is requested, the server confirms that the number is registered.
                // An unknown number gets the not-registered message and no code is sent.
                loginViewModel.checkMobileRegistered(mobileValue, new BaseViewModel.BaseRequestCallBack<MobileRegisteredEntity>() {
                    @Override
                    public void onResponse(final MobileRegisteredEntity response) {
                        if (response.isExist()) {
                            if (!hasSendSMS) {
                                // On this path the progress view shown above is still up;
                                // fetchRandomCode's callbacks dismiss it.
                                fetchRandomCode(mobileValue);
                            } else {
                                onShowDialog2("确定后将会收到一条语音验证，请注意接听电话");
                            }
                        } else {
                            if (null != showProgressView || showProgressView.isShowing()) {
                                showProgressView.dismiss();
                            }
                            // 手机号未注册
                            onShowDialog(SystemUtils.getSystemResouresString(FindPasswordActivity.this, R.string.mobile_not_exist));
                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        handleError(error);
                    }
                });
            }
        }
    }

    /**
     * Requests an SMS code. On success it dismisses the progress view, sets hasSendSMS so later
     * taps offer a voice code, and starts a TimeCountUtils on the code label.
     */
    private void fetchRandomCode(String mobileStr) {
        loginViewModel.randomCode(mobileStr, new BaseViewModel.BaseRequestCallBack() {
            @Override
            public void onResponse(Object response) {
                if (null != showProgressView || showProgressView.isShowing()) {
                    showProgressView.dismiss();
                }
                hasSendSMS = true;
                TimeCountUtils timeCountUtils = new TimeCountUtils(FindPasswordActivity.this, vericationCodeLinearLayout.inputVericationCodetv, 30000, 1000);
                timeCountUtils.start();
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                handleError(error);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Pending view-model requests are cancelled when the screen is destroyed.
        loginViewModel.cancelAll();
        super.onDestroy();
    }

    @Override
    public void onShowDialog2(String message) {
        final ZYDialogBuilder builder = ZYDialogBuilder.getInstance(this);
        builder
                .withMessage(message)
                .withDuration(700)
                .isCancelable(true)
                .isCancelableOnTouchOutside(true)
                .withButton2Text("取消")
                .withButton3Text("确定")
                .setButton3Click(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        builder.dismiss();
                        showProgressView = ZYFishProgressView.show(FindPasswordActivity.this, "正在校验短信验证码，请稍后...", false, null);
                        fetchVoiceRandomCode(mobileValue);
                    }
                })
                .setButton2Click(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        builder.dismiss();
                    }
                })
                .show();
    }

    /**
     * Mirrors fetchRandomCode but requests a voice code, with the same success handling: dismiss
     * the progress view, set hasSendSMS, and start the countdown on the code label.
     */
    private void fetchVoiceRandomCode(String mobileStr) {
        loginViewModel.randomVoiceCode(mobileStr, new BaseViewModel.BaseRequestCallBack() {
            @Override
            public void onResponse(Object response) {
                if (null != showProgressView || showProgressView.isShowing()) {
                    showProgressView.dismiss();
                }
                hasSendSMS = true;
                TimeCountUtils timeCountUtils = new TimeCountUtils(FindPasswordActivity.this, vericationCodeLinearLayout.inputVericationCodetv, 30000, 1000);
                timeCountUtils.start();
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                handleError(error);
            }
        });
    }
}
