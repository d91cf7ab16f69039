/*
 * Hosts the shop page in a WebView and bridges it to native login, sharing, dialing and store
 * links. onCreateView configures the view, attaches the chrome client, view client and download
 * listener, then loads the shop index with version and bearer-token headers. Page navigations go
 * through PromotionWebViewClient, which hands app-specific URLs to the shared urlHandler and then
 * to handleURLWithHandler. Native results return to the page by loading javascript: URLs that call
 * named page functions. onDetach destroys the WebView and nulls it, so every later callback checks
 * for null first.
 */
package com.cyririo.zyfish.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.cyririo.zyfish.Consts;
import com.cyririo.zyfish.HandleOpenUrlUtils;
import com.cyririo.zyfish.R;
import com.cyririo.zyfish.UserOperationSingle;
import com.cyririo.zyfish.application.ZYApplication;
import com.cyririo.zyfish.db.model.LoginUserModel;
import com.cyririo.zyfish.promotion.PromotionOriginWebView;
import com.cyririo.zyfish.promotion.PromotionShareWindow;
import com.cyririo.zyfish.promotion.PromotionURLHandler;
import com.cyririo.zyfish.ui.LoginActivity;
import com.cyririo.zyfish.utils.AppUtils;
import com.cyririo.zyfish.utils.SharedPreferencesUtils;
import com.cyririo.zyfish.utils.UIKit;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URI;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click target for the title-bar share icon, the share pop-up's item listener and the
 * share platforms' result listener, so all three feed back into the same WebView.
 */
public class WebViewFragment extends Fragment implements View.OnClickListener, PromotionShareWindow.OnShareItemClickListener, PlatformActionListener{

    /**
     * Null before onCreateView and again after onDetach; callbacks that run later test it before
     * use.
     */
    private PromotionOriginWebView promotionWebView;
    private ProgressBar promotionProgressBar;
    private PromotionWebChromeClient webChromeClient;
    private View inflateView;
    /**
     * Created in onCreateView and passed to PromotionWebViewClient, so the values that client
     * parses from a URL are the ones onShareItemClick later reads for title, text, image and link.
     */
    PromotionURLHandler urlHandler;
    /**
     * Header name and scheme prefix; the Authorization header sent is the prefix, a space, then
     * the current token.
     */
    private String webViewHeaderKey = "Authorization";
    private String webViewHeaderValue = "Bearer";
    private String webViewHeaderVersionKey = "version";
    private String webViewTitleName;

    public static interface PromotionWebViewWithPagerEnbleListener {
        public void setViewPagerStatus(boolean scrollEnable);
    }

    public static interface HideHaoHuoCircleViewListener {
        public void hideHaoHuoCircleView();
    }

    private HideHaoHuoCircleViewListener hideHaoHuoCircleViewListener;

    private PromotionWebViewWithPagerEnbleListener promotionWebViewWithPagerEnbleListener;



    /**
     * Only takes effect if called before onCreateView, because that is where the listener is
     * handed to the web view.
     */
    public void setPromotionWebViewWithPagerEnbleListener(PromotionWebViewWithPagerEnbleListener promotionWebViewWithPagerEnbleListener) {
        this.promotionWebViewWithPagerEnbleListener = promotionWebViewWithPagerEnbleListener;
    }

    public void setHideHaoHuoCircleViewListener(HideHaoHuoCircleViewListener hideHaoHuoCircleViewListener) {
        this.hideHaoHuoCircleViewListener = hideHaoHuoCircleViewListener;
    }

    /**
     * Reused request-header map; refreshLoadUrl overwrites the same two keys rather than adding
     * new ones.
     */
    Map<String, String> map = new HashMap<String, String>();
    /**
     * Set false after a tel: or market: link is handled so the reload or return does not show the
     * progress bar; set true again on any other navigation.
     */
    private boolean showShouldProgressBar = true;
    private boolean isShowFragment = false;


    public OnWebViewTitleChangeListener getOnWebViewTitleChangeListener() {
        return onWebViewTitleChangeListener;
    }

    public void setOnWebViewTitleChangeListener(OnWebViewTitleChangeListener onWebViewTitleChangeListener) {
        this.onWebViewTitleChangeListener = onWebViewTitleChangeListener;
    }

    private OnWebViewTitleChangeListener onWebViewTitleChangeListener;


    public String getWebViewTitleName() {
        return webViewTitleName;
    }

