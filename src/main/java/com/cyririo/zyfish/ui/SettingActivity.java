/*
 * Shows the settings menu and sends each row to its own screen, plus three actions handled here:
 * an update check, cache clearing and logout. onCreate reads the login type before building the
 * UI, because that type decides whether the password row is hidden. Cache clearing reports back
 * through the CacheUtils callbacks, and logout runs from the popup's item click in onClick.
 */
package com.cyririo.zyfish.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.cyririo.zyfish.Consts;
import com.cyririo.zyfish.R;
import com.cyririo.zyfish.application.ZYApplication;
import com.cyririo.zyfish.db.model.LoginUserModel;
import com.cyririo.zyfish.domain.UpdateVersionEntity;
import com.cyririo.zyfish.domain.UpdateVersionResponseJSONModel;
import com.cyririo.zyfish.fragment.MainFragmentActivity;
import com.cyririo.zyfish.fragment.widget.SelectPopupWindow;
import com.cyririo.zyfish.promotion.PromotionWebViewActivity;
import com.cyririo.zyfish.utils.AppUtils;
import com.cyririo.zyfish.utils.CacheUtils;
import com.cyririo.zyfish.utils.DirCacheUtils;
import com.cyririo.zyfish.utils.SharedPreferencesUtils;
import com.cyririo.zyfish.viewModel.BaseViewModel;
import com.cyririo.zyfish.viewModel.LoginViewModel;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SettingActivity extends CustomTitleBarActivity implements CacheUtils.OnClearCacheCallBack, View.OnClickListener {
    private SelectPopupWindow mSelectPopupWindow;
    private TextView cacheSizeTv;
    private RelativeLayout passwordLayout;
    private LoginViewModel loginViewModel;
    /**
     * Stays 0 if reading the logged-in user fails, since the exception is swallowed.
     */
    private int loginType = 0;

    public static void launchActivity(Context context){
        Intent intent = new Intent(context, SettingActivity.class);
        context.startActivity(intent);
    }

    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setHeaderTitle(R.string.title_setting);
		setContentView(R.layout.settting_activity);
        setReturnVisible();
		loginViewModel = new LoginViewModel(this);
        try {
            loginType = LoginUserModel.getLoginUserInfo().loginType;
        }catch (Exception exception){

        }
		initUI();
	}

	private void initUI(){
        passwordLayout = (RelativeLayout) findViewById(R.id.update_password_layout);
        // Both 1 and 0 hide the password row; any other login type leaves it as the layout
        // defines.
        if(loginType == 1){
            passwordLayout.setVisibility(View.GONE);
        }else if(loginType == 0){
            passwordLayout.setVisibility(View.GONE);
        }
        cacheSizeTv = (TextView) findViewById(R.id.cache_size_tv);
        // The size is measured once, on creation; onClearCacheSuccess writes a fixed zero instead
        // of measuring again.
        String cacheSizeStr = CacheUtils.formatFileSize(CacheUtils.getDirSize(new File(DirCacheUtils.getCachePath(this))));
		cacheSizeTv.setText("(" + cacheSizeStr + ")");
	}

    public void onSettingPopularClick(View view){
        PopulaRuleActivity.launchActivity(this);
    }

    public void onAccountAndSecurityClick(View view){
        MobclickAgent.onEvent(this, "setting_security");
        AccountAndSecurityActivity.launchActivity(this);
    }

    public void onWeatherClick(View view){
        MobclickAgent.onEvent(this, "new_w_m_tap");
        startActivity(new Intent(this, MessageWeatherControllerActivity.class));
    }

    public void onRewardServerClick(View view){
        PromotionWebViewActivity.launchActivity(this, Consts.SERVER_URL + "/static/credits_rule.html");
    }

    public void onVoiceClick(View view){
        startActivity(new Intent(this, MessageVoiceControllerActivity.class));
    }

	public void onSettingUpdateClick(View view) {
		String strVersion = AppUtils.getVersionName(this);
            // The current version name is sent with the "setting" source; an error response shows
            // nothing.
            loginViewModel.checkUpdateVersion("setting", strVersion, new BaseViewModel.BaseRequestCallBack<UpdateVersionResponseJSONModel>() {
                @Override
                public void onResponse(UpdateVersionResponseJSONModel updateVersionEntity) {
                    // Nothing is shown when the response is null or holds no entries; only the
                    // first entry is checked.
                    if (updateVersionEntity != null && updateVersionEntity.getUpdateVersionEntities() != null && updateVersionEntity.getUpdateVersionEntities().size() > 0) {
                        UpdateVersionEntity entity = updateVersionEntity.getUpdateVersionEntities().get(0);
                        if (entity != null && entity.isCanUpdate()) {
                            // The entry is wrapped in a new model whose list holds just that one
                            // entity, and this is what the update dialog receives.
                            UpdateVersionResponseJSONModel updateVersionResponseJSONModel = new UpdateVersionResponseJSONModel();
                            List<UpdateVersionEntity> list = new ArrayList<UpdateVersionEntity>();
                            list.add(entity);
                            updateVersionResponseJSONModel.setUpdateVersionEntities(list);
                            UpdateVersionDialogActivity.launchActivity(SettingActivity.this, updateVersionResponseJSONModel);
                        } else {
                            // Shown when the first entry is null or cannot update.
                            Toast.makeText(SettingActivity.this, "当前是最新版本", Toast.LENGTH_SHORT).show();
                        }
                    }
                }

                @Override
                public void onErrorResponse(VolleyError error) {

                }
            });
    }

    public void onSettingAboutClick(View view){
        AboutActivity.launchActivity(this);
    }

    public void onSettingPullPropClick(View view){
        PullPropActivity.launchActivity(this);
    }

    public void onSettingClearCacheClick(View view) {
        // This activity is the callback, so the outcome arrives in onClearCacheSuccess or
        // onClearCacheFailure.
        new CacheUtils().clearAppCache(this,this);
    }

    public void onSettingExitClick(View view) {
        // The popup is created and given its tips text once, then reused on later taps; the
        // activity is passed in for both constructor arguments.
        if(mSelectPopupWindow == null){
            mSelectPopupWindow = new SelectPopupWindow(SettingActivity.this, SettingActivity.this);
            mSelectPopupWindow.setPopupWindTipsVisibleAndFirstItemGone("退出后不会删除任何历史数据，下次登录依然可以使用本帐号.","退出登录");
            mSelectPopupWindow.showAtLocation((View) findViewById(R.id.setting_all_layout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        } else {
            mSelectPopupWindow.showAtLocation((View) findViewById(R.id.setting_all_layout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }

    @Override
    public void onClearCacheSuccess() {
        cacheSizeTv.setText("(" + "0.00M"+ ")");
        Toast.makeText(this, "清除缓存成功" , Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClearCacheFailure() {
        Toast.makeText(this, "清除缓存失败" , Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // This branch, for the popup's second item, runs logout: log off, dismiss, log the
            // event, restart the main screen as a new task, remove the bridge action key, then
            // clear the web cookies.
            case R.id.popupwind_second_item:
                LoginViewModel loginViewModel = new LoginViewModel(SettingActivity.this);
                loginViewModel.logoff();
                if (mSelectPopupWindow != null)
                    mSelectPopupWindow.dismiss();
                MobclickAgent.onEvent(SettingActivity.this, "exitClick");
                MainFragmentActivity.launchNewTaskActivity(this);
                SharedPreferencesUtils.removeBridgeActionKey();
                removeCookie(ZYApplication.getAppContext());
                break;
        }
    }

    //清除cookie即可
    private void removeCookie(Context context) {
        // The sync manager is created before getInstance() is used for the sync below.
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();
        // Sync pushes the removal of all cookies through to storage.
        CookieSyncManager.getInstance().sync();
    }

    public void onSettingPasswordClick(View view){
        UpdatePasswordActivity.launchActivity(this);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
