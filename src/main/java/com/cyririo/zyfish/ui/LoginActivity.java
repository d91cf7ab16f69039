/*
 * Runs the sign-in screen: phone-and-password login, phone registration through an SMS or voice
 * code, and login through social platforms via ShareSDK. Each input layout reports when it gains
 * or loses text to onInputValue, which enables the login and register buttons. Button handlers
 * call LoginViewModel and turn Volley errors into dialogs. Social authorization callbacks go
 * through a Handler to handleMessage, which maps the platform name and sends a platform login.
 * After a successful login the screen uploads device and GPS data, posts a LoginEvent, finishes,
 * and tells the listener taken from UserOperationSingle; back or cancel reports failure, and a
 * location lookup started in onCreate supplies the GPS data.
 */
package com.cyririo.zyfish.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.twitter.Twitter;
import cn.sharesdk.wechat.friends.Wechat;

import com.android.volley.NoConnectionError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.cyririo.zyfish.R;
import com.cyririo.zyfish.UserOperationSingle;
import com.cyririo.zyfish.domain.account.LoginEntityResponse;
import com.cyririo.zyfish.domain.account.MobileRegisteredEntity;
import com.cyririo.zyfish.domain.catches.CatchesGpsInfoEntity;
import com.cyririo.zyfish.domain.neterror.NetError;
import com.cyririo.zyfish.event.ActivityFinishEvent;
import com.cyririo.zyfish.event.LoginEvent;
import com.cyririo.zyfish.thirdparty.circleindicator.CircleIndicator;
import com.cyririo.zyfish.ui.widget.NewInputLinearLayout;
import com.cyririo.zyfish.ui.widget.StatusBarCompat;
import com.cyririo.zyfish.utils.AppUtils;
import com.cyririo.zyfish.utils.ForegroundUtils;
import com.cyririo.zyfish.utils.GpsInfoHelp;
import com.cyririo.zyfish.utils.TimeCountUtils;
import com.cyririo.zyfish.utils.ShareUtils;
import com.cyririo.zyfish.utils.SystemUtils;
import com.cyririo.zyfish.utils.WidgetUitls;
import com.cyririo.zyfish.utils.dialog.Effectstype;
import com.cyririo.zyfish.utils.dialog.ZYDialogBuilder;
import com.cyririo.zyfish.viewModel.BaseViewModel;
import com.cyririo.zyfish.viewModel.DeviceViewModel;
import com.cyririo.zyfish.viewModel.GpsInfoModel;
import com.cyririo.zyfish.viewModel.LoginViewModel;
import com.cyririo.zyrefresh.ZYFishProgressView;
import com.nineoldandroids.animation.ObjectAnimator;
import com.tencent.map.geolocation.TencentLocation;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own input listener, Handler callback, ShareSDK action listener and location-status
 * listener, so all four kinds of callback land on this instance and share its fields.
 */
public class LoginActivity extends FragmentActivity implements NewInputLinearLayout.OnInputValueListener, Handler.Callback, PlatformActionListener, GpsInfoModel.LocationRequestStatus {

    private NewInputLinearLayout mobileLinearLayout, passwordLinearLayout, vericationCodeLayout;
    private Button loginBtn, registerBtn;
    /**
     * Each flag records whether its input layout holds text; onInputValue updates them and
     * recomputes both buttons from them. All three start false: the initializer names only the
     * last, but boolean fields default to false.
     */
    private boolean mobileInput, passwordInput, vericationCodeInput = false;

    /**
     * Holds the most recently shown progress view; each flow assigns it when it shows one, and
     * dismissProgress and the inline checks close only this latest one.
     */
    private ZYFishProgressView showProgressView;


    private TextView registerTv, loginTv, photoGzTv;
    private LinearLayout registerSureLayout, loginSureLayout;
    private RelativeLayout loginBottonLayout, photoGzLayout;

    private ImageView argeenIv;
    /**
     * Created in InitAppUI on the main thread with this as callback, so messages sent from the
     * ShareSDK callbacks are handled by handleMessage on that thread, where Toasts and view
     * changes are allowed.
     */
    private Handler handler;
    /**
     * Becomes true after the first successful SMS or voice code send; after that, taps on the code
     * button offer a voice code instead of another SMS and skip the initial progress view.
     */
    private boolean hasSendSMS = false;
    private TextView protocolTv;
    /**
     * Agreement checkbox state, true at start; the register button can be enabled only while it is
     * true.
     */
    private boolean agreenEnble = true;
    private ViewPager loopViewPager;
    private CircleIndicator circleIndicator;

    private LoginViewModel loginViewModel;
    private String mobileValue, passwordValue, vericationValue;

    /**
     * Intent extra key for the tip enum chosen by the caller; the key below carries an optional
     * hint text that replaces the enum's stock text.
     */
    private static final String LOGIN_TIP_EXTRA = "LOGIN_TIP_EXTRA";

