/*
 * Lets a user change their password. Both fields are checked locally for at least six characters
 * and for `AppUtils.isConformCharacter`. Only then are both strings sent to
 * `LoginViewModel.modifyPassword`, whose callback either closes the screen on success or shows a
 * server message on failure. The activity is the single text watcher and toggle listener for both
 * fields, so each callback works out which field or eye button fired. `loginViewModel` is created
 * in `onCreate` after the views are bound and is told to cancel its requests in `onDestroy`.
 * Cancel, back and a successful save all leave with the same fade-in and slide-out-to-top
 * animation pair.
 */
package com.cyririo.zyfish.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.cyririo.zyfish.R;
import com.cyririo.zyfish.domain.UpdateOldPasswordResponseEntity;
import com.cyririo.zyfish.domain.neterror.NetError;
import com.cyririo.zyfish.ui.widget.AppToggleButton;
import com.cyririo.zyfish.ui.widget.StatusBarCompat;
import com.cyririo.zyfish.utils.AppUtils;
import com.cyririo.zyfish.viewModel.BaseViewModel;
import com.cyririo.zyfish.viewModel.LoginViewModel;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdatePasswordActivity extends Activity implements CompoundButton.OnCheckedChangeListener, TextWatcher {

    private EditText oldPassword;
    private EditText newPassword;

    private AppToggleButton oldPasswordEye;
    private AppToggleButton newPasswordEye;

    LoginViewModel loginViewModel;

    /**
     * The context must be an Activity, because it is cast to one to set the slide-in-from-top
     * entry animation. Another Context type would throw ClassCastException after `startActivity`
     * had already been called.
     */
    public static void launchActivity(Context context) {
        Intent intent = new Intent(context, UpdatePasswordActivity.class);
        context.startActivity(intent);
        Activity activity = (Activity) context;
        activity.overridePendingTransition(R.anim.in_from_top, R.anim.fade_out);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.updatepassword_activity);
        StatusBarCompat.compat(this, getResources().getColor(R.color.statu_bar_blue_dark));
        initUI();
        // Created after `initUI` and before any save can run, since `onSettingSave` and
        // `onDestroy` use it without a null check.
        loginViewModel = new LoginViewModel(this);
    }

    private void initUI(){
        oldPassword = (EditText) findViewById(R.id.old_password);
        newPassword = (EditText) findViewById(R.id.new_password);

        oldPassword.addTextChangedListener(this);
        newPassword.addTextChangedListener(this);

        newPasswordEye = (AppToggleButton) findViewById(R.id.new_password_eye);
        oldPasswordEye = (AppToggleButton) findViewById(R.id.old_password_eye);

        newPasswordEye.setOnCheckedChangeListener(this);
        oldPasswordEye.setOnCheckedChangeListener(this);
    }


    /**
     * Closes without saving, using the same exit animation as `onBackPressed` and a successful
     * save.
     */
    public void onCancleClick(View view){
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.out_from_top);
    }


    /**
     * The old password is checked before the new one, so only the first failing field's message
     * appears. For example, "abc" as the old password fails the length test, and the new field is
     * never examined. No request is sent unless both fields pass.
     */
    public void onSettingSave(View view) {
        String oldPasswordStr = oldPassword.getText().toString();
        String newPasswordStr = newPassword.getText().toString();
        if (oldPasswordStr.length() < 6 || !AppUtils.isConformCharacter(oldPasswordStr)) {
            Toast.makeText(this, "旧密码必须是6位（含6位）以上数字，字符组合", Toast.LENGTH_SHORT).show();
        } else if (newPasswordStr.length() < 6 || !AppUtils.isConformCharacter(newPasswordStr)) {
            Toast.makeText(this, "新密码必须是6位（含6位）以上数字，字符组合", Toast.LENGTH_SHORT).show();
        }else {
            loginViewModel.modifyPassword(oldPasswordStr, newPasswordStr, new BaseViewModel.BaseRequestCallBack<UpdateOldPasswordResponseEntity>() {
                @Override
                public void onResponse(UpdateOldPasswordResponseEntity object) {
                    Toast.makeText(UpdatePasswordActivity.this, "密码修改成功", Toast.LENGTH_SHORT).show();
                    finish();
                    overridePendingTransition(R.anim.fade_in, R.anim.out_from_top);
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                    // A server body is parsed only when Volley delivered a network response;
                    // without one this callback shows no toast at all.
                    if (error.networkResponse != null) {
                        String jsonString = new String(error.networkResponse.data);
                        try {
                            JSONObject object = new JSONObject(jsonString);
                            NetError netError = new NetError(object);
                            String errorCode = netError.getError();
                            String errorContent = netError.getErrorContent();
                            // Only the code "common_error" with non-empty text shows the server's
                            // own text. Any other code, or empty text, falls back to the generic
                            // failure toast.
                            if (errorCode.equals("common_error") && !TextUtils.isEmpty(errorContent)) {
                                Toast.makeText(UpdatePasswordActivity.this, "" + errorContent, Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(UpdatePasswordActivity.this, "密码修改失败", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the view model's pending requests when this screen is destroyed.
        loginViewModel.cancelAll();
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.out_from_top);
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // Both branches also call `moveFocus` on the same field. Only the flag given to
        // `setTransformationMethod` differs: true while the eye is checked, false otherwise.
        if (compoundButton.getId()==R.id.new_password_eye){
            if (b){
                AppUtils.setTransformationMethod(newPassword, true);
                AppUtils.moveFocus(newPassword);
            }else{
                AppUtils.setTransformationMethod(newPassword,false);
                AppUtils.moveFocus(newPassword);
            }
        }

        if (compoundButton.getId()==R.id.old_password_eye){
            if (b){
                AppUtils.setTransformationMethod(oldPassword, true);
                AppUtils.moveFocus(oldPassword);
            }else{
                AppUtils.setTransformationMethod(oldPassword,false);
                AppUtils.moveFocus(oldPassword);
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // One watcher serves both fields and the Editable does not say which field it belongs to,
        // so focus decides. Typing into the focused old-password field toggles only the old eye:
        // visible while its text is non-empty, INVISIBLE (still taking its space) once cleared.
        if (oldPassword.isFocused()){
            if(editable.length()>0){
                oldPasswordEye.setVisibility(View.VISIBLE);
            } else {
                oldPasswordEye.setVisibility(View.INVISIBLE);
            }
        }

        if (newPassword.isFocused()){
            if(editable.length()>0){
                newPasswordEye.setVisibility(View.VISIBLE);
            } else {
                newPasswordEye.setVisibility(View.INVISIBLE);
            }
        }


    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pause and resume are reported to the analytics agent in step with the activity
        // lifecycle.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
