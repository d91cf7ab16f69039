/*
 * Hosts a web page in a PromotionWebView and serves as the native bridge for it. The page asks for
 * native actions by navigating to special URLs. PromotionWebViewClient passes these to the shared
 * PromotionURLHandler, and handleURLWithHandler dispatches on the parsed action type to sharing,
 * payment, login, contacts, the comment bar or closing. Results go back to the page by loading
 * "javascript:" URLs that call named page functions such as shareResult, payResultCallBack and
 * onLoginResultCallBack. The first load sends a header map with version, value and sign entries,
 * plus a bearer token only for listed hosts or when the intranet debug flag is set, and onResume
 * reuses that map. The requestCode extra decides whether leaving the page also opens
 * MainFragmentActivity.
 */
package com.cyririo.zyfish.promotion;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;
import android.widget.ToggleButton;

import cn.dreamtobe.kpswitch.util.KPSwitchConflictUtil;
import cn.dreamtobe.kpswitch.util.KeyboardUtil;
import cn.dreamtobe.kpswitch.widget.KPSwitchPanelLinearLayout;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.mingdao.Mingdao;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.alipay.sdk.app.PayTask;
import com.cyririo.zyfish.AliPayResult;
import com.cyririo.zyfish.HandleOpenUrlUtils;
import com.cyririo.zyfish.PayOperationSingle;
import com.cyririo.zyfish.R;
import com.cyririo.zyfish.ScanOperationSingle;
import com.cyririo.zyfish.UserOperationSingle;
import com.cyririo.zyfish.application.ZYApplication;
import com.cyririo.zyfish.contacts.ContactUitls;
import com.cyririo.zyfish.contacts.FriendItem;
import com.cyririo.zyfish.db.model.LoginUserModel;
import com.cyririo.zyfish.fragment.AppCatchesDetailEmojiconFragment;
import com.cyririo.zyfish.fragment.MainFragmentActivity;
import com.cyririo.zyfish.mvp.view.activity.SttActivity;
import com.cyririo.zyfish.mvp.view.activity.Stt_DetailActivity;
import com.cyririo.zyfish.ui.CatcheReportActivity;
import com.cyririo.zyfish.ui.CustomTitleBarActivity;
import com.cyririo.zyfish.ui.LoginActivity;
import com.cyririo.zyfish.ui.ScanFirstActivity;
import com.cyririo.zyfish.ui.widget.emojicon.Emojicon;
import com.cyririo.zyfish.ui.widget.emojicon.EmojiconEditText;
import com.cyririo.zyfish.utils.AESCipherHelper;
import com.cyririo.zyfish.utils.AppUtils;
import com.cyririo.zyfish.utils.MD5Utils;
import com.cyririo.zyfish.utils.SharedPreferencesUtils;
import com.cyririo.zyfish.utils.UIKit;
import com.cyririo.zyfish.utils.dialog.ZYDialogBuilder;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the share, pay, scan, emoji, scroll and size listener interfaces so that every such
 * callback lands on this one instance and can push its result into the single webView.
 */
