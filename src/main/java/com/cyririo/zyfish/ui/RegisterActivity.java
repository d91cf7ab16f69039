/*
 * Runs the first step of phone registration: entering a mobile number, getting a verification code
 * and checking it before RegisterPersonInfoActivity. The register button is enabled only while
 * both input rows report content through onInputValue. Tapping the code button checks the number
 * format and asks the server whether the number is already registered. It then requests an SMS
 * code or, once a code has been sent, offers a voice code through a confirmation dialog. All
 * requests share one progress-view field and one error handler that maps server error keys to
 * dialogs; onDestroy cancels pending view-model requests.
 */
package com.cyririo.zyfish.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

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

public class RegisterActivity extends CustomTitleBarActivity implements InputLinearLayout.OnInputValueListener,View.OnClickListener {

    private InputLinearLayout mobileLinearLayout;
    private InputLinearLayout vericationCodeLinearLayout;
    private TextView protocolTv;
    private Button registerBtn;

    /**
     * Record whether each input row currently has content; both must be true for the register
     * button to be enabled.
     */
    private boolean mobileInput;
    private boolean vericationInput = false;

    private String mobileValue;
    private String vericationValue;

    private ZYFishProgressView showProgressView;

    LoginViewModel loginViewModel;
    /**
     * Becomes true after an SMS or voice code request succeeds. From then on the code button
     * offers the voice-code dialog instead of another SMS, and no progress view is shown for the
     * registered check.
     */
    private boolean hasSendSMS =false;
    public static void launchActivity(Context ctx) {
        Intent it = new Intent(ctx, RegisterActivity.class);
        ctx.startActivity(it);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loginViewModel = new LoginViewModel(this);
        setReturnVisible();
        setHeaderTitle(R.string.title_register);
        setContentView(R.layout.register_activity);
        InitAppUI();
    }

    private void InitAppUI(){

        registerBtn = (Button)findViewById(R.id.register_btn);
        // The button starts disabled; onInputValue enables it once both rows have input.
        WidgetUitls.setUnEnbleButton(registerBtn);
        mobileLinearLayout = (InputLinearLayout) findViewById(R.id.mobile_linearLayout);
        vericationCodeLinearLayout = (InputLinearLayout) findViewById(R.id.verication_code_LinearLayout);
        mobileLinearLayout.setmOnInputValueListener(this);
        vericationCodeLinearLayout.setmOnInputValueListener(this);
        // Routes the code row's send-button clicks to this activity's onClick.
        vericationCodeLinearLayout.setInputVericationOnclikcListerner(this);
    }

