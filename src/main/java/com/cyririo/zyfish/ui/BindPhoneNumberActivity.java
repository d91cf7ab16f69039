/*
 * Lets a user attach a mobile number and password to an account: the user types a mobile number, a
 * verification code and a password, requests the code, then submits all three. Each
 * InputLinearLayout reports input changes to onInputValue, which enables the submit button only
 * while all three fields are filled. Tapping the code view runs onClick, which first asks the
 * server whether the number is already registered, then requests a text-message code or, once one
 * was sent, offers a voice code. onSureClick validates the input and sends the bind request. All
 * requests share showProgressView and report failures through handleError.
 */
package com.cyririo.zyfish.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.android.volley.NoConnectionError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.cyririo.zyfish.R;
import com.cyririo.zyfish.UserOperationSingle;
import com.cyririo.zyfish.db.model.LoginUserModel;
import com.cyririo.zyfish.domain.account.LoginEntityResponse;
import com.cyririo.zyfish.domain.account.MobileRegisteredEntity;
import com.cyririo.zyfish.domain.account.NewPlatFormLoginEntity;
import com.cyririo.zyfish.domain.catches.CatchesGpsInfoEntity;
import com.cyririo.zyfish.domain.neterror.NetError;
import com.cyririo.zyfish.event.ActivityFinishEvent;
import com.cyririo.zyfish.event.LoginEvent;
import com.cyririo.zyfish.ui.widget.InputLinearLayout;
import com.cyririo.zyfish.utils.AppUtils;
import com.cyririo.zyfish.utils.SystemUtils;
import com.cyririo.zyfish.utils.TimeCountUtils;
import com.cyririo.zyfish.utils.WidgetUitls;
import com.cyririo.zyfish.utils.dialog.Effectstype;
import com.cyririo.zyfish.utils.dialog.ZYDialogBuilder;
import com.cyririo.zyfish.viewModel.BaseViewModel;
import com.cyririo.zyfish.viewModel.DeviceViewModel;
import com.cyririo.zyfish.viewModel.GpsInfoModel;
import com.cyririo.zyfish.viewModel.LoginViewModel;
import com.cyririo.zyrefresh.ZYFishProgressView;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

public class BindPhoneNumberActivity extends CustomTitleBarActivity implements InputLinearLayout.OnInputValueListener, View.OnClickListener {
    public static final String PLATFORMLOGINENTITY_KEY = "plat_formloginentity_key";
    private InputLinearLayout mobileLinearLayout;
    private InputLinearLayout vericationCodeLinearLayout;
    private InputLinearLayout passwordLinearLayout;
    /**
     * Whether each of the three fields currently has input, as last reported through onInputValue;
     * all three start false.
     */
    private boolean mobileInput;
    private boolean vericationInput;
    private boolean passwordInput = false;
    private Button registerBtn;
    private ZYFishProgressView showProgressView;
    private TextView protocolTv;

    private String mobileValue;
    private String vericationValue;
    private String passwordinputValue;
    LoginViewModel loginViewModel;
    private DeviceViewModel mDeviceViewModel;
    private CatchesGpsInfoEntity mCatchesGpsInfoEntity;
    private UserOperationSingle.UserOperationListner userOperationListner;
    private GpsInfoModel mGpsInfoModel;

    /**
     * Set to true after a text or voice code request succeeds and never reset here; from then on a
     * tap on the code view offers a voice code instead of sending another text message.
     */
    private boolean hasSendSMS = false;

