/*
 * Runs an in-app browser for promotional and shop pages, with a search box that loads keyword
 * results into the same web view. Pages drive the app by navigating to special URLs:
 * PromotionWebViewClient passes each navigation to the shared PromotionURLHandler, and when it
 * claims one, handleURLWithHandler dispatches on its action type to share, close, read contacts,
 * pay, log in or open another screen. Results go back to the page as "javascript:" URLs that call
 * named page functions. The login token is sent as a header only when the start URL's host is in
 * one of the app's own domains or the intranet preference is on.
 */
package com.cyririo.zyfish.promotion;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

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
import com.cyririo.zyfish.Consts;
import com.cyririo.zyfish.HandleOpenUrlUtils;
import com.cyririo.zyfish.PayOperationSingle;
import com.cyririo.zyfish.R;
import com.cyririo.zyfish.ScanOperationSingle;
import com.cyririo.zyfish.UserOperationSingle;
import com.cyririo.zyfish.application.ZYApplication;
import com.cyririo.zyfish.contacts.ContactUitls;
import com.cyririo.zyfish.contacts.FriendItem;
import com.cyririo.zyfish.db.model.LoginUserModel;
import com.cyririo.zyfish.fragment.MainFragmentActivity;
import com.cyririo.zyfish.ui.CatcheReportActivity;
import com.cyririo.zyfish.ui.LoginActivity;
import com.cyririo.zyfish.utils.AppUtils;
import com.cyririo.zyfish.utils.SharedPreferencesUtils;
import com.cyririo.zyfish.utils.UIKit;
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
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own listener for the share window, share SDK results and the pay and scan
 * singletons. The scan listener is registered in onCreate; the pay listener is registered only
 * when a payment starts.
 */
public class PromotionSearchWebViewActivity extends Activity implements View.OnClickListener, PromotionShareWindow.OnShareItemClickListener, PlatformActionListener, PayOperationSingle.PayOperationListner, ScanOperationSingle.ScanOperationListner {

    /**
     * Keys for the Intent extras read in onCreate; launchActivity fills the URL and title but
     * never the request code, so screens it starts keep requestCode at 0.
     */
    private static String EXTRA_REQUEST_URL_KEY = "com.ziya.fish.requestURL";
    private static String EXTRA_REQUEST_TITLE_URL_KEY = "query_title";
    private static String EXTRA_REQUEST_REQUEST_KEY = "REQUEST_CODE";
    /**
     * Zero means closing only finishes this screen; any other value also relaunches
     * MainFragmentActivity first, in both the close action and backButtonAction.
     */
    private int requestCode = 0;
    /**
     * Header name and scheme prefix that onCreate joins with a space and the token, giving "Bearer
     * <token>".
     */
    private String webViewHeaderKey = "Authorization";
    private String webViewHeaderValue = "Bearer";
    private String webViewHeaderVersionKey = "version";
    /**
     * Extra headers for the first load, filled in onCreate with the version and sometimes the
     * Authorization header; onResume reuses it for the same host check.
     */
    Map<String, String> map = new HashMap<>();
    View rootView;
    PromotionWebView webView;
    ProgressBar webViewProgressBar;
    PromotionWebChromeClient webChromeClient;
    PromotionURLHandler urlHandler;
    private boolean ishideWhenResign;

    private String requestURL;
    /**
     * Set false after tel: and market: links, which are handed to other apps, and back to true on
     * any other navigation; it gates both showing and advancing the progress bar.
     */
    private boolean showShouldProgressBar = true;
    public static void launchActivity(Context context, String url, String title) {
        Intent intent = new Intent(context, PromotionSearchWebViewActivity.class);
        try {
            URL tmpurl = new URL(url);
            // java.net.URL is used only to see whether a query already exists, which chooses "?"
            // or "&" as the separator.
            if(TextUtils.isEmpty(tmpurl.getQuery()))
                url+="?isfromziyaapp=1";
            else
                url+="&isfromziyaapp=1";
        } catch (MalformedURLException e) {
            // A string java.net.URL rejects, such as one without a scheme, still launches, just
            // without the flag.
            e.printStackTrace();
        }
        intent.putExtra(EXTRA_REQUEST_URL_KEY, url);
        intent.putExtra(EXTRA_REQUEST_TITLE_URL_KEY, title);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_promotion_web_view);
        urlHandler = new PromotionURLHandler();
        webView = (PromotionWebView) findViewById(R.id.promotionWebView);