    private static final String LOGIN_HINT_TIP_EXTRA = "LOGIN_HINT_TIP_EXTRA";

    private static final int MSG_SMSSDK_CALLBACK = 1;
    // 授权取消
    private static final int MSG_AUTH_CANCEL = 2;
    // 授权错误
    private static final int MSG_AUTH_ERROR = 3;
    // 授权完成
    private static final int MSG_AUTH_COMPLETE = 4;

    /**
     * Taken once in onCreate from UserOperationSingle; told of success after a login and of
     * failure on back or cancel. Each use checks it for null.
     */
    private UserOperationSingle.UserOperationListner userOperationListner;
    /**
     * Platform chosen by the last social button; handleMessage reads the token and user id from
     * its stored data, so it must still be the platform whose authorization completed.
     */
    Platform platforms;
    private GpsInfoModel mGpsInfoModel;
    /**
     * Geocoded location sent with the upload after login; filled from the cache in
     * openGPSLocationOperation or later by the geocoding callback in onResponse, and may still be
     * null when login finishes.
     */
    private CatchesGpsInfoEntity mCatchesGpsInfoEntity;
    private DeviceViewModel mDeviceViewModel;
    private ForegroundUtils.Listener foregroundListener;

    /**
     * ctx must be an Activity: the cast that applies the slide-in-from-top transition comes after
     * startActivity and throws otherwise.
     */
    public static void launchActivity(Context ctx) {
        ctx.startActivity(new Intent(ctx, LoginActivity.class));
        ((Activity) ctx).overridePendingTransition(R.anim.in_from_top, R.anim.fade_out);
    }

    /**
     * Opens the screen with a banner tip; the enum travels as a Serializable extra and
     * revertLoginTip turns it into text in onCreate.
     */
    public static void launchLoginTipActivity(Context ctx, LoginTipEunm loginTipEunm) {
        Intent intent = new Intent(ctx, LoginActivity.class);
        intent.putExtra(LOGIN_TIP_EXTRA, loginTipEunm);
        ctx.startActivity(intent);
        ((Activity) ctx).overridePendingTransition(R.anim.in_from_top, R.anim.fade_out);
    }