    /**
     * Only the number format is checked locally; the code is sent as entered and verified by the
     * server. On success both values go to RegisterPersonInfoActivity and this screen finishes, so
     * going back from there skips it.
     */
    public void onSureClick(View view){
        mobileValue = mobileLinearLayout.getInputValue();
        vericationValue = vericationCodeLinearLayout.getInputValue();
        if (!AppUtils.isMobiPhoneNum(mobileValue)){
            onShowDialog(SystemUtils.getSystemResouresString(this,R.string.mobile_tips));
        }else{
            showProgressView = ZYFishProgressView.show(RegisterActivity.this,"正在校验短信验证码,请稍后...",false,null);
            loginViewModel.checkRandomCode(mobileValue, vericationValue, new BaseViewModel.BaseRequestCallBack() {
                @Override
                public void onResponse(Object o) {
                    if (showProgressView!=null || showProgressView.isShowing()){
                        showProgressView.dismiss();
                    }
                    RegisterPersonInfoActivity.launchActivity(RegisterActivity.this,mobileValue,vericationValue);
                    finish();
                }

                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    handleError(volleyError);
                }
            });
        }

    }


    @Override
    public void onInputValue(InputLinearLayout.InputToggle inputToggle) {
        // Each callback updates only the flag of the row that raised it, matched by layout id. The
        // button state is then recomputed from both flags, e.g. mobile true and code false keeps
        // it disabled.
        if (inputToggle.getInputLinearLayoutId() == R.id.mobile_linearLayout){
            mobileInput = inputToggle.isInputed();
        }
        if (inputToggle.getInputLinearLayoutId() == R.id.verication_code_LinearLayout){
            vericationInput = inputToggle.isInputed();
        }
        if (mobileInput && vericationInput ){
            WidgetUitls.setEnbleButton(registerBtn);
        }else{
            WidgetUitls.setUnEnbleButton(registerBtn);
        }
    }

    @Override
    public void onClick(View v) {
        // Only clicks on the code button are handled; any other view id is ignored.
        if (v.getId() == R.id.verication_code_tv){
            mobileValue = mobileLinearLayout.getInputValue();
            if (!AppUtils.isMobiPhoneNum(mobileValue)){
                onShowDialog(SystemUtils.getSystemResouresString(this,R.string.mobile_tips));
            }else{
                if (!hasSendSMS){
                    // The progress view is shown only before the first code; afterwards this check
                    // leads to a dialog, whose confirm button shows its own progress view.
                    showProgressView = ZYFishProgressView.show(RegisterActivity.this,"正在校验短信验证码，请稍后...",false,null);
                }
                loginViewModel.checkMobileRegistered(mobileValue, new BaseViewModel.BaseRequestCallBack<MobileRegisteredEntity>() {
                    @Override
                    public void onResponse(MobileRegisteredEntity mobileRegisteredEntity) {
                        // An already-registered number ends the flow with a dialog; the progress
                        // view is dismissed here because no further request follows.
                        if (mobileRegisteredEntity.isExist()){
                            if (showProgressView!=null){
                                if (showProgressView.isShowing())
                                    showProgressView.dismiss();
                            }
                            onShowDialog(SystemUtils.getSystemResouresString(RegisterActivity.this,R.string.mobile_exist));
                        }else{
                            if (!hasSendSMS){
                                fetchRandomCode(mobileValue);
                            }else{
                                onShowDialog2("确定后将会收到一条语音验证，请注意接听电话");
                            }
                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        handleError(volleyError);
                    }
                });
            }
        }
    }


    private void fetchRandomCode(final String mobiNum){
        loginViewModel.randomCode(mobiNum, new BaseViewModel.BaseRequestCallBack() {
            @Override
            public void onResponse(Object o) {
                if (showProgressView!=null || showProgressView.isShowing()){
                    showProgressView.dismiss();
                }
                hasSendSMS = true;
                //这里设置等待时间
                TimeCountUtils timeCountUtils = new TimeCountUtils(RegisterActivity.this,vericationCodeLinearLayout.inputVericationCodetv,30000,1000);
                timeCountUtils.start();
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                handleError(volleyError);
            }
        });
    }


    /**
     * Mirrors fetchRandomCode but asks for a voice code. It is reached only from the confirm
     * button of onShowDialog2, which shows the progress view first.
     */
    private void fetchVoiceRandomCode(final String mobiNum){
        loginViewModel.randomVoiceCode(mobiNum, new BaseViewModel.BaseRequestCallBack() {
            @Override
            public void onResponse(Object o) {
                if (showProgressView!=null || showProgressView.isShowing()){
                    showProgressView.dismiss();
                }
                hasSendSMS = true;
                //这里设置等待时间
                TimeCountUtils timeCountUtils = new TimeCountUtils(RegisterActivity.this,vericationCodeLinearLayout.inputVericationCodetv,30000,1000);
                timeCountUtils.start();
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                handleError(volleyError);
            }
        });
    }



    /**
     * Dismisses the progress view, then sorts the error. Connection and timeout errors show the
     * generic network message. Otherwise the response body is parsed as JSON into a NetError and
     * its error key picks the message; e.g. "sms_up_time" shows code_up_time_error. An unknown
     * key, an empty body, no response or unparsable JSON shows nothing.
     */
    public void handleError(VolleyError volleyError){
        if (showProgressView!=null || showProgressView.isShowing()){
            showProgressView.dismiss();
        }
        if (volleyError instanceof NoConnectionError || volleyError instanceof TimeoutError) {
            onShowDialog(SystemUtils.getSystemResouresString(this,R.string.netword_error));
            return;
        }
        if (volleyError.networkResponse != null ) {
            // The body bytes are decoded with the platform's default charset.
            final String errorStr = new String(volleyError.networkResponse.data);
            if (!TextUtils.isEmpty(errorStr)){
                try {
                    JSONObject json = new JSONObject(errorStr);
                    NetError netError = new NetError(json);
                    String error = netError.getError();
                    String errorContent = netError.getErrorContent();
                    // "common_error" shows the server's own content only when it is non-empty;
                    // with empty content no later branch matches, so no dialog appears.
                    if(error.equals("common_error")  && ! TextUtils.isEmpty(errorContent)){
                        onShowDialog(errorContent);
                    }else if (error.equals("register_code_error")){
                        onShowDialog(SystemUtils.getSystemResouresString(this,R.string.code_error));
                    }else if (error.equals("sms_up_time")){
                        onShowDialog(SystemUtils.getSystemResouresString(this,R.string.code_up_time_error));
                    }else if (error.equals("sms_send_error")){
                        onShowDialog(SystemUtils.getSystemResouresString(this,R.string.code_fail_error));
                    }else if (error.equals("register_code_expired")){
                        onShowDialog(SystemUtils.getSystemResouresString(this,R.string.code_expired_error));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }
    }


    @Override
    protected void onDestroy() {
        // Cancels the view model's outstanding requests while the activity is being torn down,
        // before the superclass's teardown.
        loginViewModel.cancelAll();
        super.onDestroy();

    }


    @Override
    public void onShowDialog2(String text){
        final ZYDialogBuilder dialogBuilder = ZYDialogBuilder.getInstance(this);
        dialogBuilder.withMessage(text)
                .withDuration(700)
                .isCancelable(true)
                .isCancelableOnTouchOutside(true)
                .withButton2Text("取消")
                .withButton3Text("确定")
                .setButton3Click(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogBuilder.dismiss();
                        showProgressView = ZYFishProgressView.show(RegisterActivity.this,"正在校验短信验证码，请稍后...",false,null);
                        fetchVoiceRandomCode(mobileValue);
                    }
                })
                .setButton2Click(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogBuilder.dismiss();
                    }
                })
                .show();
    }
}