        ImageView searchBackIv = (ImageView)this. findViewById(R.id.search_back_iv);
        searchBackIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        final EditText searchEt = (EditText)this.findViewById(R.id.fishmen_search_et);
        TextView searchTv = (TextView)this.findViewById(R.id.search_tv);
        searchTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blank keywords are ignored, and so are taps after onDetachedFromWindow has
                // nulled webView.
                String keyword = searchEt.getText().toString().trim();
                if(TextUtils.isEmpty(keyword) || webView == null) return;
                // The one-argument URLEncoder.encode uses the platform default charset; for
                // example "bait rod" becomes "q=bait+rod".
                String url = Consts.SERVER_SHOP_URL + "/app_search.php?q=" + URLEncoder.encode(keyword);
                webView.loadUrl(url);
            }
        });
        // Lets onScanCallBack deliver scan results to the current page.
        ScanOperationSingle.getInstance().setScanOperationListner(this);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setNeedInitialFocus(true);
        if (android.os.Build.VERSION.SDK_INT > 8) {
            webSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Mixed content is never allowed
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        // Keeps the stock user agent and adds " ZiyaFish/" plus the app version name, so requests
        // from this screen carry the app version.
        String navigatorString = webView.getSettings().getUserAgentString() + " ZiyaFish/" + AppUtils.getVersionName(ZYApplication.getAppContext());
        webView.getSettings().setUserAgentString(navigatorString);
        // Several settings below are set again further down with the same values; the last call
        // wins, so a change has to be made in both places.
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setLoadWithOverviewMode(false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setSupportMultipleWindows(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowContentAccess(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setUseWideViewPort(true);

        webSettings.setSaveFormData(true);
        webSettings.setSavePassword(true);
        webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        webSettings.setSupportZoom(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportMultipleWindows(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setAppCacheMaxSize(Long.MAX_VALUE);
        webSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);


        webChromeClient = new PromotionWebChromeClient();
        webView.setWebViewClient(new PromotionWebViewClient(urlHandler));
        webView.setWebChromeClient(webChromeClient);
        webView.setDownloadListener(new PromotionWebViewDownloadListener());
        // Intent values: the request code defaults to 0 when absent, and the title may be missing.
        requestURL = getIntent().getStringExtra(EXTRA_REQUEST_URL_KEY);
        requestCode = getIntent().getIntExtra(EXTRA_REQUEST_REQUEST_KEY, 0);
        String requestTitle = getIntent().getStringExtra(EXTRA_REQUEST_TITLE_URL_KEY);
        // Prefills the search box with the title and puts the cursor after its last character.
        if(!TextUtils.isEmpty(requestTitle)) {
            searchEt.setText(""+requestTitle);
            searchEt.setSelection(requestTitle.length());
        }
        // Choosing headers: a host within an own domain plus a non-empty token sends version and
        // Authorization, e.g. host "m.<domain>" with token "abc" sends "Bearer abc". Any other
        // host, or no token, sends only the version header. A URL with no host is loaded without
        // headers.
        String userToken = LoginUserModel.getCurrentUserToken();
        if (!TextUtils.isEmpty(requestURL)) {
            Uri uri = Uri.parse(requestURL);
            String requestHost = uri.getHost();
            if (!TextUtils.isEmpty(requestHost)) {
                boolean isZiyaFishnetContainsPromotion = isHostInDomain(requestHost, "ziyafish.com");
                boolean isziyadiaoyuContainsPromotion = isHostInDomain(requestHost, "ziyadiaoyu.com");
                boolean isziyadiaoyuContainsPromotionCn = isHostInDomain(requestHost, "ziyadiaoyu.cn");
                boolean isziyafishContainsPromotionCn = isHostInDomain(requestHost, "ziyafish.cn");
                boolean shouldShowNetIntranet = SharedPreferencesUtils.shouldShowNetIntranet();
                String versionName = AppUtils.getVersionName(ZYApplication.getAppContext());
                map.put(webViewHeaderVersionKey, versionName);
                if (!TextUtils.isEmpty(userToken)) {
                    if (isZiyaFishnetContainsPromotion || isziyadiaoyuContainsPromotion || isziyadiaoyuContainsPromotionCn  || isziyafishContainsPromotionCn || shouldShowNetIntranet) {
                        map.put(webViewHeaderKey, webViewHeaderValue + " " + userToken);
                        webView.loadUrl(requestURL, map);
                    } else {
                        webView.loadUrl(requestURL, map);
                    }
                } else {
                    webView.loadUrl(requestURL, map);
                }
            } else {
                webView.loadUrl(requestURL);
            }
        } else {
            webView.loadUrl(requestURL);
        }
        // Remote debugging of page content is turned on only on KitKat or later and only in builds
        // flagged debuggable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        webViewProgressBar = (ProgressBar) findViewById(R.id.webViewProgressBar);
        rootView = findViewById(R.id.promotionLayout);
    }


    /**
     * Dispatches on the action type that urlHandler parsed from the last claimed URL; every branch
     * reads that handler's fields, so it must run after urlHandler has examined the URL.
     */
    private void handleURLWithHandler(PromotionURLHandler urlHandler) {

        if (urlHandler.getActionType() == PromotionURLHandler.PromotionActionType.PromotionActionShareAll) {
            showShareSelectView(urlHandler);
        } else if (urlHandler.getActionType() == PromotionURLHandler.PromotionActionType.PromotionActionShareSingle) {
            // A single-platform share skips the picker and uses only the first platform in the
            // list.
            onShareItemClick(urlHandler.getSharePlatform().get(0));
        } else if(urlHandler.getActionType() == PromotionURLHandler.PromotionActionType.PromotionActionConfigClose) {
            // Same close rule as backButtonAction: a zero requestCode only finishes, while any
            // other value returns to MainFragmentActivity first.
            if(requestCode == 0)
                this.finish();
            else {
                MainFragmentActivity.launchActivity(this);
                this.finish();
            }
        } else if(urlHandler.getActionType() == PromotionURLHandler.PromotionActionType.PromotionActionConfigContact) {
            // Phone contacts are read only while the current page is on an app host; otherwise, or
            // with no contacts, the page gets onContactResult('{}',0).
            ArrayList<FriendItem> friendItemArrayList = isCurrentPageOnAppHost() ? ContactUitls.loadPhoneContacts(this) : null;
            if(friendItemArrayList != null && friendItemArrayList.size() > 0) {
                String result = ContactUitls.converFriendItemToJsonObj(friendItemArrayList);
                // The contacts JSON is escaped because it is embedded in a single-quoted
                // JavaScript string.
                webView.loadUrl("javascript:onContactResult('"+escapeJsString(result)+"',1)");
            } else {
                webView.loadUrl("javascript:onContactResult('{}',0)");
            }

        } else if (urlHandler.getActionType() == PromotionURLHandler.PromotionActionType.PromotionActionConfigPAY) {
                // The two pay checks are independent, so a handler reporting both kinds would
                // start both payments.
                if(urlHandler != null &&urlHandler.isWeixinPay()) {
                    payWxClient(this, urlHandler);
                }
                if(urlHandler != null &&urlHandler.isAlipay()) {
                    payAlipayClient(this, urlHandler);
                }
        } else if (urlHandler.getActionType() == PromotionURLHandler.PromotionActionType.PromotionActionConfigLOGIN) {

            // With no token, login is offered only for app-host pages, and the result comes back
            // through onLoginResultCallBack or onLoginCancelCallBack. With a token, an app-host
            // page gets the callback at once. Pages elsewhere get no callback either way.
            String userToken = LoginUserModel.getCurrentUserToken();
            if(TextUtils.isEmpty(userToken)) {
                // Only offer login for pages on the app's own hosts
                String url = webView.getUrl();
                if (!TextUtils.isEmpty(url)) {
                    // Checks the page now shown rather than requestURL, since the user may have
                    // navigated away; URI.create throws IllegalArgumentException for text
                    // java.net.URI cannot parse.
                    URI uri = URI.create(url);

                    String requestHost = uri.getHost();
                    if (!TextUtils.isEmpty(requestHost)) {
                        boolean isZiyaFishnetContainsPromotion = isHostInDomain(requestHost, "ziyafish.com");
                        boolean isziyadiaoyuContainsPromotion = isHostInDomain(requestHost, "ziyadiaoyu.com");
                        boolean isziyadiaoyuContainsPromotionCn = isHostInDomain(requestHost, "ziyadiaoyu.cn");
                        boolean isziyafishContainsPromotionCn = isHostInDomain(requestHost, "ziyafish.cn");
                        boolean shouldShowNetIntranet = SharedPreferencesUtils.shouldShowNetIntranet();
                        String hintText = urlHandler.getLoginHintText();
                        if (isZiyaFishnetContainsPromotion || isziyadiaoyuContainsPromotion || isziyadiaoyuContainsPromotionCn  || isziyafishContainsPromotionCn || shouldShowNetIntranet) {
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
                            }, LoginActivity.LoginTipEunm.LOGIN_OPRERATION, hintText);
                        }
                    }
                }
            } else if (isCurrentPageOnAppHost()) {
                loadLoginResultCallBall();
            }
        } else {
            // Any other action type goes to HandleOpenUrlUtils with this activity as context.
            HandleOpenUrlUtils.handleOpenUrl(this, urlHandler);
        }
    }

    // True if the host is the given domain or one of its subdomains
    private static boolean isHostInDomain(String host, String domain) {
        // Only the host is lower-cased, so domain must be lower-case. With "example.com",
        // "Shop.Example.com" matches, while "myexample.com" does not, because a dot must come
        // before the domain.
        if (host == null) return false;
        String h = host.toLowerCase(Locale.ROOT);
        return h.equals(domain) || h.endsWith("." + domain);
    }

    // True if the page currently shown in the web view is on one of the app's own hosts
    private boolean isCurrentPageOnAppHost() {
        // webView is null once onDetachedFromWindow has run, and an empty or missing URL counts as
        // not on an app host.
        String url = webView != null ? webView.getUrl() : null;
        if (TextUtils.isEmpty(url)) return false;
        String host = Uri.parse(url).getHost();
        // When the intranet preference is on, every host counts as an app host.
        return isHostInDomain(host, "ziyafish.com") || isHostInDomain(host, "ziyadiaoyu.com") || isHostInDomain(host, "ziyadiaoyu.cn") || isHostInDomain(host, "ziyafish.cn") || SharedPreferencesUtils.shouldShowNetIntranet();
    }

    // Escapes a value for use inside a single-quoted JavaScript string literal
    private static String escapeJsString(String value) {
        if (value == null) return null;
        // Backslashes are doubled first; reversing the order would double the backslash added
        // before each quote. For example a'b\ becomes a\'b\\.
        return value.replace("\\", "\\\\").replace("'", "\\'");
    }

    /**
     * Sends the token and the user JSON as two single-quoted JavaScript strings; only the user
     * JSON is escaped.
     */
    private void loadLoginResultCallBall() {
        String token = LoginUserModel.getCurrentUserToken();
        String userInfo = escapeJsString(getUserInfoJsonString());
        String loginBack = "javascript:onLoginResultCallBack('"+token+"', '"+userInfo+"')";
        if(webView != null)
            webView.loadUrl(loginBack);
    }

    private void onLoginCancelCallBack() {
        String loginBack =  "javascript:onLoginCancelCallBack()";
        if(webView != null)
            webView.loadUrl(loginBack);
    }

    /**
     * Builds the user profile JSON for the page. With Android's JSONObject, putting a null value
     * removes that key, so missing profile fields are left out rather than written as null.
     */
    private String getUserInfoJsonString(){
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
     * The picker appears at the bottom centre of rootView, and its choices come back through
     * onShareItemClick.
     */
    private void showShareSelectView(PromotionURLHandler urlHandler) {
        PromotionShareWindow promotionShareWindow =new PromotionShareWindow(this, urlHandler.getSharePlatform());
        promotionShareWindow.setShareItemClickListener(this);
        promotionShareWindow.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }


    /**
     * Passes the current user name to the page's shareButtonAction, using an empty string when
     * there is none.
     */
    private void shareButtonAction() {
        String name = LoginUserModel.getCurrentUserName();
        if (TextUtils.isEmpty(name)) {
            name = "";
        }
        String loadString = "javascript:shareButtonAction('"+name+"')";
        webView.loadUrl(loadString);

    }

    /**
     * After each page finishes, the page is asked to run configShareButton. The null check covers
     * callbacks that arrive after the view has been destroyed.
     */
    private void webViewLoadFinished() {
        if (webView == null) {
            return;
        }
        String jsLoadString = "javascript:configShareButton()";
        webView.loadUrl(jsLoadString);
        webViewProgressBar.setVisibility(View.INVISIBLE);
    }

    /**
     * On a load error only the progress bar is hidden; the error code is not used.
     */
    private void webViewLoadFinished(int error) {
        webViewProgressBar.setVisibility(View.INVISIBLE);
    }
    private void webViewStartLoad() {
        // The title text means "Loading...". The bar is shown only when the last navigation left
        // showShouldProgressBar true.
        this.setTitle("加载中...");
        if (showShouldProgressBar) {
            webViewProgressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // Right title-bar view triggers the page share action and the left one goes back.
        if (v.getId() == R.id.ly_title_bar_right) {
            shareButtonAction();
        } else if (v.getId() == R.id.ly_title_bar_left) {
            backButtonAction();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    private void backButtonAction() {
        // Steps back through the page history first, and applies the close rule only when there is
        // nothing to go back to.
        if (webView.canGoBack()) {
            exitIvOperation();
            webView.goBack();
        } else {
            if(requestCode == 0)
                this.finish();
            else {
                MainFragmentActivity.launchActivity(this);
                this.finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetachedFromWindow() {
        // Clears cache and history, destroys the web view and nulls the field; later code checks
        // for null before using webView.
        super.onDetachedFromWindow();
        if (webView != null) {
            webView.clearCache(true);
            webView.clearHistory();
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
    }

    @Override
    protected void onPause() {
        // Looks up the web view's public onPause by reflection and calls it, ignoring lookup and
        // call failures. It then tells the page through webViewOnPause.
        Method method = null;
        try {
            method = WebView.class.getMethod("onPause");

        } catch (SecurityException ignored) {
        } catch (NoSuchMethodException ignored) {
        }

        if (method != null) {
            try {
                method.invoke(webView);
            } catch (InvocationTargetException ignored) {
            } catch (IllegalAccessException ignored) {
            }
        }
        super.onPause();

        if (webView == null) {
            return;
        }
        String jsLoadString = "javascript:webViewOnPause()";
        webView.loadUrl(jsLoadString);
    }

    @Override
    protected void onResume() {
        // Resumes the web view the same way onPause pauses it, then calls onDBNewOpenBack only
        // when the page defines it, followed by webViewOnResume.
        super.onResume();
        Method method = null;

        try {
            method = WebView.class.getMethod("onResume");

        } catch (SecurityException ignored) {
        } catch (NoSuchMethodException ignored) {
        }
        if (method != null) {
            try {
                method.invoke(webView);
            } catch (InvocationTargetException ignored) {
            } catch (IllegalAccessException ignored) {
            }
        }

        if (!TextUtils.isEmpty(requestURL)) {
            Uri uri = Uri.parse(requestURL);
            String requestHost = uri.getHost();
            if (!TextUtils.isEmpty(requestHost)) {
                boolean isZiyaFishnetContainsPromotion = isHostInDomain(requestHost, "ziyafish.com");
                boolean isziyadiaoyuContainsPromotion = isHostInDomain(requestHost, "ziyadiaoyu.com");
                boolean isziyadiaoyuContainsPromotionCn = isHostInDomain(requestHost, "ziyadiaoyu.cn");
                boolean isziyafishContainsPromotionCn = isHostInDomain(requestHost, "ziyafish.cn");
                boolean shouldShowNetIntranet = SharedPreferencesUtils.shouldShowNetIntranet();
                // Uses the same host test as onCreate, and passes the stored headers along with
                // the script URL only for app hosts.
                if (isZiyaFishnetContainsPromotion || isziyadiaoyuContainsPromotion || isziyadiaoyuContainsPromotionCn || isziyafishContainsPromotionCn || shouldShowNetIntranet) {
                    webView.loadUrl("javascript:if(window.onDBNewOpenBack){onDBNewOpenBack()}", map);
                } else {
                    webView.loadUrl("javascript:if(window.onDBNewOpenBack){onDBNewOpenBack()}");
                }
            } else {
                webView.loadUrl("javascript:if(window.onDBNewOpenBack){onDBNewOpenBack()}");
            }
        }


        if (webView == null) {
            return;
        }
        String jsLoadString = "javascript:webViewOnResume()";
        webView.loadUrl(jsLoadString);
    }

    @Override
    public void onShareItemClick(Platform platform) {
        if (Mingdao.NAME.equalsIgnoreCase(platform.getName())) {
            CatcheReportActivity.launchActivity(PromotionSearchWebViewActivity.this, requestURL, null, "photoPickerActionNormal", "webview_report");
            return;
        }
        // Builds a web-page share from the fields urlHandler parsed last; the share URL also fills
        // the title URL and site, and QZone additionally gets siteUrl.
        if (platform.isClientValid()) {
            Platform.ShareParams shareParams = new Platform.ShareParams();
            shareParams.setShareType(Platform.SHARE_WEBPAGE);
            shareParams.setText(urlHandler.getContent());
            shareParams.setTitle(urlHandler.getTitle());
            shareParams.setImageUrl(urlHandler.getImage());
            shareParams.setUrl(urlHandler.getShareUrl());
            shareParams.setTitleUrl(urlHandler.getShareUrl());
            shareParams.setSite(urlHandler.getShareUrl());
            if (platform.getName().equals(QZone.NAME)) {
                shareParams.setSite(urlHandler.getShareUrl());
                shareParams.setSiteUrl(urlHandler.getShareUrl());
            }

            platform.setPlatformActionListener(this);
            platform.share(shareParams);
        } else {
            // With no client app installed, the matching "not installed" toast is shown; other
            // platforms without a client show nothing.
            if (platform.getName().equals(QQ.NAME)||platform.getName().equals(QZone.NAME)) {
                Toast.makeText(this, "QQ未安装", Toast.LENGTH_SHORT).show();
            } else if (platform.getName().equals(WechatMoments.NAME) || platform.getName().equals(Wechat.NAME)) {
                Toast.makeText(this, "微信未安装", Toast.LENGTH_SHORT).show();
            }


            if (platform.getName().equals(SinaWeibo.NAME)) {
                Toast.makeText(this, "新浪微博未安装", Toast.LENGTH_SHORT).show();
            }

        }

    }


    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        // Sends shareResult(type, 1, 0) to the page on the main thread through
        // UIKit.runOnMainThreadAsync.
        String shareType = PromotionURLHandler.sharePlatformToString(platform);
        final String callBackURL = "javascript:shareResult('"+shareType+"', 1, 0)";
        UIKit.runOnMainThreadAsync(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl(callBackURL);
            }
        });
    }

    @Override
    public void onError(Platform platform, final int errorCode, Throwable throwable) {
        final String shareType = PromotionURLHandler.sharePlatformToString(platform);
        UIKit.runOnMainThreadAsync(new Runnable() {
            @Override
            public void run() {
                String shareResultBack = "javascript:shareResult('"+shareType+"', 0, "+errorCode+")";
                webView.loadUrl(shareResultBack);
            }
        });

    }

    @Override
    public void onCancel(Platform platform, int i) {

    }

    @Override
    public void onPayCallBack(final String payType, int errorCode) {
        final String loginBack = "javascript:payResultCallBack(" + errorCode + ", '" + payType + "')";
        if (webView != null) {
            webView.loadUrl(loginBack);
        }
    }

    @Override
    public void onScanCallBack(final String callBackState, final String codeResult) {

        // Both values are escaped because each sits inside a single-quoted JavaScript string.
        final String scanUrl = "javascript:onScanResultCallBack('"+escapeJsString(callBackState)+"', '"+escapeJsString(codeResult)+"')";
        UIKit.runOnMainThreadSync(new Runnable() {
            @Override
            public void run() {
                if(webView != null)
                    webView.loadUrl(scanUrl);
            }
        }, 1000, false);
    }

    /**
     * Message what value that links the Alipay worker thread to mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * 微信支付客户端
     */
    private void payWxClient(Context context, PromotionURLHandler urlHandler) {
        // Copies the signed order fields from urlHandler into a PayReq and sends it through the
        // SDK's IWXAPI; this method does not wait for the payment outcome.
        String appId = urlHandler.getPayAppid();
        String noncestr = urlHandler.getPayNoncestr();
        String packageValue =  urlHandler.getPayPackages();
        String partnerid = urlHandler.getPayPartnerid();
        String prepayid = urlHandler.getPayPrepayid();
        String sign = urlHandler.getPaySign();
        String timestamp = urlHandler.getPayTimeStamp();
        PayOperationSingle.getInstance().setPayOperationListner(this);
        IWXAPI msgApi = WXAPIFactory.createWXAPI(context, appId, false);
        PayReq request = new PayReq();
        request.appId = appId;
        request.partnerId = partnerid;
        request.prepayId= prepayid;
        request.packageValue = packageValue;
        request.nonceStr= noncestr;
        request.timeStamp= timestamp;
        request.sign= sign;
        msgApi.sendReq(request);
    }


    private void payAlipayClient(final Context context, PromotionURLHandler urlHandler) {
        // The context must be an Activity because it is cast for PayTask.
        final String orderInfo = urlHandler.getPayPayInfo();   // 订单信息
        PayOperationSingle.getInstance().setPayOperationListner(this);
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // PayTask.pay blocks until the payment flow ends, so it runs on a new thread and
                // sends its result string back through mHandler.
                PayTask alipay = new PayTask((Activity) context);
                // 调用支付接口，获取支付结果
                String result = alipay.pay(orderInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    AliPayResult payResult = new AliPayResult((String) msg.obj);
                    payResult.getResult();
                    // Status is mapped to an error code: "9000" gives 0, "8000" gives -1, and any
                    // other status, or none, gives -2.
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    int errorCode = -2;
                    if (TextUtils.equals(resultStatus, "9000")) {
                        errorCode = 0;

                    } else {
                        // "8000"代表支付结果确认中
                        if (TextUtils.equals(resultStatus, "8000")) {
                            errorCode = -1;

                        }
                    }
                    // The result goes to whichever listener the pay singleton holds at that
                    // moment, not directly to this activity.
                    PayOperationSingle.PayOperationListner listner = PayOperationSingle.getInstance().getPayOperationListner();

                    if(listner != null)
                        listner.onPayCallBack("alipay", errorCode);
                    break;
                }
                default:
                    break;
            }
        }
    };


    /**
     * Downloads are not handled in-app; the URL is passed to another app with ACTION_VIEW.
     */
    public class PromotionWebViewDownloadListener implements DownloadListener {

        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }
    }

    public class PromotionWebViewClient extends WebViewClient {

        PromotionURLHandler urlHandler;

        public PromotionWebViewClient(PromotionURLHandler handler) {
            super();
            urlHandler = handler;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (!TextUtils.isEmpty(url) && url.startsWith("tel:")) {
                String telUrl = url.replaceAll("//", "");
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(telUrl));
                PromotionSearchWebViewActivity.this.startActivity(intent);
                view.reload();
                showShouldProgressBar = false;
                return true;
            }
            //跳转应用市场
            if (!TextUtils.isEmpty(url) && url.startsWith("market:")) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("market://details?id=" + getPackageName()));

                if (intent.resolveActivity(getPackageManager()) != null) {
                    PromotionSearchWebViewActivity.this.startActivity(intent);
                } else { //可能连应用市场都没有装
                    Toast.makeText(PromotionSearchWebViewActivity.this, "您的系统中没有安装应用市场", Toast.LENGTH_SHORT).show();
                }
                showShouldProgressBar = false;
                return true;
            }



            // Returning true stops the web view from loading the URL; only URLs the handler claims
            // are acted on.
            boolean isNeedHandler = urlHandler.shouldOverrideUrlLoading(url);
            if (isNeedHandler) {
                handleURLWithHandler(urlHandler);
            }
            showShouldProgressBar = true;
            return isNeedHandler;
        }



        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Page start and finish only drive the progress bar and the share-button setup; the
            // page title is never shown.
            webViewStartLoad();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            webViewLoadFinished();
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);

            webViewLoadFinished(errorCode);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Every load that hits an SSL error is cancelled, so such pages never show.
            handler.cancel();
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            return super.shouldInterceptRequest(view, request);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView webView, String s) {
            return super.shouldInterceptRequest(webView, s);
        }

    }

    public class PromotionWebChromeClient extends WebChromeClient {

        /**
         * Keep the full-screen custom view and its callback while the web view is swapped out of
         * its parent.
         */
        private View myView = null;
        private IX5WebChromeClient.CustomViewCallback myCallback = null;

        @Override
        public void onReceivedTitle(final WebView webView, final String newTitle) {
            super.onReceivedTitle(webView, newTitle);

        }

        @Override
        public void onProgressChanged(WebView webView, int newProgress) {
            super.onProgressChanged(webView, newProgress);

            // Progress updates are dropped while showShouldProgressBar is false.
            if (showShouldProgressBar) {
                webViewProgressBar.setProgress(newProgress);
            }
        }

        @Override
        public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback customViewCallback) {
            // When a custom view is already showing, it is hidden through its callback and the new
            // request is not shown.
            if (myCallback != null) {
                myCallback.onCustomViewHidden();
                myCallback = null;
                return;
            }
            // Puts the custom view in the web view's place under the same parent.
            ViewGroup parent = (ViewGroup) webView.getParent();
            parent.removeView(webView);
            parent.addView(view);
            myView = view;
            myCallback = customViewCallback;
        }

        @Override
        public void onHideCustomView() {
            if (myView != null) {
                if (myCallback != null) {
                    myCallback.onCustomViewHidden();
                    myCallback = null;
                }
                ViewGroup parent = (ViewGroup) myView.getParent();
                parent.removeView(myView);
                // addView without an index puts the web view back as the parent's last child.
                parent.addView(webView);
                myView = null;
            }
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == Activity.RESULT_OK && requestCode == 200) {
            UIKit.runOnMainThreadAsync(new Runnable() {
                @Override
                public void run() {
                    webView.loadUrl("javascript:order_comment_callback()");
                }
            });

        }
    }



    private void exitIvOperation() {
    }
}