    public void setWebViewTitleName(String webViewTitleName) {
        this.webViewTitleName = webViewTitleName;
    }

    /**
     * Both parameters are ignored and the Bundle stays empty.
     */
    public static WebViewFragment newInstance(String param1, String param2) {
        WebViewFragment fragment = new WebViewFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }
    public WebViewFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // Reaches the host activity's window, so this needs the fragment to be attached when
        // onCreate runs.
        getActivity().getWindow().setFormat(PixelFormat.TRANSLUCENT);
    }

    @Override
    public void onHiddenChanged(boolean hidden){
        super.onHiddenChanged(hidden);
        // Logs the analytics event on every change, whether the fragment is being hidden or shown.
        MobclickAgent.onEvent(getActivity(), "grid_shop");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        inflateView = inflater.inflate(R.layout.fragment_web_orgin_view, container, false);

        promotionWebView = (PromotionOriginWebView) inflateView.findViewById(R.id.promotionWebView);
        // Copies whatever listener is set at this moment; a listener set after this line never
        // reaches the web view.
        promotionWebView.setPromotionWebViewWithPagerEnbleListener(promotionWebViewWithPagerEnbleListener);
        promotionProgressBar = (ProgressBar) inflateView.findViewById(R.id.webViewProgressBar);
        WebSettings settings = promotionWebView.getSettings();

        urlHandler = new PromotionURLHandler();

        /**配置WebView相关信息**/
        settings.setJavaScriptEnabled(true);
        String base = promotionWebView.getSettings().getUserAgentString();
        // Appends the app's version to the platform's default user agent, so the server can tell
        // requests from inside this app apart from a plain browser.
        String userAgent = base + " ZiyaFish/" + AppUtils.getVersionName(ZYApplication.getAppContext());
        promotionWebView.getSettings().setUserAgentString(userAgent);

        settings.setNeedInitialFocus(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setDomStorageEnabled(true);
        settings.setSupportMultipleWindows(true);
        settings.setAllowFileAccess(true);
        settings.setAllowContentAccess(true);
        settings.setAppCacheEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSaveFormData(true);
        settings.setSavePassword(true);
        settings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        settings.setSupportZoom(true);
        settings.setDisplayZoomControls(false);

        settings.setLoadWithOverviewMode(true);
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setAllowFileAccess(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setUseWideViewPort(true);
        promotionWebView.setScrollContainer(false);
        promotionWebView.setVerticalScrollBarEnabled(false);
        promotionWebView.setHorizontalScrollBarEnabled(false);
        settings.setSupportMultipleWindows(true);
        settings.setAppCacheEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setGeolocationEnabled(true);
        settings.setAppCacheMaxSize(Long.MAX_VALUE);
        settings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        // -1 equals WebSettings.LOAD_DEFAULT, so cached pages are used according to their HTTP
        // cache headers.
        int cacheMode = -1;

        settings.setCacheMode(cacheMode);

        if(Build.VERSION.SDK_INT >= 21){
            // On API 21 and later, HTTP sub-resources on an HTTPS page are blocked.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        if(Build.VERSION.SDK_INT > 8){
            settings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        }



        webChromeClient = new PromotionWebChromeClient();

        // The same urlHandler instance is shared with the fragment, which is why
        // handleURLWithHandler and onShareItemClick can read what the client parsed.
        promotionWebView.setWebViewClient(new PromotionWebViewClient(urlHandler));
        promotionWebView.setWebChromeClient(webChromeClient);
        promotionWebView.setDownloadListener(new PromotionWebViewDownloadListener());

        String  currentUserToken = LoginUserModel.getCurrentUserToken();
        String versionName = AppUtils.getVersionName(ZYApplication.getAppContext());

        map.put(webViewHeaderVersionKey, versionName);
        // With token T the header becomes "Bearer T"; the value is read once here, so a later
        // login needs refreshLoadUrl to send the new token.
        map.put(webViewHeaderKey, webViewHeaderValue + " " + currentUserToken);
        if (Build.VERSION.SDK_INT >= 19) {
            // Remote debugging of page content is switched on only when the application is built
            // with the debuggable flag.
            WebView.setWebContentsDebuggingEnabled((ZYApplication.getAppContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        }
        // The extra headers go only with this initial request, not with navigations the page
        // starts later.
        promotionWebView.loadUrl(Consts.SERVER_SHOP_URL+"/app_index.php", map);



        return inflateView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // After destroy the field is nulled so the share and login callbacks that test for null
        // skip the dead view.
        if (promotionWebView != null) {
            promotionWebView.clearCache(true);
            promotionWebView.clearHistory();
            promotionWebView.removeAllViews();
            promotionWebView.destroy();
            promotionWebView = null;
        }
    }

    @Override
    public void onPause() {
        // WebView.onPause is looked up by reflection; if the lookup fails, or the call throws, the
        // exception is swallowed and the fragment still pauses normally.
        Method method = null;
        try {
            method = WebView.class.getMethod("onPause");
        } catch (SecurityException unused) {
        } catch (NoSuchMethodException unused) {
        } if (method != null) {
            try {
                method.invoke(promotionWebView);
            } catch (InvocationTargetException unused) {
            } catch (IllegalAccessException unused) {
            }
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Mirrors onPause: the WebView's own onResume is called through reflection after the
        // fragment resumes, and failures are ignored.
        Method method = null;
        try {
            method = WebView.class.getMethod("onResume");
        } catch (SecurityException unused) {
        } catch (NoSuchMethodException unused) {
        } if (method != null) {
            try {
                method.invoke(promotionWebView);
            } catch (InvocationTargetException unused) {
            } catch (IllegalAccessException unused) {
            }
        }

    }

    /**
     * Runs when a page finishes: it asks the page to run configShareButton, stores the final title
     * and pushes it to the title listener, then hides the progress bar.
     */
    private void webViewLoadFinished(){
        if (promotionWebView == null){
            return;
        }
        promotionWebView.loadUrl("javascript:configShareButton()");

        String webViewTitle = promotionWebView.getTitle();
        setWebViewTitleName(webViewTitle);
        OnWebViewTitleChangeListener onWebViewTitleChangeListener = getOnWebViewTitleChangeListener();
        if (onWebViewTitleChangeListener != null){
            onWebViewTitleChangeListener.onWebViewTitleChange(webViewTitle);
        }
        promotionProgressBar.setVisibility(View.GONE);
    }

    private void webViewStartLoad(){
        // Replaces the activity title with a loading text, which the title listener may overwrite
        // once onReceivedTitle or page finish fires.
        getActivity().setTitle("加载中...");
        // Stays hidden while showShouldProgressBar is false, for example during the reload that
        // follows a tel: link.
        if (showShouldProgressBar){
            promotionProgressBar.setVisibility(View.VISIBLE);
        }
    }

    public static interface OnWebViewTitleChangeListener{
        public void onWebViewTitleChange(String title);
    }

    /**
     * Error path: it only hides the progress bar and leaves the stored title and listener
     * untouched.
     */
    private void webViewLoadFinished(int erroCode){
        promotionProgressBar.setVisibility(View.GONE);
    }

    private void showShareSelectView(PromotionURLHandler urlHandler){
        // The pop-up offers only the platforms the handler parsed from the share URL, and item
        // taps come back to onShareItemClick.
        PromotionShareWindow shareWindow = new PromotionShareWindow(getActivity(), urlHandler.getSharePlatform());
        shareWindow.setShareItemClickListener(this);
        shareWindow.showAtLocation(inflateView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }
    private void shareButtonAction(){
        String currentUserName = LoginUserModel.getCurrentUserName();
        if (TextUtils.isEmpty(currentUserName)){
            currentUserName = "";
        }
        // An empty or null user name becomes an empty string, and the name is escaped so a quote
        // in it cannot end the JavaScript literal early.
        promotionWebView.loadUrl("javascript:shareButtonAction('" + escapeJsString(currentUserName) + "')");
    }

    // Escapes a value for use inside a single-quoted JavaScript string literal.
    private static String escapeJsString(String value){
        // Backslashes are doubled before quotes are escaped; with the order reversed, the
        // backslash added before each quote would itself be doubled. Example: a\b's becomes
        // a\\b\'s.
        return value.replace("\\", "\\\\").replace("'", "\\'");
    }

    /**
     * Dispatches on the action type the handler parsed: open the share pop-up, share to a single
     * platform, set up the title-bar share button, run the login bridge, or fall back to
     * HandleOpenUrlUtils.
     */
    private void handleURLWithHandler(PromotionURLHandler urlHandler){

        if (urlHandler.getActionType() == PromotionURLHandler.PromotionActionType.PromotionActionShareAll){
            showShareSelectView(urlHandler);
        }else if (urlHandler.getActionType() == PromotionURLHandler.PromotionActionType.PromotionActionShareSingle){
            // Single share uses the first platform in the parsed list, so that list must not be
            // empty.
            onShareItemClick(urlHandler.getSharePlatform().get(0));
        } else if (urlHandler.getActionType() == PromotionURLHandler.PromotionActionType.PromotionActionConfigShareBtn){
            // Casts the host to MainFragmentActivity, so this branch requires the fragment to live
            // in that activity.
            if (urlHandler.isShouldShowShareButton()){
                ((MainFragmentActivity)getActivity()).setRightTitleBarIcon(R.drawable.catch_share_icon);
                ((MainFragmentActivity)getActivity()).setRightTitleBarOnClickListener(this);
            }else{
                ((MainFragmentActivity)getActivity()).setRightIconGone();
            }
        }else if (urlHandler.getActionType() == PromotionURLHandler.PromotionActionType.PromotionActionConfigLOGIN){
            // The login bridge only runs for the page currently shown; an empty URL or a URL with
            // no host ends it silently.
            String urlString = promotionWebView.getUrl();
            if (TextUtils.isEmpty(urlString)){
                return;
            }

            URI uri = URI.create(urlString);
            String host = uri.getHost();
            if(TextUtils.isEmpty(host)){
                return;
            }
            // The host must match one of the listed domains or a subdomain of one; the intranet
            // test flag from preferences lets any host through.
            boolean iszyly = isHostInDomain(host, "ziyafish.com");
            boolean iszyly2 = isHostInDomain(host, "ziyadiaoyu.com");
            boolean issearch = isHostInDomain(host, "ziyadiaoyu.cn");
            boolean issearch2 = isHostInDomain(host, "ziyafish.cn");
            boolean isTest = SharedPreferencesUtils.shouldShowNetIntranet();

            if(!(iszyly || iszyly2 || issearch || issearch2 || isTest)){
                return;
            }

            // Without a stored token, the login flow is started and its outcome is reported back
            // to the page; an existing token reports success at once.
            if (TextUtils.isEmpty(LoginUserModel.getCurrentUserToken())){
                String loginHint = urlHandler.getLoginHintText();

                {
                    // Success sends the token and user info to the page, failure tells the page
                    // login was cancelled, and the already-logged-in callback sends nothing.
                    UserOperationSingle.getInstance().setUserOperationListner(getActivity(), new UserOperationSingle.UserOperationListner() {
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
                    }, LoginActivity.LoginTipEunm.LOGIN_OPRERATION, loginHint);
                }
            }else{
                loadLoginResultCallBall();
            }
        }else{
            HandleOpenUrlUtils.handleOpenUrl(getActivity(), urlHandler);
        }
    }

    /**
     * Matching is case-insensitive and needs a dot before the domain. For the domain a.com,
     * "m.A.com" matches but "xa.com" does not.
     */
    private static boolean isHostInDomain(String host, String domain){
        String lowerHost = host.toLowerCase(Locale.ROOT);
        return lowerHost.equals(domain) || lowerHost.endsWith("." + domain);
    }

    /**
     * Builds the user object the page receives after login; a JSONException is only printed, and
     * whatever fields were already added are still returned.
     */
    private String getUserInfoJsonString(){
        LoginUserModel loginUserModel = LoginUserModel.getLoginUserInfo();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("username",loginUserModel.username);
            jsonObject.put("nick",loginUserModel.accountInfoEntity.nick);
            jsonObject.put("avatar",loginUserModel.accountInfoEntity.avatar);
            jsonObject.put("ziyacode",loginUserModel.accountInfoEntity.inviteCode);
            jsonObject.put("sex",loginUserModel.accountInfoEntity.sex);
        } catch (JSONException e) {
            e.printStackTrace();
        }
       return jsonObject.toString();
    }

    private void onLoginCancelCallBack(){
        if(null != promotionWebView){
            String loginCancelOperation = "javascript:onLoginCancelCallBack()";
            promotionWebView.loadUrl(loginCancelOperation);
        }

    }

    private void loadLoginResultCallBall(){
        // The user JSON goes through escapeJsString because it sits inside a single-quoted
        // literal, and its own backslash escapes would otherwise be lost.
        String loadString = "javascript:onLoginResultCallBack('"+ LoginUserModel.getCurrentUserToken() +"', '" +escapeJsString(getUserInfoJsonString())+"')";
        if (null != promotionWebView){
            promotionWebView.loadUrl(loadString);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id){
            // Only the right title-bar button, wired up in the share-button branch of
            // handleURLWithHandler, starts the page's share action.
            case R.id.ly_title_bar_right:
                shareButtonAction();
                break;
        }
    }

    @Override
    public void onShareItemClick(Platform platform) {

        // Shares only when the platform's client app is installed; otherwise a not-installed toast
        // is shown, and platforms not named here show nothing.
        if (platform.isClientValid()){
            Platform.ShareParams shareParams = new Platform.ShareParams();
            shareParams.setShareType(Platform.SHARE_WEBPAGE);
            shareParams.setText(urlHandler.getContent());
            shareParams.setTitle(urlHandler.getTitle());
            shareParams.setImageUrl(urlHandler.getImage());
            shareParams.setUrl(urlHandler.getShareUrl());
            shareParams.setTitleUrl(urlHandler.getShareUrl());
            shareParams.setSite(urlHandler.getShareUrl());
            // The QZone platform also gets the site URL, using the same share link as the other
            // fields.
            if (platform.getName().equals(QZone.NAME)){
                shareParams.setSite(urlHandler.getShareUrl());
                shareParams.setSiteUrl(urlHandler.getShareUrl());
            }

            // Results come back through onComplete, onError or onCancel on this fragment.
            platform.setPlatformActionListener(this);
            platform.share(shareParams);
        }else{
            if (platform.getName().equals(QQ.NAME) || platform.getName().equals(QZone.NAME)){
                Toast.makeText(getActivity(), "QQ未安装", Toast.LENGTH_SHORT).show();
            }else if (platform.getName().equals(WechatMoments.NAME) || platform.getName().equals(Wechat.NAME)){
                Toast.makeText(getActivity(), "微信未安装", Toast.LENGTH_SHORT).show();
            }

            if (platform.getName().equals(SinaWeibo.NAME)){
                Toast.makeText(getActivity(), "新浪微博未安装", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onComplete(Platform platform, int i, final HashMap<String, Object> stringObjectHashMap) {

        // Reports success to the page as shareResult(name, 1, 0); the string is built before
        // posting, and the post is needed because a WebView must be used on the main thread,
        // whatever thread delivers this callback.
        final String calbackOperation = "javascript:shareResult('" + PromotionURLHandler.sharePlatformToString(platform) + "', " + "1" + ", " + "0" + ")";

        UIKit.runOnMainThreadAsync(new Runnable() {
            @Override
            public void run() {
                if (promotionWebView != null){
                    promotionWebView.loadUrl(calbackOperation);
                }
            }
        });
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        final String shareType =  PromotionURLHandler.sharePlatformToString(platform);
        final int errorCode = i;

        UIKit.runOnMainThreadAsync(new Runnable() {
            @Override
            public void run() {
                // Reports failure as shareResult(name, 0, code), where code is the platform's
                // action code i.
                final String calbackOperation = "javascript:shareResult('" + shareType + "', " + "0" + ", " + errorCode + ")";
                if (promotionWebView != null){
                    promotionWebView.loadUrl(calbackOperation);
                }
            }
        });
    }

    @Override
    public void onCancel(Platform platform, int i) {

    }

    /**
     * Rebuilds both headers from the current token and version, then reloads the shop index, so a
     * new login is reflected; it does nothing before onCreateView or after onDetach.
     */
    public void refreshLoadUrl(){
        String  currentUserToken = LoginUserModel.getCurrentUserToken();
        String versionName = AppUtils.getVersionName(ZYApplication.getAppContext());
        map.put(webViewHeaderVersionKey, versionName);
        map.put(webViewHeaderKey, webViewHeaderValue + " " + currentUserToken);
        if (null != promotionWebView){
            promotionWebView.loadUrl(Consts.SERVER_SHOP_URL+"/app_index.php", map);
        }
    }

    @Override
    public void onActivityResult(int i, int resultcode, Intent intent) {
        super.onActivityResult(i, resultcode, intent);
        // Only an OK result for request code 200 makes the page run order_comment_callback.
        if (resultcode == Activity.RESULT_OK && i == 200){
            UIKit.runOnMainThreadAsync(new Runnable() {
                @Override
                public void run() {
                    promotionWebView.loadUrl("javascript:order_comment_callback()");
                }
            });
        }
    }

    /**
     * Forwards page titles to the title listener, drives the progress bar, and swaps the WebView
     * for full-screen custom views.
     */
    public class PromotionWebChromeClient extends WebChromeClient {
        public PromotionWebChromeClient(){

        }

        private View myView = null;
        private CustomViewCallback myCallback = null;

        @Override
        public void onReceivedTitle(WebView view, String title){
            super.onReceivedTitle(view, title);
            OnWebViewTitleChangeListener onWebViewTitleChangeListener = getOnWebViewTitleChangeListener();
            if (onWebViewTitleChangeListener != null){
                onWebViewTitleChangeListener.onWebViewTitleChange(title);
            }

        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            if (showShouldProgressBar){
                // Updates the bar only while it is meant to be shown, so its visibility and
                // progress stay in step.
                promotionProgressBar.setProgress(newProgress);
            }
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            // If a custom view is already recorded, the new request closes the old one and shows
            // nothing.
            if (myCallback != null)
            {
                myCallback.onCustomViewHidden();
                myCallback = null;
                return;
            }

            // The WebView is taken out of its parent and the custom view is added in its place;
            // onHideCustomView reverses this swap.
            ViewGroup parent = (ViewGroup) promotionWebView.getParent();
            parent.removeView(promotionWebView);
            parent.addView(view);
            myView = view;
            myCallback = callback;
        }

        @Override
        public void onHideCustomView() {
            // Does nothing unless a custom view is showing; it tells the page the view was hidden,
            // then puts the WebView back into the same parent.
            if (myView != null)
            {
                if (myCallback != null)
                {
                    myCallback.onCustomViewHidden();
                    myCallback = null;
                }

                ViewGroup parent = (ViewGroup) myView.getParent();
                parent.removeView(myView);
                parent.addView(promotionWebView);
                myView = null;
            }
        }
    }
    /***webview view client***/
    public class PromotionWebViewClient extends WebViewClient{
        PromotionURLHandler urlHandler;

        public PromotionWebViewClient(PromotionURLHandler urlHandler) {
            this.urlHandler = urlHandler;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            if (!TextUtils.isEmpty(url) && url.startsWith("tel:")){
                String final_url=url.replaceAll("//", "");
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(final_url));
                startActivity(intent);
                webView.reload();
                showShouldProgressBar = false;
                return true;
            }else if ((!TextUtils.isEmpty(url)) && url.startsWith("market:")){
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // Any market: link opens the store page for this app's own package, whatever the
                // link names; a toast appears if no store app can handle it.
                intent.setData(Uri.parse("market://details?id=" + getActivity().getPackageName()));
                if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
                    getActivity().startActivity(intent);
                } else {
                    Toast.makeText(getActivity(), "您的系统中没有安装应用市场", Toast.LENGTH_SHORT).show();
                }
                showShouldProgressBar = false;
                return true;
            }
            // The handler parses the URL; when it claims the URL, the parsed action runs and
            // WebView does not load it.
            boolean shouldOverideResult = urlHandler.shouldOverrideUrlLoading(url);
            if (shouldOverideResult){
                handleURLWithHandler(urlHandler);
            }
            showShouldProgressBar = true;
            return shouldOverideResult;
        }

        @Override
        public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
            super.onPageStarted(webView, url, bitmap);
            // onPageStarted and onPageFinished both go through the fragment's helpers, so the
            // title and progress bar follow every page load.
            webViewStartLoad();

        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);
            webViewLoadFinished();

        }

        @Override
        public void onReceivedError(WebView webView, int i, String s, String s2) {
            super.onReceivedError(webView, i, s, s2);
            // Uses the error overload, which only hides the progress bar.
            webViewLoadFinished(i);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                       SslError error) {
            // Any certificate error cancels loading that resource.
            handler.cancel();
        }

    }
    //下载的监听
    public class PromotionWebViewDownloadListener implements DownloadListener{

        @Override
        public void onDownloadStart(String s, String s2, String s3, String s4, long l) {
            // s is the download URL; it is handed to whatever app handles ACTION_VIEW instead of
            // being downloaded inside the WebView.
            Uri uri = Uri.parse(s);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }
    }

}