    /**
     * Starts the screen with no extras.
     */
    public static void launchActivity(Context context) {
        Intent intent = new Intent(context, BindPhoneNumberActivity.class);
        context.startActivity(intent);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loginViewModel = new LoginViewModel(this);
        mDeviceViewModel = new DeviceViewModel(this);
        setReturnVisible();
        setHeaderTitle("帐号绑定");
        // The listener is read once from the shared singleton when the screen is created and is
        // notified only after a successful bind; it may be null, which the success path checks.
        userOperationListner = UserOperationSingle.getInstance().getUserOperationListner();
        setContentView(R.layout.bind_phone_number_activity);
        InitAppUI();
        // The title bar's back arrow goes through the same confirmation dialog as the back key.
        setLeftTitleBarOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBackDialog();
            }
        });

    }

    private void InitAppUI() {
        registerBtn = (Button) findViewById(R.id.register_btn);
        // Submit starts disabled; onInputValue enables it once all three fields report input.
        WidgetUitls.setUnEnbleButton(registerBtn);
        protocolTv = (TextView) findViewById(R.id.protocol_tv);

        // The protocol resource is used as a format string with the suffix resource as its
        // argument, and the result is rendered as HTML before textClickableForTV processes the
        // text view.
        protocolTv.setText(Html.fromHtml(String.format(SystemUtils.getSystemResouresString(this, R.string.protocol), SystemUtils.getSystemResouresString(this, R.string.protocol_suffix))));
        AppUtils.textClickableForTV(this, protocolTv);

        mobileLinearLayout = (InputLinearLayout) findViewById(R.id.mobile_linearLayout);
        vericationCodeLinearLayout = (InputLinearLayout) findViewById(R.id.verication_code_LinearLayout);
        passwordLinearLayout = (InputLinearLayout) findViewById(R.id.password_LinearLayout);

        mobileLinearLayout.setmOnInputValueListener(this);
        vericationCodeLinearLayout.setmOnInputValueListener(this);
        passwordLinearLayout.setmOnInputValueListener(this);
        // The code-request view inside the verification layout sends its clicks to onClick in this
        // activity.
        vericationCodeLinearLayout.setInputVericationOnclikcListerner(this);


    }


    /**
     * Validates only the mobile number and the password locally. The password must be non-empty,
     * at least 6 characters long and accepted by isConformCharacter, so a 5-character password
     * such as abc12 shows the password tips. The verification code is sent as typed; a wrong or
     * expired code comes back from the server and is reported by handleError.
     */
    public void onSureClick(View view) {
        mobileValue = mobileLinearLayout.getInputValue();
        vericationValue = vericationCodeLinearLayout.getInputValue();
        passwordinputValue = passwordLinearLayout.getInputValue();
        if (AppUtils.isMobiPhoneNum(mobileValue)) {
            if (!TextUtils.isEmpty(passwordinputValue) && passwordinputValue.length() >= 6 && AppUtils.isConformCharacter(passwordinputValue)) {
                NewPlatFormLoginEntity newPlatFormLoginEntity = new NewPlatFormLoginEntity();
                newPlatFormLoginEntity.setMobile(mobileValue);
                newPlatFormLoginEntity.setRegisterCode(vericationValue);
                newPlatFormLoginEntity.setPassword(passwordinputValue);
                sendPlatFromLoginRequest(newPlatFormLoginEntity);
            } else {
                onShowDialog(SystemUtils.getSystemResouresString(this, R.string.password_tips));
            }
        } else {
            onShowDialog(SystemUtils.getSystemResouresString(this, R.string.mobile_tips));
        }

    }

    private void sendPlatFromLoginRequest(NewPlatFormLoginEntity entity) {
        // The non-cancelable progress view is kept in the shared field so that the success path or
        // handleError can dismiss it.
        showProgressView = ZYFishProgressView.show(this, "正在登录...",false,null);
        loginViewModel.loginPlatFormWithPhoneNumber(entity ,true ,new BaseViewModel.BaseRequestCallBack<LoginEntityResponse>() {

            @Override
            public void onResponse(LoginEntityResponse result) {
                if (null != showProgressView || showProgressView.isShowing()) {
                    showProgressView.dismiss();
                }
                MobclickAgent.onEvent(BindPhoneNumberActivity.this, "bindPhoneSuceessClick");
                // After a successful bind, the steps run in this order: upload device info, whose
                // result is ignored; broadcast a LoginEvent; close this screen; open the success
                // screen; and finally notify the listener taken in onCreate.
                upLoadDeviceInfo();
                EventBus.getDefault().post(new LoginEvent());
                finish();
                BindPhoneSuccessActivity.launchActivity(BindPhoneNumberActivity.this);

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

    @Override
    public void onInputValue(InputLinearLayout.InputToggle inputValue) {
        if (inputValue.getInputLinearLayoutId() == R.id.mobile_linearLayout) {
            mobileInput = inputValue.isInputed();
        }
        if (inputValue.getInputLinearLayoutId() == R.id.verication_code_LinearLayout) {
            vericationInput = inputValue.isInputed();
        }
        if (inputValue.getInputLinearLayoutId() == R.id.password_LinearLayout) {
            passwordInput = inputValue.isInputed();
        }
        if (mobileInput && vericationInput && passwordInput) {
            WidgetUitls.setEnbleButton(registerBtn);
        } else {
            WidgetUitls.setUnEnbleButton(registerBtn);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the code-request view is handled; clicks from any other view are ignored.
        if (v.getId() == R.id.verication_code_tv) {
            mobileValue = mobileLinearLayout.getInputValue();
            if (AppUtils.isMobiPhoneNum(mobileValue)) {

                // A progress view is shown only for the first code request; once hasSendSMS is
                // set, the voice-code dialog shows its own progress after the user confirms.
                if (!hasSendSMS) {
                    showProgressView = ZYFishProgressView.show(this, "正在校验短信验证码，请稍后...",false,null);
                }
                loginViewModel.checkMobileRegistered(mobileValue, new BaseViewModel.BaseRequestCallBack<MobileRegisteredEntity>() {

                    @Override
                    public void onResponse(MobileRegisteredEntity result) {
                        // An already registered number only produces the mobile_exist dialog, and
                        // no code is requested.
                        if (result.isExist()) {
                            if (null != showProgressView && showProgressView.isShowing()) {
                                showProgressView.dismiss();
                            }
                            onShowDialog(SystemUtils.getSystemResouresString(BindPhoneNumberActivity.this, R.string.mobile_exist));
                        } else {
                            // If no code has been sent yet, the progress view shown above stays up
                            // until fetchRandomCode's callback dismisses it.
                            if (!hasSendSMS) {
                                fetchRandomCode(mobileValue);
                            } else {
                                onShowDialog2("确定后将会收到一条语音验证，请注意接听电话");
                            }
                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        handleError(error);
                    }
                });

            } else {
                onShowDialog(SystemUtils.getSystemResouresString(this, R.string.mobile_tips));
            }
        }

    }

    /**
     * Requests a text-message code for the number. On success it sets hasSendSMS and starts a
     * TimeCountUtils countdown on the code view, with 30 * 1000 = 30000 ms in total and 1000 ms
     * ticks, so 30 one-second steps.
     */
    private void fetchRandomCode(String mobileValue) {
        loginViewModel.randomCode(mobileValue, new BaseViewModel.BaseRequestCallBack() {

            @Override
            public void onResponse(Object result) {
                if (null != showProgressView || showProgressView.isShowing()) {
                    showProgressView.dismiss();
                }
                hasSendSMS = true;
                TimeCountUtils timeCountUtils = new TimeCountUtils(BindPhoneNumberActivity.this, vericationCodeLinearLayout.inputVericationCodetv, 30 * 1000, 1000);
                timeCountUtils.start();
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                handleError(error);
            }
        });
    }

    /**
     * Dismisses the progress view, then chooses a message. Connection and timeout errors show the
     * network error text. Other errors show something only if the server returned a body, which is
     * decoded with the platform default charset, parsed as JSON and read through NetError. An
     * error without a response, an empty body, or a body that is not valid JSON shows no dialog.
     */
    public void handleError(VolleyError volleyError) {
        if (null != showProgressView || showProgressView.isShowing()) {
            showProgressView.dismiss();
        }

        if ((volleyError instanceof NoConnectionError) || (volleyError instanceof TimeoutError)) {
            onShowDialog(SystemUtils.getSystemResouresString(this, R.string.netword_error));
        } else if (volleyError.networkResponse != null) {
            byte[] htmlBodyBytes = volleyError.networkResponse.data;
            String errorString = new String(htmlBodyBytes);
            if (!TextUtils.isEmpty(errorString)) {
                try {
                    JSONObject errorObejct = new JSONObject(errorString);
                    NetError netError = new NetError(errorObejct);
                    String error = netError.getError();
                    String errorContent = netError.getErrorContent();
                    // common_error shows the server's own text only when that text is non-empty;
                    // with empty text it matches none of the later codes and ends in the generic
                    // failure message.
                    if (error.equals("common_error") && !TextUtils.isEmpty(errorContent)) {
                        onShowDialog(errorContent);
                    } else if (error.equals("register_code_error")) {
                        onShowDialog(SystemUtils.getSystemResouresString(this, R.string.code_error));
                    } else if (error.equals("username_duplicate")) {
                        onShowDialog(SystemUtils.getSystemResouresString(this, R.string.register_user_error));
                    } else if (error.equals("sms_up_time")) {
                        onShowDialog(SystemUtils.getSystemResouresString(this, R.string.code_up_time_error));
                    } else if (error.equals("sms_send_error")) {
                        onShowDialog(SystemUtils.getSystemResouresString(this, R.string.code_fail_error));
                    } else if (error.equals("register_code_expired")) {
                        onShowDialog(SystemUtils.getSystemResouresString(this, R.string.code_expired_error));
                    } else {
                        // Any error code not listed above shows the generic failure message and
                        // records a bindPhoneFailed analytics event.
                        onShowDialog("注册失败,请重试...");
                        MobclickAgent.onEvent(this, "bindPhoneFailed");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }
    }

    @Override
    protected void onDestroy() {
        // Only the login view model's requests are cancelled here; the device upload started after
        // a successful bind is not.
        loginViewModel.cancelAll();
        super.onDestroy();
    }

    private void upLoadDeviceInfo() {
        // A new DeviceViewModel replaces the one created in onCreate; both callbacks are empty, so
        // upload failures are not reported.
        mDeviceViewModel = new DeviceViewModel(this);
        mDeviceViewModel.uploadDevice(new BaseViewModel.BaseRequestCallBack<Object>() {

            @Override
            public void onErrorResponse(VolleyError error) {

            }

            @Override
            public void onResponse(Object result){


            }
        });
    }


    @Override
    public void onBackPressed() {
        // Back never closes the screen directly; the user must confirm in showBackDialog.
        showBackDialog();
    }


    /**
     * Asks the user to confirm leaving. Cancel only closes the dialog. Confirm records an
     * analytics event, posts an ActivityFinishEvent, closes this screen and opens the login screen
     * if no current user name is stored.
     */
    private void showBackDialog() {
        final ZYDialogBuilder dialogBuilder = ZYDialogBuilder.getInstance(this);
        dialogBuilder.withEffect(Effectstype.Shake)
                .withMessage(SystemUtils.getSystemResouresString(this, R.string.bind_phone_number_back_tips))
                .withDuration(700)
                .withButton2Text("取消")
                .withButton3Text("确定")
                .isCancelable(true)
                .isCancelableOnTouchOutside(true).
                setButton2Click(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogBuilder.dismiss();
                    }
                }).setButton3Click(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(BindPhoneNumberActivity.this, "bindPhoneCancleClick");
                dialogBuilder.dismiss();
                EventBus.getDefault().post(new ActivityFinishEvent());
                finish();
                if (TextUtils.isEmpty(LoginUserModel.getCurrentUserName())) {
                    LoginActivity.launchActivity(BindPhoneNumberActivity.this);
                }
            }
        }).show();

    }

    @Override
    public void onShowDialog2(String message) {
        final ZYDialogBuilder dialogBuilder = ZYDialogBuilder.getInstance(this);
        dialogBuilder.withMessage(message)
                .withDuration(700)
                .isCancelable(true)
                .isCancelableOnTouchOutside(true)
                .withButton2Text("取消")
                .withButton3Text("确定")
                .setButton3Click(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogBuilder.dismiss();
                        showProgressView = ZYFishProgressView.show(BindPhoneNumberActivity.this, "正在校验短信验证码，请稍后...",false,null);
                        fetchVoiceRandomCode(mobileValue);
                    }
                })
                .setButton2Click(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogBuilder.dismiss();
                    }
                }).show();

    }

    /**
     * Requests a voice code and handles success like a text code: hasSendSMS stays true and a new
     * 30-second countdown starts on the code view.
     */
    private void fetchVoiceRandomCode(String mobileValue) {

        loginViewModel.randomVoiceCode(mobileValue, new BaseViewModel.BaseRequestCallBack() {

            @Override
            public void onResponse(Object result) {
                if (null != showProgressView || showProgressView.isShowing()) {
                    showProgressView.dismiss();
                }
                hasSendSMS = true;
                TimeCountUtils timeCountUtils = new TimeCountUtils(BindPhoneNumberActivity.this, vericationCodeLinearLayout.inputVericationCodetv, 30 * 1000, 1000);
                timeCountUtils.start();
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                handleError(error);
            }
        });
    }


}