public class PromotionWebViewActivity extends CustomTitleBarActivity implements
		View.OnClickListener,PromotionShareWindow.OnShareItemClickListener,PlatformActionListener,
		PayOperationSingle.PayOperationListner, ScanOperationSingle.ScanOperationListner,
		AppCatchesDetailEmojiconFragment.OnEmojiconClickedListener,PromotionWebView.OnScrollChangedCallback,
		PromotionWebView.OnSizeChangeCallBack
{
	/**
	 * Intent extra keys written by the static launch helpers and read in onCreate; only
	 * launchSplashBannerActivity sets the request-code extra, so the other launches read the
	 * default of 0.
	 */
	private static String EXTRA_REQUEST_URL_KEY = "com.ziya.fish.requestURL";
	private static String EXTRA_REQUEST_REQUEST_KEY = "REQUEST_CODE";
	/**
	 * 0 means closing simply finishes; any other value makes the close action, the back button and
	 * the exit icon open MainFragmentActivity before finishing.
	 */
	private int requestCode = 0;
	private String requestURL;
	PromotionWebView webView;
	PromotionURLHandler urlHandler;
	PromotionWebChromeClient webChromeClient;
	ProgressBar webViewProgressBar;
	View rootView;
	/**
	 * Header names used in the load map; the Authorization value is built as "Bearer " followed by
	 * the current token.
	 */
	private String webViewHeaderKey = "Authorization";
	private String webViewHeaderValue = "Bearer";
	private String webViewHeaderVersionKey = "version";
	private String webViewHeaderValueKey = "value";
	private String webViewHeaderSignKey = "sign";

	/**
	 * Set only when the page shows the comment bar. When true, the bar is hidden whenever the
	 * keyboard or emoji panel is dismissed by the back key, a scroll, a send or the soft keyboard
	 * hiding.
	 */
	private boolean ishideWhenResign ;

	/**
	 * Built once in onCreate and sent with the first load and with the resume script on matching
	 * hosts; it holds Authorization only if a token existed when the activity was created.
	 */
	Map<String, String> map = new HashMap<String, String>();

	private static final int SDK_PAY_FLAG = 1;
	@SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // A message whose obj is not a String produces no callback at all.
                    if(msg.obj instanceof String) {
                        String payResultStr = (String) msg.obj;
                        AliPayResult payResult = new AliPayResult(payResultStr);
                        payResult.getResult();
                        String resultStatus = payResult.getResultStatus();
                        // Starts at -2 so that any status other than the two checked below is
                        // reported as a failure.
                        int typeCode = -2;
                        // resultStatus 为9000代表支付成功
                        if (TextUtils.equals(resultStatus, "9000")) {
                            typeCode = 0;
                        } else {
                            // “8000”代表支付结果还在等待确认
                            if (TextUtils.equals(resultStatus, "8000")) {
                                typeCode = -1;
                            } else {
                                // 其他值判断为支付失败
                                typeCode = -2;
                            }
                        }

                        PayOperationSingle.PayOperationListner payOperationListner = PayOperationSingle.getInstance().getPayOperationListner();
                        if(payOperationListner != null) {
                            payOperationListner.onPayCallBack("alipay", typeCode);
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        };
    };

	public static void launchActivity(Context context, String url){
		Intent it =
				new Intent(context,PromotionWebViewActivity.class);
		try {
			URL url1 = new URL(url);
			if (TextUtils.isEmpty(url1.getQuery())){
				url = url + "?isfromziyaapp" + "=1";
			}else{
				url = url + "&isfromziyaapp" + "=1";
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		it.putExtra(EXTRA_REQUEST_URL_KEY, url);
		context.startActivity(it);
	}


	/**
	 * Passes the URL exactly as given, without the isfromziyaapp flag, and leaves the request code
	 * at 0.
	 */
	public static void launchProtocolActivity(Context context, String url) {
		Intent it =
				new Intent(context,PromotionWebViewActivity.class);
		it.putExtra(EXTRA_REQUEST_URL_KEY, url);
		context.startActivity(it);
	}

	/**
	 * Adds the same isfromziyaapp flag as launchActivity. It also stores requestCode as an extra
	 * and starts for a result, so closing the page returns to the main screen. The context must be
	 * an Activity or the cast throws ClassCastException.
	 */
	public static void launchSplashBannerActivity(Context context, String url, int requestCode) {
		Intent it =
				new Intent(context,PromotionWebViewActivity.class);

		try {
			URL url1 = new URL(url);
			if (TextUtils.isEmpty(url1.getQuery())){
				url = url + "?isfromziyaapp" + "=1";
			}else{
				url = url + "&isfromziyaapp" + "=1";
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		it.putExtra(EXTRA_REQUEST_URL_KEY, url);
		it.putExtra(EXTRA_REQUEST_REQUEST_KEY, requestCode);
		((Activity)context).startActivityForResult(it, requestCode);
	}

	private static boolean isZiyaHost(String host) {
		if (TextUtils.isEmpty(host)) {
			return false;
		}
		String h = host.toLowerCase(Locale.US);
		String[] domains = {"site-a.example", "site-b.example", "site-c.example", "site-d.example"};
		for (String d : domains) {
			if (h.equals(d) || h.endsWith("." + d)) {
				return true;
			}
		}
		return false;
	}
	/**
	 * Checks the page currently displayed, not the initial requestURL, so the result changes as
	 * the user navigates. While the intranet debug flag is on, any page with a host counts. It
	 * gates handing contacts and logged-in user data to the page.
	 */
	private boolean isTrustedCurrentPage() {
		String current = webView != null ? webView.getUrl() : null;
		if (TextUtils.isEmpty(current)) {
			return false;
		}
		String host = Uri.parse(current).getHost();
		return !TextUtils.isEmpty(host) && (isZiyaHost(host) || SharedPreferencesUtils.shouldShowNetIntranet());
	}
	private LinearLayout barBottom;
	@Override
	@SuppressLint("JavascriptInterface")
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        //设置透明背景
        getWindow().setFormat(PixelFormat.TRANSLUCENT);

		// Placeholder title until onReceivedTitle or webViewLoadFinished replaces it with the page
		// title.
		setHeaderTitle("加载中...");
		setReturnVisible();
		setContentView(R.layout.activity_promotion_web_view);
		urlHandler = new PromotionURLHandler();
		webView = (PromotionWebView) findViewById(R.id.promotionWebView);
		// Appends " ZiyaFish/<versionName>" to the default user agent so the page can detect that
		// it runs inside the app.
		String userAgent = webView.getSettings().getUserAgentString();
		userAgent = userAgent +
				" " +
				"ZiyaFish" +
				"/" + AppUtils.getVersionName(ZYApplication.getAppContext());
		webView.getSettings().setUserAgentString(userAgent);
		webView.setmOnScrollChangedCallback(this);
		webView.setOnSizeChangeCallBack(this);
		// Registers for scan results so that onScanCallBack can deliver them to this page.
		ScanOperationSingle.getInstance().setScanOperationListner(this);

		WebSettings wSet = webView.getSettings();
		wSet.setJavaScriptEnabled(true);

		wSet.setNeedInitialFocus(true);

		if (Build.VERSION.SDK_INT > 8) {
			wSet.setPluginState(WebSettings.PluginState.ON_DEMAND);
		}
		wSet.setCacheMode(WebSettings.LOAD_DEFAULT);
		wSet.setLoadWithOverviewMode(false);
		wSet.setJavaScriptCanOpenWindowsAutomatically(true);
		wSet.setLoadsImagesAutomatically(true);


		wSet.setDomStorageEnabled(true);
		wSet.setSupportMultipleWindows(true);
		wSet.setAllowFileAccess(true);
		wSet.setAllowContentAccess(true);

		wSet.setAppCacheEnabled(true);
		wSet.setDatabaseEnabled(true);
		wSet.setUseWideViewPort(true);
		wSet.setSaveFormData(true);
		wSet.setSavePassword(true);
		wSet.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        wSet.setSupportZoom(true);
        wSet.setJavaScriptEnabled(true);
        wSet.setJavaScriptCanOpenWindowsAutomatically(true);
        wSet.setAllowFileAccess(true);
        wSet.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        wSet.setSupportZoom(true);
        wSet.setBuiltInZoomControls(true);
        wSet.setUseWideViewPort(true);
        wSet.setSupportMultipleWindows(true);

        // 5.0以上不允许混合模式加载
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            wSet.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        wSet.setAppCacheEnabled(true);
        wSet.setDomStorageEnabled(true);
        wSet.setGeolocationEnabled(true);
        wSet.setAppCacheMaxSize(Long.MAX_VALUE);
        wSet.setPluginState(WebSettings.PluginState.ON_DEMAND);

		// The same urlHandler instance goes to the web view client, so fields it parses in
		// shouldOverrideUrlLoading are later read by onShareItemClick and the fallback in
		// handleURLWithHandler.
		webChromeClient = new PromotionWebChromeClient();
		webView.setWebViewClient(new PromotionWebViewClient(urlHandler));
		webView.setWebChromeClient(webChromeClient);
		webView.setDownloadListener(new PromotionWebViewDownloadListener());

		// If the extras are missing, requestURL is null and requestCode is 0.
		requestURL = getIntent().getStringExtra(EXTRA_REQUEST_URL_KEY);
		requestCode = getIntent().getIntExtra(EXTRA_REQUEST_REQUEST_KEY,0);

		// The token is read once here; a login made later does not change the Authorization entry
		// in map.
		String token = LoginUserModel.getCurrentUserToken();
		if (!TextUtils.isEmpty(requestURL)){
			Uri uri = Uri.parse(requestURL);
			String url = uri.getHost();

			// A URL without a host is loaded with no headers at all.
			if (!TextUtils.isEmpty(url)){
				boolean isZiyaUrl = isZiyaHost(url);
				boolean shouldDebug = SharedPreferencesUtils.shouldShowNetIntranet();
				String versionName = AppUtils.getVersionName(ZYApplication.getAppContext());
				String randomString = AppUtils.getCurrentSystemAndRandomValue();
				String deviceId = AppUtils.getSystemDeviceId(ZYApplication.getAppContext());
				String model = AppUtils.getSystemModel();

				// The value header carries this plain string. The sign header is the MD5 of its
				// Base64 form, so sign = MD5(Base64(load)).
				String load = "udid=" + MD5Utils.generateMD5String(deviceId + "abc") + "&nonce=" + randomString + ";name=" + model;
				String encoderString = AESCipherHelper.encodeBase64(load);
				String s = MD5Utils.generateMD5String(encoderString);

				map.put(webViewHeaderVersionKey, versionName);
				map.put(webViewHeaderValueKey, load);
				map.put(webViewHeaderSignKey, s);

				// Both branches send the map; they differ only in whether Authorization was added,
				// which needs a non-empty token and either a listed host or the debug flag.
				if (!TextUtils.isEmpty(token) && (isZiyaUrl || shouldDebug)){
					String headerValue = webViewHeaderValue + " " + token;
					map.put(webViewHeaderKey, headerValue);
					webView.loadUrl(requestURL, map);
				}else{
					webView.loadUrl(requestURL, map);
				}
			}else{
				webView.loadUrl(requestURL);
			}
		}else{
			webView.loadUrl(requestURL);
		}

		// Remote content debugging is turned on only in debuggable builds; the static call affects
		// every WebView in the process.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
				&& (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
			WebView.setWebContentsDebuggingEnabled(true);
		}

		// These views are assigned after loadUrl has been called; the page callbacks that use
		// them, such as webViewStartLoad touching barBottom, run later on the main thread.
		webViewProgressBar = (ProgressBar)findViewById(R.id.webViewProgressBar);
		rootView = findViewById(R.id.promotionLayout);

		InitEmjoy();
		InitCommentUI();

		// Both title-bar sides route to onClick. The channel action, the share-button config and
		// the checkout-page title can later replace these listeners.
		setLeftTitleBarOnClickListener(this);
		setRightTitleBarOnClickListener(this);
	}

	/**
	 * Wires the comment bar: an emoji toggle, an input field and a send button, with an emoji
	 * panel that switches against the soft keyboard.
	 */
	private void InitCommentUI() {
		mPanelRoot = (KPSwitchPanelLinearLayout) this.findViewById(R.id.panel_root);

		mPanelRoot.setIgnoreRecommendHeight(false);

		barBottom = findViewById(R.id.bar_bottom);
		etComment = findViewById(R.id.et_comment);
		etComment.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {

			}
		});

		mEmojiButton = findViewById(R.id.emojiButton);
		mBtnSendComment = findViewById(R.id.send_comment_or_reply);

		//发送评论的时候隐藏小心心，只显示评论
		ImageView catche_like = (ImageView)findViewById(R.id.catche_like);
		catche_like.setVisibility(View.GONE);
		mBtnSendComment.setVisibility(View.VISIBLE);
		// Sends the raw text to the page and collapses the input. The field is not cleared here;
		// the page clears it through the clear-comment action.
		mBtnSendComment.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//将评论回传到h5
				String commnetText = etComment.getText().toString();
				loadCommentResultCallBall(commnetText);

				isShouldHideBarBottom();
				hideKeyboard();
			}

		});

		// Keeps isHide as the inverse of whether the soft keyboard is showing.
		KeyboardUtil.attach(this, mPanelRoot,
				new KeyboardUtil.OnKeyboardShowingListener() {
					@Override
					public void onKeyboardShowing(boolean isShowing) {
						isHide = !isShowing;
					}
				});

		// The emoji toggle switches between panel and keyboard. mSwitchToPanel records a switch to
		// the panel so that onWindowSoftHide can ignore the keyboard hide this switch causes.
		KPSwitchConflictUtil.attach(mPanelRoot, mEmojiButton, etComment,
				new KPSwitchConflictUtil.SwitchClickListener() {
					@Override
					public void onClickSwitch(boolean switchToPanel) {
						mSwitchToPanel = switchToPanel;
						if (switchToPanel) {
							etComment.clearFocus();
						} else {
							etComment.requestFocus();
						}
					}
				});
	}

	/**
	 * Adds the emoji picker into ll_face_container; its picks come back through onEmojiconClicked
	 * and onEmojiconDeleteClicked.
	 */
	private void InitEmjoy() {
		emojiconFragment = new AppCatchesDetailEmojiconFragment();
		emojiconFragment.setmOnEmojiconClickedListener(this);

		//加载表情框
		getFragmentManager()
				.beginTransaction()
				.add(R.id.ll_face_container, emojiconFragment)
				.commit();
	}


	/**
	 * --------隐藏键盘
	 */
	private boolean isHide = false;
	private boolean mSwitchToPanel = false;
	private KPSwitchPanelLinearLayout mPanelRoot;

	/**
	 * Collapses both the emoji panel and the soft keyboard together.
	 */
	private void hideKeyboard() {
		isHide = false;
		KPSwitchConflictUtil.hidePanelAndKeyboard(mPanelRoot);
	}
	private void showKeyboard() {
		isHide = true;
		KPSwitchConflictUtil.showKeyboard(mPanelRoot, etComment);
	}

	private EmojiconEditText etComment;

	private ToggleButton mEmojiButton;
	private Button mBtnSendComment;
	private AppCatchesDetailEmojiconFragment emojiconFragment;

	/**
	 * Each branch reads fields the handler parsed from the last action URL in
	 * shouldOverrideUrlLoading. Unrecognised action types fall through to HandleOpenUrlUtils with
	 * the activity's urlHandler field, which is the same object the web view client was given.
	 */
	private void handleURLWithHandler(PromotionURLHandler target) {
		if (target.getActionType() == PromotionURLHandler.PromotionActionType.PromotionActionShareAll) {
			showShareSelectView(target);
		}else if (target.getActionType() == PromotionURLHandler.PromotionActionType.PromotionActionShareSingle){
			// Assumes the handler parsed at least one platform; an empty list throws
			// IndexOutOfBoundsException.
			onShareItemClick(target.getSharePlatform().get(0));
		}else if (target.getActionType() == PromotionURLHandler.PromotionActionType.PROMOTIONACTIONCHANNEL){
			// Replacing the right listener means the title-bar share action stays unreachable
			// until the share-button config action sets this activity back as the listener.
			setRightTitleBarText("上传");
			final Activity activity = this;
			setRightTitleBarOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ScanFirstActivity.launchActivity(activity, ScanFirstActivity.WEB_CHANNLE_FIRSTTYPE);
				}
			});
		}else if (target.getActionType() == PromotionURLHandler.PromotionActionType.PromotionActionConfigShareBtn) {
			if (target.isShouldShowShareButton()){
				setRightTitleBarIcon(R.drawable.catch_share_icon);
				setRightTitleBarOnClickListener(this);
			}else{
				setRightIconGone();
			}
		}else if (target.getActionType() == PromotionURLHandler.PromotionActionType.PromotionActionConfigClose) {
			// Follows the same close rule as backButtonAction: only a non-zero requestCode also
			// opens MainFragmentActivity.
			if (requestCode == 0){
				finish();
			}else{
				MainFragmentActivity.launchActivity(this);
				finish();
			}
		}else if (target.getActionType() == PromotionURLHandler.PromotionActionType.PromotionActionConfigContact) {
			// On an untrusted page the request is dropped silently, and the page gets no
			// onContactResult call.
			if (!isTrustedCurrentPage()) {
				return;
			}
			ArrayList<FriendItem> friendItemArrayList = ContactUitls.loadPhoneContacts(PromotionWebViewActivity.this);
			if (friendItemArrayList != null && friendItemArrayList.size() > 0){
				String jsonText = ContactUitls.converFriendItemToJsonObj(friendItemArrayList);
				// JSONObject.quote turns the contacts JSON into an escaped JS string literal, and
				// the second argument 1 marks success. A null or empty list instead sends the
				// literal '{}' with 0.
				String contactBall = "javascript:onContactResult(" + JSONObject.quote(jsonText) + "," + 1 + ")";
				webView.loadUrl(contactBall);
			}else{
				String contactBall = "javascript:onContactResult('{}'," + 0 + ")";
				webView.loadUrl(contactBall);
			}
		}else if (target.getActionType() == PromotionURLHandler.PromotionActionType.PromotionActionConfigPAY){
			// The two pay flags are checked independently, so each pay flow whose flag is set is
			// started.
			if (target != null && target.isWeixinPay()){
				payWxClient(this, target);
			}
			if (target != null && target.isAlipay()){
				payAlipayClient(this, target);
			}
		}else if (target.getActionType() == PromotionURLHandler.PromotionActionType.PromotionActionSHOWCOMMENTBAR){
			//根据h5的url调用，显示隐藏输入条，和传递hint和按钮名字
			showOrHideCommentBar(target);

		}else if (target.getActionType() == PromotionURLHandler.PromotionActionType.PromotionActionCLEARCOMMENT){
			cleanComment();
		}else if (target.getActionType() == PromotionURLHandler.PromotionActionType.PROMOTIONACTIONINDEX){
			GotoMainActivity();
		}else if (target.getActionType() == PromotionURLHandler.PromotionActionType.PromotionActionConfigLOGIN) {
			//如果未登录，弹出登录界面
			if (TextUtils.isEmpty(LoginUserModel.getCurrentUserToken())){
				String temp= webView.getUrl();
				if (!TextUtils.isEmpty(temp)){
					String url = URI.create(temp).getHost();
					if (!TextUtils.isEmpty(url)){
						boolean isZiyaUrl = isZiyaHost(url);
						boolean shouldDebug = com.cyririo.zyfish.utils.SharedPreferencesUtils.shouldShowNetIntranet();
						String loginTipStr = target.getLoginHintText();
						if (isZiyaUrl || shouldDebug){
							UserOperationSingle.getInstance().setUserOperationListner(this, new UserOperationSingle.UserOperationListner() {
								@Override
								public void onUserOperationSuccess() {
									loadLoginResultCallBall();
								}
								@Override
								public void onUserOperationFail() {
									onLoginCancelCallBack();
								}
								@Override
								public void onUserAleadyLoggin() {

								}
							},LoginActivity.LoginTipEunm.LOGIN_OPRERATION,loginTipStr);
						}
					}
				}
			}else if (isTrustedCurrentPage()){//已登录，给h5返回用户信息
				loadLoginResultCallBall();
			}

		}  else{
			HandleOpenUrlUtils.handleOpenUrl(this, urlHandler);
		}
	}
	//清除输入框的内容
	private void cleanComment() {
		etComment.setText("");
	}
	private void sTTComment(int num) {
		if (num == 1){
			SttActivity.launchActivity(this);
		}else {
			Stt_DetailActivity.launchActivity(this);
		}
	}
	//返回到首页
	private void GotoMainActivity(){
		MainFragmentActivity.launchActivity(this);
	}

	private boolean executCommnetBar = false;
	/**
	 * Only the show branch updates ishideWhenResign. The emoji button is only ever hidden here,
	 * never made visible again, and the hint and button text change only when the page sends
	 * non-empty values, so earlier values persist.
	 */
	private void showOrHideCommentBar(PromotionURLHandler target){
			executCommnetBar = true;
		if (target.isShowCommentBar()){
			barBottom.setVisibility(View.VISIBLE);
			boolean showEmojin = target.isShowEmojin() ;
			boolean showKeyboard = target.isShowKeyboard();
			ishideWhenResign = target.isHideWhenResign();
			String btnName = target.getSendBtnName();
			String hintass = target.getPlaceHolder();
			if (!showEmojin){
				mEmojiButton.setVisibility(View.INVISIBLE);
			}
			if (!TextUtils.isEmpty(hintass)){
				etComment.setHint(hintass);
			}
			if (showKeyboard){
				etComment.requestFocus();
				showKeyboard();
			}
			if (!TextUtils.isEmpty(btnName)){
				mBtnSendComment.setText("" + btnName);
			}
		}else{
			this.executCommnetBar = false;
			barBottom.setVisibility(View.GONE);
		}
	}

	/**
	 * Calls the page's onLoginResultCallBack with the token and the user JSON, each placed as-is
	 * between single quotes.
	 */
	private void loadLoginResultCallBall () {
		String js = "javascript:onLoginResultCallBack('"+
				LoginUserModel.getCurrentUserToken() +
				"'," +
				" '" + getUserInfoJsonString() + "')";
		if (webView != null) {
			webView.loadUrl(js);
		}
	}

	//回传评论内容到h5
	private void loadCommentResultCallBall(String comment) {
		// JSONObject.quote escapes quotes and line breaks in the comment so they cannot break the
		// script.
		String js = "javascript:onCommentBarCallBack("+
				JSONObject.quote(comment) + ")";
		if (webView != null){
			webView.loadUrl(js);
		}
	}

	private void onLoginCancelCallBack() {
		String js = "javascript:onLoginCancelCallBack()";
		if (webView != null){
			webView.loadUrl(js);
		}
	}
	/**
	 * Builds a JSON object from five profile fields. A null value makes JSONObject.put drop that
	 * key, and a JSONException is only logged, so the object is returned as far as it was filled.
	 */
	private String getUserInfoJsonString () {
		LoginUserModel loginUserModel = LoginUserModel.getLoginUserInfo();
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("username", loginUserModel.username);
			jsonObject.put("nick", loginUserModel.accountInfoEntity.nick);
				jsonObject.put("avatar", loginUserModel.accountInfoEntity.avatar);
			jsonObject.put("ziyacode", loginUserModel.accountInfoEntity.inviteCode);
			jsonObject.put("sex", loginUserModel.accountInfoEntity.sex);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return jsonObject.toString();
	}

	/**
	 * Shows the platform choices anchored at the bottom centre of the root layout; a choice comes
	 * back through onShareItemClick.
	 */
	private void showShareSelectView(PromotionURLHandler target) {
		PromotionShareWindow promotionShareWindow  =
				new PromotionShareWindow(this,target.getSharePlatform());
		promotionShareWindow.setShareItemClickListener(this);
		promotionShareWindow.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}
	/**
	 * Passes an empty username when no one is logged in, so the page always receives a string
	 * argument.
	 */
	private void shareButtonAction() {
		//点击分享按钮时，通知h5并传入当前用户名
		String username = LoginUserModel.getCurrentUserName();
		if (TextUtils.isEmpty(username)) {
			username = "";
		}
		String js = "javascript:shareButtonAction('" + username + "')";
		webView.loadUrl(js);
	}

	/**
	 * Runs after every page load: it asks the page to run configShareButton, copies the page title
	 * into the header and hides the progress bar. On the checkout-page title, the left button is
	 * switched to a cancel-payment confirmation, and later loads do not switch it back.
	 */
	private void webViewLoadFinished(){
		if (webView == null){
			return;
		}
		webView.loadUrl("javascript:configShareButton()");
		setHeaderTitle(webView.getTitle());

		if("结算页".equals(webView.getTitle())){
			setLeftTitleBarOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
							onShowDialog("确定取消支付?");
				}
			});
		}
		webViewProgressBar.setVisibility(View.INVISIBLE);
	}
	@Override
	public void onShowDialog(String cotent) {
		final ZYDialogBuilder myDeleteDialog = ZYDialogBuilder.getInstance(this);
		myDeleteDialog.withMessage(cotent)
				.withDuration(700)
				.isCancelable(true)
				.isCancelableOnTouchOutside(true)
				.withButton2Text("取消")
				.withButton3Text("确定")
				.setButton3Click(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						myDeleteDialog.dismiss();
						finish();
					}
				}).setButton2Click(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				myDeleteDialog.dismiss();
			}
		}).show();
	}

	/**
	 * On a load error, only the share icon and progress bar are hidden; the title stays as the
	 * loading placeholder.
	 */
	private void webViewLoadFinished(int errorCode){
		this.setRightIconGone();
		this.webViewProgressBar.setVisibility(View.INVISIBLE);
	}
	/**
	 * Set false after tel: and market: navigations so the resulting reload shows no progress bar,
	 * and set true again on the next ordinary URL.
	 */
	private boolean showShouldProgressBar = true;
	/**
	 * Every page start hides the share icon and the comment bar, so each new page has to request
	 * them again through action URLs.
	 */
	private void webViewStartLoad(){
		this.setRightIconGone();
		this.setTitle("加载中...");
		if (showShouldProgressBar){
			this.webViewProgressBar.setVisibility(View.VISIBLE);
		}
		barBottom.setVisibility(View.GONE);
	}

	/**
	 * Title-bar dispatch: the right side asks the page to start sharing, and the left side goes
	 * back through history or closes.
	 */
	@Override
	public void onClick(View v)
	{
		if(v.getId() == R.id.ly_title_bar_right) {
			shareButtonAction();
		}else if(v.getId() == R.id.ly_title_bar_left) {
			backButtonAction();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (mPanelRoot.getVisibility() == View.VISIBLE){
				hideKeyboard();
				if (ishideWhenResign) {
					barBottom.setVisibility(View.GONE);
				}
			}else{
				if (webView != null && "结算页".equals(webView.getTitle())){
					onShowDialog("确定取消支付?");
				}else {
					backButtonAction();
				}
			}
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * History is used first. The exit icon is shown so the user can leave directly from a deep
	 * page without stepping back through every entry.
	 */
	private void backButtonAction() {
		if (webView.canGoBack()){
			exitIvOperation();
			webView.goBack();
		}else{
			if (requestCode == 0){
				finish();
			}else{
				MainFragmentActivity.launchActivity(this);
				finish();
			}
		}
	}

	private void exitIvOperation(){
		setExitIvVisible();
		setLeftExitIvOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (requestCode == 0){
					finish();
				}else{
					MainFragmentActivity.launchActivity(PromotionWebViewActivity.this);
					finish();
				}
			}
		});

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (webView != null){
			webView.clearCache(true);
			webView.clearHistory();
			webView.removeAllViews();
			webView.destroy();
			webView = null;
		}
	}

	@Override
	protected void onPause() {
		Method m = null;
		try {
			m = WebView.class.getMethod("onPause");
		} catch (SecurityException e) {
		} catch (NoSuchMethodException e) {
		}
		if (m != null){
			try {
				m.invoke(webView);
			} catch (InvocationTargetException e) {
			} catch (IllegalAccessException e) {
			}
		}
		super.onPause();
		if (webView != null) {
			webView.loadUrl("javascript:webViewOnPause()");
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Resumes the web view the same way after super.onResume. This also runs on the first
		// resume after onCreate, so onDBNewOpenBack is called, if the page defines it, right after
		// creation as well.
		Method m = null;
		try {
			m = WebView.class.getMethod("onResume");
		} catch (SecurityException e) {
		} catch (NoSuchMethodException e) {
		}
		if (m != null){
			try {
				m.invoke(webView);
			} catch (InvocationTargetException e) {
			} catch (IllegalAccessException e) {
			}
		}

		if (!TextUtils.isEmpty(requestURL)){
			Uri uri = Uri.parse(requestURL);
			String url = uri.getHost();
			if (!TextUtils.isEmpty(url)){
				boolean isZiyaUrl = isZiyaHost(url);
				boolean shouldDebug = SharedPreferencesUtils.shouldShowNetIntranet();
				// The header map goes with the resume script only for listed hosts or when the
				// debug flag is on, matching the rule in onCreate.
				if (isZiyaUrl || shouldDebug){
					webView.loadUrl("javascript:if(window.onDBNewOpenBack){onDBNewOpenBack()}",map);
				}else{
					webView.loadUrl("javascript:if(window.onDBNewOpenBack){onDBNewOpenBack()}");
				}
			}else{
				webView.loadUrl("javascript:if(window.onDBNewOpenBack){onDBNewOpenBack()}");
			}
		}

		if (webView != null){
			webView.loadUrl("javascript:webViewOnResume()");
		}
	}

	/**
	 * Reads share content from urlHandler, so it shares whatever the last parsed action URL
	 * supplied. The Mingdao entry does not share; it opens CatcheReportActivity for requestURL
	 * instead. When the client is not installed, a toast appears for QQ, QZone, WeChat and Weibo,
	 * and other platforms fail silently.
	 */
	@Override
	public void onShareItemClick(Platform platform) {
		if(Mingdao.NAME.equalsIgnoreCase(platform.getName())) {
			CatcheReportActivity.launchActivity(this, requestURL, null, "photoPickerActionNormal", "webview_report");
		} else if(platform.isClientValid()) {
			Platform.ShareParams sp = new Platform.ShareParams();
			sp.setShareType(Platform.SHARE_WEBPAGE);
			sp.setText(urlHandler.getContent());
			sp.setTitle(urlHandler.getTitle());
			sp.setImageUrl(urlHandler.getImage());
			sp.setUrl(urlHandler.getShareUrl());
			sp.setTitleUrl(urlHandler.getShareUrl());
			sp.setSite(urlHandler.getShareUrl());

			if( platform.getName().equals(QZone.NAME) ){
				sp.setSite(urlHandler.getShareUrl());
				sp.setSiteUrl(urlHandler.getShareUrl());
			}

			platform.setPlatformActionListener(this);
			platform.share(sp);
		} else {
			if(platform.getName().equals(QQ.NAME) || platform.getName().equals(QZone.NAME)) {
				Toast.makeText(this, "QQ未安装", Toast.LENGTH_SHORT).show();
			} else if(platform.getName().equals(WechatMoments.NAME) || platform.getName().equals(Wechat.NAME)) {
				Toast.makeText(this, "微信未安装", Toast.LENGTH_SHORT).show();
			}
			if(platform.getName().equals(SinaWeibo.NAME)) {
				Toast.makeText(this, "新浪微博未安装", Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	public void onComplete(Platform platform, int i, HashMap<String, Object> stringObjectHashMap) {
		// Reports success to the page as shareResult(platform, 1, 0). The page load is posted to
		// the main thread because the SDK callback is not assumed to arrive there.
		final String url = "javascript:shareResult('" + PromotionURLHandler.sharePlatformToString(platform) + "', 1, 0)";
		UIKit.runOnMainThreadAsync(new Runnable() {
			@Override
			public void run() {
				webView.loadUrl(url);
			}
		});
	}

	@Override
	public void onError(Platform platform, final int i, Throwable throwable) {
		final String type = PromotionURLHandler.sharePlatformToString(platform);
		UIKit.runOnMainThreadAsync(new Runnable() {
			@Override
			public void run() {
				String url = "javascript:shareResult('" + type + "', 0, " + i + ")";
				webView.loadUrl(url);
			}
		});
	}

	@Override
	public void onCancel(Platform platform, int i) {

	}

	@Override
	public void onPayCallBack(String payType, int typeCode) {
		String js = "javascript:payResultCallBack("+ typeCode + ", " + "'" + payType + "')";
		if (webView != null){
			webView.loadUrl(js);
		}
	}

	@Override
	public void onScanCallBack(final String scanCodeType, final String scanCodeResult) {
		// Both values are escaped with JSONObject.quote before they are placed into the script.
		final String js = "javascript:onScanResultCallBack("+ JSONObject.quote(scanCodeType) + ", " + JSONObject.quote(scanCodeResult) + ")";
		UIKit.runOnMainThreadSync(new Runnable() {
			@Override
			public void run() {
				if (webView != null){
					webView.loadUrl(js);
				}
			}
		}, 1000, false);
	}

	/*********评论框******/
	@Override
	public void onEmojiconClicked(Emojicon emojicon) {
		// Inserts into or deletes from the comment field through the fragment, which handles emoji
		// spans.
		emojiconFragment.inputEmojicon(etComment, emojicon);
	}

	@Override
	public void onEmojiconDeleteClicked() {
		emojiconFragment.deleteEmojicon(etComment);
	}

	@Override
	public void onScroll(int x, int y) {
		//滚动时收起输入条
		isShouldHideBarBottom();
	}

	/**
	 * Collapses only when the panel is open or the input has focus; the bar itself is hidden only
	 * if ishideWhenResign is true.
	 */
	private void isShouldHideBarBottom() {
		if (mPanelRoot.getVisibility() == View.VISIBLE || etComment.isFocused()){
			hideKeyboard();
			if (ishideWhenResign) {
				barBottom.setVisibility(View.GONE);
			}
		}

	}

	@Override
	public void onWindowSoftHide() {
		if (this.mSwitchToPanel) {
			mSwitchToPanel = false;
			return;
		}
		if (ishideWhenResign) {
			barBottom.setVisibility(View.GONE);
		}
	}

	@Override
	public void onWindowSoftShow() {
	}


	//WX pay
	private void payWxClient(Context context, PromotionURLHandler urlHandler) {
		String payAppid = urlHandler.getPayAppid();
		String payNoncestr = urlHandler.getPayNoncestr();
		String payPackages = urlHandler.getPayPackages();
		String payPartnerid = urlHandler.getPayPartnerid();
		String payPrepayid = urlHandler.getPayPrepayid();
		String paySign = urlHandler.getPaySign();
		String payTimeStamp = urlHandler.getPayTimeStamp();
		PayOperationSingle.getInstance().setPayOperationListner(this);
		IWXAPI api = WXAPIFactory.createWXAPI(context, payAppid, false);
		PayReq req = new PayReq();
		req.appId = payAppid;
		req.partnerId = payPartnerid;
		req.prepayId = payPrepayid;
		req.packageValue = payPackages;
		req.nonceStr = payNoncestr;
		req.timeStamp = payTimeStamp;
		req.sign = paySign;
		api.sendReq(req);
	}

	/**
	 * PayTask.pay blocks, so it runs on a new thread, and its result string is posted to mHandler
	 * to be handled on the main thread. The context must be an Activity for the cast inside run.
	 */
	private void payAlipayClient(final Context context, PromotionURLHandler urlHandler) {
		final String orderInfo = urlHandler.getPayPayInfo();
		PayOperationSingle.getInstance().setPayOperationListner(this);
		Runnable payRunnable = new Runnable() {
			@Override
			public void run() {
				PayTask alipay = new PayTask((Activity) context);
				String result = alipay.pay(orderInfo, true);
				Message msg = new Message();
				msg.what = SDK_PAY_FLAG;
				msg.obj = result;
				mHandler.sendMessage(msg);
			}
		};
		// 在子线程中调用支付
		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}

	@Override
	protected void onActivityResult(int requestCode, final int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK for request code 200 notifies the page through order_comment_callback.
		if(resultCode ==RESULT_OK && requestCode == 200){
			UIKit.runOnMainThreadAsync(new Runnable() {
				@Override
				public void run() {
					//回调h5
					String evaluaterestUrl = "javascript:order_comment_callback()";
					webView.loadUrl(evaluaterestUrl);
				}
			});
		}
	}

	/**
	 * Hands any download URL to the system as ACTION_VIEW; if no app can handle it, startActivity
	 * throws ActivityNotFoundException.
	 */
	public class PromotionWebViewDownloadListener implements DownloadListener {

		@Override
		public void onDownloadStart(String url, String userAgent,
									String contentDisposition, String mimetype,
									long contentLength) {
			Uri uri = Uri.parse(url);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(intent);
		}
	}
	/**
	 * Forwards page titles and load progress to the activity, and swaps the web view for a
	 * fullscreen custom view and back.
	 */
	public class PromotionWebChromeClient extends WebChromeClient{

		private View myView = null;
		private IX5WebChromeClient.CustomViewCallback myCallback = null;
		@Override
		public void onReceivedTitle(WebView webView, String s) {
			super.onReceivedTitle(webView, s);
			PromotionWebViewActivity.this.setHeaderTitle(s);
		}

		@Override
		public void onProgressChanged(WebView webView, int i) {
			super.onProgressChanged(webView, i);
			if (showShouldProgressBar){
				PromotionWebViewActivity.this.webViewProgressBar.setProgress(i);
			}
		}


		@Override
		public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback customViewCallback) {
			// If a custom view is already showing, a second request hides the old one and returns
			// without showing the new one. Otherwise the activity's webView is removed from its
			// parent and the custom view takes its place.
			if (this.myCallback != null) {
				this.myCallback.onCustomViewHidden();
				this.myCallback = null;
				return;
			}
			ViewGroup parent = (ViewGroup) webView.getParent();
			parent.removeView(webView);
			parent.addView(view);
			this.myView = view;
			this.myCallback = customViewCallback;
		}


		@Override
		public void onHideCustomView() {
			if (this.myView == null) {
				return;
			}
			if (this.myCallback != null) {
				this.myCallback.onCustomViewHidden();
				this.myCallback = null;
			}

			ViewGroup parent = (ViewGroup) this.myView.getParent();
			parent.removeView(this.myView);
			parent.addView(webView);
			this.myView = null;
		}

	}

	public class PromotionWebViewClient extends WebViewClient {
		PromotionURLHandler urlHandler;
		public PromotionWebViewClient(PromotionURLHandler promotionURLHandler){
			this.urlHandler = promotionURLHandler;
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView webView, String s) {
			//实现tel的功能
			if (!TextUtils.isEmpty(s) && s.startsWith("tel:")) {
				String telUrl = s.replaceAll("//", "");
				Intent intent = new Intent("android.intent.action.DIAL",Uri.parse(telUrl));
				PromotionWebViewActivity.this.startActivity(intent);
				webView.reload();
				showShouldProgressBar = false;
				return true;
			} else if(!TextUtils.isEmpty(s) && s.startsWith("market:")){
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse("market://details?id=" + PromotionWebViewActivity.this.getPackageName()));
				if (intent.resolveActivity(PromotionWebViewActivity.this.getPackageManager()) != null) {
					PromotionWebViewActivity.this.startActivity(intent);

				} else {
					Toast.makeText(PromotionWebViewActivity.this,"您的系统中没有安装应用市场",Toast.LENGTH_SHORT).show();
				}
				showShouldProgressBar = false;
				return true;
			}
			else {
				boolean b = urlHandler.shouldOverrideUrlLoading(s);
				if (b) {
					handleURLWithHandler(urlHandler);
				}

				showShouldProgressBar = true;

				return b;
			}
		}

		private void handleURLWithHandler(PromotionURLHandler handler) {
			PromotionWebViewActivity.this.handleURLWithHandler(handler);
		}

		@Override
		public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
			super.onPageStarted(webView, s, bitmap);
			PromotionWebViewActivity.this.webViewStartLoad();
		}

		@Override
		public void onPageFinished(WebView webView, String s) {
			super.onPageFinished(webView, s);
			PromotionWebViewActivity.this.webViewLoadFinished();
		}

		@Override
		public void onReceivedError(WebView webView, int i, String s, String s1) {
			super.onReceivedError(webView, i, s, s1);
			PromotionWebViewActivity.this.webViewLoadFinished(i);
		}

		@Override
		public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
			sslErrorHandler.cancel();
		}

		@Override
		public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
			return super.shouldInterceptRequest(webView, webResourceRequest);
		}

		@Override
		public WebResourceResponse shouldInterceptRequest(WebView webView, String s) {
			return super.shouldInterceptRequest(webView, s);
		}
	}



}