    /**
     * Same as the two-argument form, plus a hint that replaces the enum's stock text in the banner
     * when non-empty; the enum must still map to a tip, or no banner is shown at all.
     */
    public static void launchLoginTipActivity(Context ctx, LoginTipEunm loginTipEunm, String loginHintTip) {
        Intent intent = new Intent(ctx, LoginActivity.class);
        intent.putExtra(LOGIN_TIP_EXTRA, loginTipEunm);
        intent.putExtra(LOGIN_HINT_TIP_EXTRA, loginHintTip);
        ctx.startActivity(intent);
        ((Activity) ctx).overridePendingTransition(R.anim.in_from_top, R.anim.fade_out);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // API 19 and up get a translucent status bar so the layout can draw beneath it;
        // StatusBarCompat sets its colour to transparent after the content view is set.
        if (Build.VERSION.SDK_INT >= 19) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        LoginTipEunm loginTipEunm = (LoginTipEunm) getIntent().getSerializableExtra(LOGIN_TIP_EXTRA);
        String loginHintEunm = getIntent().getStringExtra(LOGIN_HINT_TIP_EXTRA);

        // Registering lets onEventMainThread finish this screen when an ActivityFinishEvent is
        // posted; onDestroy unregisters.
        EventBus.getDefault().register(this);

        userOperationListner = UserOperationSingle.getInstance().getUserOperationListner();

        loginViewModel = new LoginViewModel(this);
        // Starts location work before the layout is built; its result is used only by the upload
        // after a successful login.
        openGPSLocationOperation();

        // Going to the foreground or the background closes any progress view. This keeps a spinner
        // from outliving a hand-off to a social app's authorization screen. The listener is removed
        // in onDestroy.
        foregroundListener = new ForegroundUtils.Listener() {

            public void onBecameForeground() {
                dismissProgress();
            }

            public void onBecameBackground() {
                dismissProgress();
            }
        };
        ForegroundUtils.init(this.getApplication()).addListener(foregroundListener);
        setContentView(R.layout.login_activity);
        StatusBarCompat.compat(this, getResources().getColor(R.color.transparent));
        // Must run after setContentView, since it looks up every view, and before the banner code
        // below, which uses photoGzLayout and photoGzTv.
        InitAppUI();
        // A missing or unknown enum gives an empty string, so no banner is shown and any hint
        // extra is ignored.
        String revertLoginTip = revertLoginTip(loginTipEunm);
        if (!TextUtils.isEmpty(revertLoginTip)) {
            photoGzLayout.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(loginHintEunm)) {
                photoGzTv.setText("" + revertLoginTip);
            } else {
                photoGzTv.setText("" + loginHintEunm);
            }
            // The five alpha values are spread evenly over the animation's progress: opaque
            // through the first half, 0.8 at three quarters, 0 at the end of the 3000 ms. The
            // layout stays VISIBLE but fully transparent afterwards.
            ObjectAnimator animator = ObjectAnimator.ofFloat(photoGzLayout, "alpha", 1.0f, 1.0f, 1.0f, 0.8f, 0.0f);
            animator.setDuration(3000);
            animator.start();
        }
    }

    /**
     * Uses the geocoded entity cached by GpsInfoHelp if there is one. Only when it is absent does
     * this register for location results and start locating; onResponse or onErrorResponse(int)
     * later unregisters.
     */
    private void openGPSLocationOperation() {
        mCatchesGpsInfoEntity = GpsInfoHelp.getInstance().cachedGpsInfo();
        mGpsInfoModel = GpsInfoModel.getInstance();
        if (mCatchesGpsInfoEntity == null) {
            mGpsInfoModel.setLocationRequestStatus(this);
            mGpsInfoModel.startLocation();
        }
    }

    /**
     * Wires every view: the login/register tabs, the agreement check, the code and register
     * buttons, the input listeners and the banner pager. It also creates the handler, so no
     * ShareSDK result can be handled before this runs.
     */
    private void InitAppUI() {
        handler = new Handler(this);
        loginBtn = (Button) findViewById(R.id.login_btn);
        // Login starts disabled; onInputValue enables it once mobile and password both hold text.
        WidgetUitls.setUnEnbleButton(loginBtn);
        loginTv = (TextView) findViewById(R.id.login_tv);
        registerTv = (TextView) findViewById(R.id.register_tv);
        argeenIv = (ImageView) findViewById(R.id.argee_iv);
        photoGzTv = (TextView) findViewById(R.id.photo_gz_tv);
        photoGzLayout = (RelativeLayout) findViewById(R.id.photo_gz_layout);

        argeenIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Turning agreement off disables register in every case; turning it on re-enables
                // it only if mobile and code are both entered, matching the rule in onInputValue.
                if (agreenEnble) {
                    argeenIv.setImageResource(R.drawable.disagree_ic);
                    WidgetUitls.setUnEnbleButton(registerBtn);
                } else {
                    argeenIv.setImageResource(R.drawable.agree_ic);
                    if (mobileInput && vericationCodeInput) {
                        WidgetUitls.setEnbleButton(registerBtn);
                    }
                }
                // Flipped after the branch, so the branch reads the old state: true there means
                // this tap turns agreement off.
                agreenEnble = !agreenEnble;
            }
        });
        // 登录界面
        loginTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Switching to login mode brings in the password field and hides the code field;
                // the input flags are not reset, so a code typed earlier still counts for the
                // register button.
                MobclickAgent.onEvent(LoginActivity.this, "login_btn_click");
                registerTv.setTextColor(getResources().getColor(R.color.white));
                registerTv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                loginTv.setTextColor(getResources().getColor(R.color.blue));
                loginTv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, getResources().getDrawable(R.drawable.dot));
                registerSureLayout.setVisibility(View.GONE);
                loginSureLayout.setVisibility(View.VISIBLE);

                vericationCodeLayout.setVisibility(View.GONE);
                passwordLinearLayout.setVisibility(View.VISIBLE);
            }
        });
        // 注册界面
        registerTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Switching to register mode shows the code field and its confirm layout and hides
                // the password field.
                MobclickAgent.onEvent(LoginActivity.this, "register_btn_click");
                loginTv.setTextColor(getResources().getColor(R.color.white));
                loginTv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                registerTv.setTextColor(getResources().getColor(R.color.blue));
                registerTv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, getResources().getDrawable(R.drawable.dot));
                registerSureLayout.setVisibility(View.VISIBLE);
                loginSureLayout.setVisibility(View.GONE);

                vericationCodeLayout.setVisibility(View.VISIBLE);
                passwordLinearLayout.setVisibility(View.GONE);
            }
        });

        mobileLinearLayout = (NewInputLinearLayout) findViewById(R.id.mobile_linearLayout);
        passwordLinearLayout = (NewInputLinearLayout) findViewById(R.id.password_LinearLayout);
        vericationCodeLayout = (NewInputLinearLayout) findViewById(R.id.verication_code_LinearLayout);
        // The send-code text view sits inside the code input layout, so it is looked up from that
        // layout rather than from the activity.
        TextView mVericationCodeTv = (TextView) vericationCodeLayout.findViewById(R.id.verication_code_tv);
        mVericationCodeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onVericationCodeClick();
            }
        });
        registerSureLayout = (LinearLayout) findViewById(R.id.register_sure_layout);
        loginSureLayout = (LinearLayout) findViewById(R.id.login_sure_layout);
        loginBottonLayout = (RelativeLayout) findViewById(R.id.login_botton_layout);

        registerBtn = (Button) findViewById(R.id.register_btn);
        registerBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onRegisterCodeSureClick();
            }
        });
        // Register starts disabled; it needs mobile, code and agreement.
        WidgetUitls.setUnEnbleButton(registerBtn);
        //协议
        protocolTv = (TextView) findViewById(R.id.protocol_tv);
        // The protocol string is a format that takes the suffix string; the result is parsed as
        // HTML, and AppUtils then makes its text clickable.
        protocolTv.setText(Html.fromHtml(String.format(SystemUtils.getSystemResouresString(LoginActivity.this, R.string.protocol), SystemUtils.getSystemResouresString(LoginActivity.this, R.string.protocol_suffix))));
        AppUtils.textClickableForTV(this, protocolTv);
        mobileLinearLayout.setmOnInputValueListener(this);
        passwordLinearLayout.setmOnInputValueListener(this);
        vericationCodeLayout.setmOnInputValueListener(this);
        loopViewPager = (ViewPager) findViewById(R.id.loop_viewpager);
        circleIndicator = (CircleIndicator) findViewById(R.id.circle_indicator);
        loopViewPager.setAdapter(new AAPagerAdapter(getSupportFragmentManager()));
        circleIndicator.setViewPager(loopViewPager);

    }

    @Override
    public void onInputValue(NewInputLinearLayout.InputToggle inputToggle) {
        if (inputToggle.getInputLinearLayoutId() == R.id.mobile_linearLayout) {
            mobileInput = inputToggle.isInputed();
        }
        if (inputToggle.getInputLinearLayoutId() == R.id.password_LinearLayout) {
            passwordInput = inputToggle.isInputed();
        }

        if (inputToggle.getInputLinearLayoutId() == R.id.verication_code_LinearLayout) {
            vericationCodeInput = inputToggle.isInputed();
        }

        if (mobileInput && passwordInput) {
            WidgetUitls.setEnbleButton(loginBtn);
        } else {
            WidgetUitls.setUnEnbleButton(loginBtn);
        }
        if (mobileInput && vericationCodeInput && agreenEnble) {
            WidgetUitls.setEnbleButton(registerBtn);
        } else {
            WidgetUitls.setUnEnbleButton(registerBtn);
        }
    }

    /**
     * Click handler bound from the layout; opens password recovery without closing this screen.
     */
    public void onFindPasswordClick(View view) {
        FindPasswordActivity.launchActivity(this);
    }

    @Override
    protected void onDestroy() {
        // Stops the view model's requests, location listening, the event bus subscription and the
        // foreground listener, all before super.onDestroy.
        if (loginViewModel != null) {
            loginViewModel.cancelAll();
        }
        if (mGpsInfoModel != null) {
            mGpsInfoModel.removeLocationResponse(this);
        }
        EventBus.getDefault().unregister(this);
        ForegroundUtils.init(this.getApplication()).removeListener(foregroundListener);
        super.onDestroy();
    }

    /**
     * EventBus finds this method by its name and calls it on the main thread; any posted
     * ActivityFinishEvent closes the screen.
     */
    public void onEventMainThread(ActivityFinishEvent activityFinishEvent) {
        finish();
    }

    @Override
    public void onBackPressed() {
        // Closes with the reverse of the launch animation and reports the operation as failed, the
        // same as the cancel button.
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.out_from_top);
        if (userOperationListner != null) {
            userOperationListner.onUserOperationFail();
        }
    }

    public void onCancleClick(View view) {
        this.finish();
        overridePendingTransition(R.anim.fade_in, R.anim.out_from_top);
        if (userOperationListner != null) {
            userOperationListner.onUserOperationFail();
        }
    }

    /**
     * Sets this as listener and asks the platform for user info; the result arrives in onComplete,
     * onError or onCancel. Those callbacks, or the foreground listener when the user switches
     * apps, close the progress view shown here.
     */
    public void onSinaWeiboClick(View view) {
        platforms = ShareSDK.getPlatform(SinaWeibo.NAME);
        platforms.setPlatformActionListener(this);
        platforms.SSOSetting(false);
        platforms.showUser(null);
        showProgressView = ZYFishProgressView.show(this, "正在授权...", false, null);
    }

    public void onQQClick(View view) {
        platforms = ShareSDK.getPlatform(QZone.NAME);
        platforms.setPlatformActionListener(this);
        platforms.SSOSetting(false);
        platforms.showUser(null);
        showProgressView = ZYFishProgressView.show(this, "正在授权...", false, null);
    }

    public void onWechatClick(View view) {
        // WeChat is tried only when ShareUtils reports it usable; otherwise a toast says it is not
        // installed and no progress view is shown.
        if (ShareUtils.wechatIsValid()) {
            platforms = ShareSDK.getPlatform(Wechat.NAME);
            platforms.setPlatformActionListener(this);
            platforms.SSOSetting(false);
            platforms.showUser(null);
            showProgressView = ZYFishProgressView.show(this, "正在授权...", false, null);
        } else {
            Toast.makeText(this, "微信未安装", Toast.LENGTH_SHORT).show();
        }
    }

    public void onFacebookClick(View view) {
        onSinaWeiboClick(view);
    }

    public void onTwitteClick(View view) {
        platforms = ShareSDK.getPlatform(Twitter.NAME);
        platforms.setPlatformActionListener(this);
        platforms.SSOSetting(false);
        platforms.showUser(null);
        showProgressView = ZYFishProgressView.show(this, "正在授权...", false, null);
    }

    /**
     * Single-button shaking dialog used for errors and notices on this screen; its button and a
     * tap outside both dismiss it.
     */
    public void onShowDialog(String content) {
        final ZYDialogBuilder dialogBuilder = ZYDialogBuilder.getInstance(this);
        dialogBuilder
                .withEffect(Effectstype.Shake)
                .withMessage(content)
                .withDuration(700)
                .isCancelable(true)
                .isCancelableOnTouchOutside(true)
                .setButton1Click(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogBuilder.dismiss();
                    }
                }).show();
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> stringObjectHashMap) {
        // Only the user-info action is forwarded; the platform name and the returned map go to the
        // handler as a two-element array, which handleMessage reads back by index.
        dismissProgress();
        if (action == Platform.ACTION_USER_INFOR) {
            Message msg = new Message();
            msg.what = MSG_AUTH_COMPLETE;
            msg.obj = new Object[]{platform.getName(), stringObjectHashMap};
            handler.sendMessage(msg);
        }
    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        // Error and cancel forward only a message code; the progress view is closed first, so it
        // does not stay up after authorization ends.
        dismissProgress();
        if (action == Platform.ACTION_USER_INFOR) {
            handler.sendEmptyMessage(MSG_AUTH_ERROR);
        }
        throwable.printStackTrace();
    }

    @Override
    public void onCancel(Platform platform, int action) {
        dismissProgress();
        if (action == Platform.ACTION_USER_INFOR) {
            handler.sendEmptyMessage(MSG_AUTH_CANCEL);
        }
    }

    // 授权监听
    @Override
    public boolean handleMessage(Message msg) {
        // Returns false in every case, so the message is reported as not fully handled.
        switch (msg.what) {
            case MSG_AUTH_CANCEL:
                // 取消授权
                Toast.makeText(LoginActivity.this, "取消授权", Toast.LENGTH_SHORT).show();
                dismissProgress();
                break;
            case MSG_AUTH_ERROR:
                // 授权失败
                Toast.makeText(LoginActivity.this, "授权失败", Toast.LENGTH_SHORT).show();
                dismissProgress();
                break;
            case MSG_AUTH_COMPLETE:
                // 授权成功
                Toast.makeText(LoginActivity.this, "授权成功", Toast.LENGTH_SHORT).show();
                // objs[0] is the platform name placed by onComplete; the map at objs[1] is not
                // read here.
                Object[] objs = (Object[]) msg.obj;
                String platsForm = (String) objs[0];
                // ShareSDK names are matched ignoring case and mapped to the server's platform
                // ids, for example Wechat to weixin and QZone to qq; a name with no match is sent
                // unchanged.
                if (platsForm.equalsIgnoreCase("Wechat")) {
                    platsForm = "weixin";// 微信
                } else if (platsForm.equalsIgnoreCase("QZone")) {
                    platsForm = "qq";// QQ
                } else if (platsForm.equalsIgnoreCase("SinaWeibo")) {
                    platsForm = "sina";// 新浪微博
                } else if (platsForm.equalsIgnoreCase("Facebook")) {
                    platsForm = "facebook";// Facebook
                } else if (platsForm.equalsIgnoreCase("Twitter")) {
                    platsForm = "twitter";// Twitter
                }
                // Token and user id come from the stored data of the platforms field, not from the
                // platform passed to the callback.
                String token = platforms.getDb().getToken();
                String userId = platforms.getDb().getUserId();

                Log.e("tokenWeixin", "ss--userId--" + userId);
                sendPlatFromLoginRequest(platsForm, userId, token);
                break;
        }
        return false;
    }

    /**
     * Shows progress, then logs in with the platform id and token. A non-null response uploads
     * device and GPS data, posts LoginEvent, finishes, and then opens the first-login skill screen
     * or tells the listener of success; a null response only closes the progress view.
     */
    private void sendPlatFromLoginRequest(String name, String id, String token) {
        showProgressView = ZYFishProgressView.show(LoginActivity.this, "正在登录...", false, null);
        loginViewModel.loginPlatForm(name, id, token, true, new BaseViewModel.BaseRequestCallBack<LoginEntityResponse>() {
            @Override
            public void onResponse(LoginEntityResponse response) {
                dismissProgress();
                if (response != null) {
                    upLoadDeviceInfo();
                    isNeedToUploadGpsInfo();
                    EventBus.getDefault().post(new LoginEvent());
                    LoginActivity.this.finish();
                    if (response.isFirstLogin()) {
                        FishSkillActivity.launchFirstActivity(LoginActivity.this, true);
                    } else if (userOperationListner != null) {
                        userOperationListner.onUserOperationSuccess();
                    }
                }
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                dismissProgress();
                // No networkResponse means no HTTP reply arrived, so the network error dialog is
                // shown. With a body, common_error with text shows that text and any other error
                // shows the platform login message; an empty body or unparsable JSON shows
                // nothing.
                if (volleyError.networkResponse != null) {
                    String jsonString = new String(volleyError.networkResponse.data);
                    if (!TextUtils.isEmpty(jsonString)) {
                        try {
                            JSONObject jsonObject = new JSONObject(jsonString);
                            NetError netError = new NetError(jsonObject);
                            String error = netError.getError();
                            String errorContent = netError.getErrorContent();
                            if (error.equals("common_error") && !TextUtils.isEmpty(errorContent)) {
                                onShowDialog(errorContent);
                            } else {
                                onShowDialog(SystemUtils.getSystemResouresString(LoginActivity.this, R.string.login_platform_error));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    onShowDialog(getResources().getString(R.string.netword_error));
                }
            }
        });
    }

    /**
     * Does nothing when no view is held or it is already closed, so several callbacks can call it
     * for the same flow.
     */
    private void dismissProgress() {
        if (showProgressView != null && showProgressView.isShowing()) {
            showProgressView.dismiss();
        }
    }

    /**
     * Sends mobile and password as entered, with no format check here; the button is enabled only
     * when both fields hold text. Success runs the same steps as a platform login, but here the
     * listener is told of success in every case.
     */
    public void onLoginClick(View view) {
        mobileValue = mobileLinearLayout.getInputValue();
        passwordValue = passwordLinearLayout.getInputValue();
        showProgressView = ZYFishProgressView.show(this, "正在登录...", false, null);
        loginViewModel.login(mobileValue, passwordValue, false, new BaseViewModel.BaseRequestCallBack<LoginEntityResponse>() {
            @Override
            public void onResponse(LoginEntityResponse response) {
                dismissProgress();
                upLoadDeviceInfo();
                isNeedToUploadGpsInfo();
                EventBus.getDefault().post(new LoginEvent());
                LoginActivity.this.finish();
                if (userOperationListner != null) {
                    userOperationListner.onUserOperationSuccess();
                }
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                dismissProgress();
                // Same body parsing as the platform path, but it uses the account login error text
                // and catches only JSONException.
                if (volleyError.networkResponse != null) {
                    String jsonString = new String(volleyError.networkResponse.data);
                    if (!TextUtils.isEmpty(jsonString)) {
                        try {
                            JSONObject jsonObject = new JSONObject(jsonString);
                            NetError netError = new NetError(jsonObject);
                            String error = netError.getError();
                            String errorContent = netError.getErrorContent();
                            if (error.equals("common_error") && !TextUtils.isEmpty(errorContent)) {
                                onShowDialog(errorContent);
                            } else {
                                onShowDialog(SystemUtils.getSystemResouresString(LoginActivity.this, R.string.login_error));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    onShowDialog(getResources().getString(R.string.netword_error));
                }
            }
        });
    }

    /**
     * Makes no check of its own and goes straight to the upload.
     */
    private void isNeedToUploadGpsInfo() {
        uploadGpsInfoMessage();
    }


    /**
     * Sends whatever entity is held at call time, which is null if nothing was cached and
     * geocoding has not returned. Both outcomes are ignored.
     */
    private void uploadGpsInfoMessage() {
        if (mGpsInfoModel != null) {
            mGpsInfoModel.publicGpsInfoUpload(mCatchesGpsInfoEntity, new BaseViewModel.BaseRequestCallBack<Object>() {
                @Override
                public void onResponse(Object response) {
                }

                @Override
                public void onErrorResponse(VolleyError volleyError) {
                }
            });
        }

    }

    @Override
    public void onResponse(TencentLocation result) {
        if (mGpsInfoModel != null) {
            GpsInfoHelp.getInstance().setCacheLastTencenLocation(result);
            mGpsInfoModel.removeLocationResponse(this);
            mGpsInfoModel.publicGeoCodingRequest(result, new BaseViewModel.BaseRequestCallBack<CatchesGpsInfoEntity>() {
                @Override
                public void onResponse(CatchesGpsInfoEntity response) {
                    mCatchesGpsInfoEntity = response;
                }

                @Override
                public void onErrorResponse(VolleyError volleyError) {
                }
            });
        }
    }

    @Override
    public void onErrorResponse(int result) {
        // A location failure only stops listening; the entity stays as it was, possibly null. The
        // model is set before this listener is registered, so it is non-null here.
        mGpsInfoModel.removeLocationResponse(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Analytics session tracking, paired with the call in onResume.
        MobclickAgent.onPause(this);
    }


    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    private void upLoadDeviceInfo() {
        // Creates a new DeviceViewModel on each call; the upload result is ignored either way.
        mDeviceViewModel = new DeviceViewModel(this);
        mDeviceViewModel.uploadDevice(new BaseViewModel.BaseRequestCallBack<Object>() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
            }

            @Override
            public void onResponse(Object response) {
            }
        });

    }

    /**
     * 发送验证码
     */
    public void onVericationCodeClick() {
        // Rejects an invalid number with a dialog, otherwise asks whether it is registered. A
        // registered number gets a mobile-exists dialog. An unregistered one gets an SMS on the
        // first send, and once a send has succeeded, a confirm dialog offering a voice code.
        mobileValue = mobileLinearLayout.getInputValue();
        if (!AppUtils.isMobiPhoneNum(mobileValue)) {
            onShowDialog(SystemUtils.getSystemResouresString(LoginActivity.this, R.string.mobile_tips));
        } else {
            // Progress shows only before the first send; later taps go straight to the check and
            // then to the voice dialog.
            if (!hasSendSMS) {
                showProgressView = ZYFishProgressView.show(this, "正在校验短信验证码，请稍后...", false, null);
            }
            loginViewModel.checkMobileRegistered(mobileValue, new BaseViewModel.BaseRequestCallBack<MobileRegisteredEntity>() {
                @Override
                public void onResponse(MobileRegisteredEntity response) {
                    if (response.isExist()) {
                        if (showProgressView != null && showProgressView.isShowing()) {
                            showProgressView.dismiss();
                        }
                        onShowDialog(SystemUtils.getSystemResouresString(LoginActivity.this, R.string.mobile_exist));
                    } else {
                        if (!hasSendSMS) {
                            fetchRandomCode(mobileValue);
                        } else {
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

    private void fetchRandomCode(String mobile) {
        // On success, closes progress, marks a code as sent and starts TimeCountUtils on the code
        // text view with a 30000 ms total and a 1000 ms step; errors go to handleError.
        loginViewModel.randomCode(mobile, new BaseViewModel.BaseRequestCallBack() {
            @Override
            public void onResponse(Object response) {
                if (showProgressView != null && showProgressView.isShowing()) {
                    showProgressView.dismiss();
                }
                hasSendSMS = true;
                TimeCountUtils loginTimeCountUtils = new TimeCountUtils(LoginActivity.this, vericationCodeLayout.inputVericationCodetv, 30000, 1000);
                loginTimeCountUtils.start();
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                handleError(volleyError);
            }
        });
    }

    private void fetchVoiceRandomCode(String mobile) {
        // Handles success the same way as the SMS send; it is reached from the voice confirm
        // dialog, which shows the progress view first.
        loginViewModel.randomVoiceCode(mobile, new BaseViewModel.BaseRequestCallBack() {
            @Override
            public void onResponse(Object response) {
                if (showProgressView != null && showProgressView.isShowing()) {
                    showProgressView.dismiss();
                }
                hasSendSMS = true;
                TimeCountUtils loginTimeCountUtils = new TimeCountUtils(LoginActivity.this, vericationCodeLayout.inputVericationCodetv, 30000, 1000);
                loginTimeCountUtils.start();
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                handleError(volleyError);
            }
        });
    }

    public void handleError(VolleyError volleyError) {
        // Closes progress, then picks a message. No-connection and timeout errors are checked
        // first and show the network error dialog. Otherwise the JSON body's error code decides:
        // common_error with text shows that text and four code errors map to string resources. Any
        // other code, an empty body or bad JSON shows no dialog.
        if (showProgressView != null && showProgressView.isShowing()) {
            showProgressView.dismiss();
        }

        if (volleyError instanceof NoConnectionError || volleyError instanceof TimeoutError) {
            onShowDialog(SystemUtils.getSystemResouresString(LoginActivity.this, R.string.netword_error));
        } else if (volleyError.networkResponse != null) {
            String jsonString = new String(volleyError.networkResponse.data);
            if (!TextUtils.isEmpty(jsonString)) {
                try {
                    JSONObject jsonObject = new JSONObject(jsonString);
                    NetError netError = new NetError(jsonObject);
                    String error = netError.getError();
                    String errorContent = netError.getErrorContent();
                    if (error.equals("common_error") && !TextUtils.isEmpty(errorContent)) {
                        onShowDialog(errorContent);
                    } else if (error.equals("register_code_error")) {
                        onShowDialog(SystemUtils.getSystemResouresString(LoginActivity.this, R.string.code_error));
                    } else if (error.equals("sms_up_time")) {
                        onShowDialog(SystemUtils.getSystemResouresString(LoginActivity.this, R.string.code_up_time_error));
                    } else if (error.equals("sms_send_error")) {
                        onShowDialog(SystemUtils.getSystemResouresString(LoginActivity.this, R.string.code_fail_error));
                    } else if (error.equals("register_code_expired")) {
                        onShowDialog(SystemUtils.getSystemResouresString(LoginActivity.this, R.string.code_expired_error));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 确定注册验证码
     */
    public void onRegisterCodeSureClick() {
        // Only the number's format is checked here; the code is sent as entered for the server to
        // verify. Success opens the personal-info registration screen with both values and closes
        // this screen.
        mobileValue = mobileLinearLayout.getInputValue();
        vericationValue = vericationCodeLayout.getInputValue();
        if (!AppUtils.isMobiPhoneNum(mobileValue)) {
            onShowDialog(SystemUtils.getSystemResouresString(LoginActivity.this, R.string.mobile_tips));
        } else {
            showProgressView = ZYFishProgressView.show(this, "正在校验短信验证码,请稍后...", false, null);
            loginViewModel.checkRandomCode(mobileValue, vericationValue, new BaseViewModel.BaseRequestCallBack() {
                @Override
                public void onResponse(Object response) {
                    if (showProgressView != null && showProgressView.isShowing()) {
                        showProgressView.dismiss();
                    }
                    RegisterPersonInfoActivity.launchActivity(LoginActivity.this, mobileValue, vericationValue);
                    LoginActivity.this.finish();
                }

                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    handleError(volleyError);
                }
            });
        }
    }

    public void onShowDialog2(String content) {
        // Two-button confirm: cancel only dismisses; confirm dismisses, shows progress and
        // requests a voice code for the number stored by the last tap on the code button.
        final ZYDialogBuilder dialogBuilder = ZYDialogBuilder.getInstance(this);
        dialogBuilder.withMessage(content)
                .withDuration(700)
                .isCancelable(true)
                .isCancelableOnTouchOutside(true)
                .withButton2Text("取消")
                .withButton3Text("确定")
                .setButton3Click(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogBuilder.dismiss();
                        showProgressView = ZYFishProgressView.show(LoginActivity.this, "正在校验短信验证码，请稍后...", false, null);
                        fetchVoiceRandomCode(mobileValue);
                    }
                }).setButton2Click(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogBuilder.dismiss();
            }
        }).show();
    }

    /**
     * Maps each tip to its stock banner text; LOGIN_UNKWON and null give an empty string, which
     * onCreate treats as no banner.
     */
    private String revertLoginTip(LoginTipEunm loginTipEunm) {
        String loginTip = "";
        if (loginTipEunm == LoginTipEunm.LOGIN_LIKE) {
            loginTip = "登录后即可喜欢";
        } else if (loginTipEunm == LoginTipEunm.LOGIN_OPRERATION) {
            loginTip = "登录后即可操作";
        } else if (loginTipEunm == LoginTipEunm.LOGIN_ATTETIN) {
            loginTip = "登录后即可关注";
        } else if (loginTipEunm == LoginTipEunm.LOGIN_COMMENT) {
            loginTip = "登录后即可评论";
        } else if (loginTipEunm == LoginTipEunm.LOGIN_RELEASE) {
            loginTip = "登录后即可发布";
        } else if (loginTipEunm == LoginTipEunm.LOGIN_LOOK) {
            loginTip = "登录后即可查看";
        }
        return loginTip;
    }

    /**
     * Passed between screens as a Serializable intent extra and read back with
     * getSerializableExtra in onCreate.
     */
    public enum LoginTipEunm implements Serializable {
        LOGIN_UNKWON,
        LOGIN_LIKE,
        LOGIN_OPRERATION,
        LOGIN_ATTETIN,
        LOGIN_COMMENT,
        LOGIN_RELEASE,
        LOGIN_LOOK,
    }

    /**
     * Inner adapter for the banner pager; getItem builds a new fragment for positions 0 and 1 and
     * returns null for any other position.
     */
    public class AAPagerAdapter extends FragmentPagerAdapter {
        public AAPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return new LoginFirstFragment();
                case 1:
                    return new LoginSecondFragment();
                default:
                    return null;
            }
        }


        @Override
        public int getCount() {
            // Reports a single page, so the pager asks getItem only for position 0.
            return 1;
        }
    }
}
