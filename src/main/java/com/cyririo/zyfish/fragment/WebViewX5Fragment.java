/*
 * Hosts the shop web page in an X5 WebView inside a support Fragment, with a top bar holding an
 * avatar, a search box and a share button. onCreateView configures the WebView, attaches the
 * chrome client, page client and download listener defined below, and loads the shop index page
 * with a version header and a bearer-token header kept in map. Every navigation passes through
 * PromotionWebViewClient, and URLs that PromotionURLHandler claims are sent by
 * handleURLWithHandler to share, share-button, login or generic open-URL handling. Results go back
 * to the page as javascript: URLs that call page functions such as onLoginResultCallBack and
 * shareResult. EventBus registration spans onCreate to onDestroy.
 */
package com.cyririo.zyfish.fragment;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.cyririo.zyfish.Consts;
import com.cyririo.zyfish.HandleOpenUrlUtils;
import com.cyririo.zyfish.R;
import com.cyririo.zyfish.UserOperationSingle;
import com.cyririo.zyfish.application.ZYApplication;
import com.cyririo.zyfish.db.model.LoginUserModel;
import com.cyririo.zyfish.event.HaohuoRefreshEvent;
import com.cyririo.zyfish.event.TopBarAvatarClickEvent;
import com.cyririo.zyfish.promotion.PromotionShareWindow;
import com.cyririo.zyfish.promotion.PromotionURLHandler;
import com.cyririo.zyfish.promotion.PromotionWebView;
import com.cyririo.zyfish.ui.LoginActivity;
import com.cyririo.zyfish.utils.AppUtils;
import com.cyririo.zyfish.utils.SharedPreferencesUtils;
import com.cyririo.zyfish.utils.UIKit;
import com.cyririo.zyfish.viewModel.BaseViewModel;
import com.cyririo.zyfish.viewModel.SearchShopModel;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URI;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the click listener for the share icon, the receiver of choices made in the share
 * window, and the ShareSDK listener whose callbacks report share outcomes back to the page.
 */
public class WebViewX5Fragment extends Fragment implements
        View.OnClickListener,
        PromotionShareWindow.OnShareItemClickListener,
        PlatformActionListener{

    public void setHideHaoHuoCircleViewListener(HideHaoHuoCircleViewListener hideHaoHuoCircleViewListener) {
        this.hideHaoHuoCircleViewListener = hideHaoHuoCircleViewListener;
    }

    private HideHaoHuoCircleViewListener hideHaoHuoCircleViewListener;

    private View inflateView;

    private PromotionWebView promotionWebView;
    private ProgressBar promotionProgressBar;
    private ImageView shopWebShareIv;
    private ImageView avatarIv;

    private PromotionWebChromeClient webChromeClient;

    private String webViewHeaderKey = "Authorization";
    private String webViewHeaderValue = "Bearer";
    private String webViewHeaderVersionKey = "version";
    /**
     * Shared header map for every index load: the version key and the Authorization value "Bearer
     * " plus the token, e.g. token abc gives "Bearer abc". Only onCreateView and refreshLoadUrl
     * rewrite it, so the HaohuoRefreshEvent reload sends whatever token was stored last.
     */
    Map<String, String> map = new HashMap<String, String>();

    /**
     * Cleared after a tel: or market: URL is intercepted so the reload or next page start does not
     * show progress; set again whenever a URL goes through urlHandler. Read by onProgressChanged
     * and webViewStartLoad.
     */
    private boolean showShouldProgressBar = true;

    private boolean isShowFragment = false;

    public interface OnWebViewTitleChangeListener{
        void onWebViewTitleChange(String title);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Switches the host window to a translucent pixel format before any WebView is created.
        getActivity().getWindow().setFormat(PixelFormat.TRANSLUCENT);
        // Needed for onEventMainThread to receive HaohuoRefreshEvent; onDestroy undoes it.
        EventBus.getDefault().register(this);
    }

    public OnWebViewTitleChangeListener getOnWebViewTitleChangeListener() {
        return onWebViewTitleChangeListener;
    }

    public void setOnWebViewTitleChangeListener(OnWebViewTitleChangeListener onWebViewTitleChangeListener) {
        this.onWebViewTitleChangeListener = onWebViewTitleChangeListener;
    }

    private OnWebViewTitleChangeListener onWebViewTitleChangeListener;
    /**
     * Updated in webViewLoadFinished with the WebView's title once each page finishes.
     */
    private String webViewTitleName;

    public String getWebViewTitleName() {
        return webViewTitleName;
    }

    public void setWebViewTitleName(String webViewTitleName) {
        this.webViewTitleName = webViewTitleName;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Builds the view, wires the top-bar controls, configures the WebView and starts the first
     * load; from here until onDetach promotionWebView is non-null.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        inflateView = inflater.inflate(R.layout.fragment_shop_web_view, container, false);

        promotionWebView = (PromotionWebView)inflateView.findViewById(R.id.promotionWebView);
        promotionProgressBar = (ProgressBar)inflateView.findViewById(R.id.webViewProgressBar);
        shopWebShareIv = (ImageView)inflateView.findViewById(R.id.shop_web_share_iv);
        avatarIv = (ImageView) inflateView.findViewById(R.id.avatar_iv);
        // Logs an analytics event and posts TopBarAvatarClickEvent, leaving the response to other
        // EventBus subscribers.
        avatarIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(getContext(),"drawer_mine", "商城");
                EventBus.getDefault().post(new TopBarAvatarClickEvent());
            }
        });
        updateAvatar();
        // Final so the asynchronous placeholder callback below can write into it.
        final TextView searchEt = (TextView)inflateView.findViewById(R.id.fishmen_search_et);


        SearchShopModel searchShopModel = new SearchShopModel(getContext());
        // Fetches the search placeholder asynchronously; the text is replaced only when
        // search_placeholder is present and non-empty, and request errors are ignored, so the
        // layout's own text stays.
        searchShopModel.searchHotKeyWord(new BaseViewModel.BaseRequestCallBack<JSONObject>() {
            @Override
            public void onResponse(JSONObject result) {
                if (result!=null){
                    String searchText=result.optString("search_placeholder");
                    if (!TextUtils.isEmpty(searchText)){
                        searchEt.setText(searchText + "");
                    }
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });

        shopWebShareIv.setOnClickListener(this);

        RelativeLayout searchLayout = (RelativeLayout) inflateView.findViewById(R.id.roaming_search_box_layout);
        searchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Feeds a fixed exec URL through a fresh handler so it parses into a shop-search
                // action, then opens it the same way an exec link clicked in the page would be
                // opened.
                PromotionURLHandler promotionURLHandler = new PromotionURLHandler();
                promotionURLHandler.setZIYA_EXEC_URL_PREFIX("ziya://exec/?");
                promotionURLHandler.shouldOverrideUrlLoading("ziya://exec/?action=shop_search");
                HandleOpenUrlUtils.handleOpenUrl(getActivity(), promotionURLHandler);
            }
        });

        WebSettings settings = promotionWebView.getSettings();

        // One handler instance shared with PromotionWebViewClient; whatever URL it parsed last
        // supplies the share title, text, image and URL read in onShareItemClick.
        urlHandler = new PromotionURLHandler();

        settings.setJavaScriptEnabled(true);

        String oldUserAgent = promotionWebView.getSettings().getUserAgentString();

        // Appends " ZiyaFish/" and the app version name to the stock user agent, so pages can
        // recognise the in-app browser by that suffix.
        String userAgent = oldUserAgent + " ZiyaFish/" + AppUtils.getVersionName(ZYApplication.getAppContext());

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

        // Several of these repeat calls above with the same values; the new settings in this block
        // are the layout algorithm, built-in zoom controls, cache mode, geolocation, AppCache size
        // and plugin state.
        settings.setJavaScriptEnabled(true);                     // 是否允许执行js
        settings.setJavaScriptCanOpenWindowsAutomatically(true); // 是否可以通在js中开启新窗口
        settings.setAllowFileAccess(true);                       // 是否可以访问本地文件
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setSupportZoom(true);                           // 是否可以支持缩放
        settings.setBuiltInZoomControls(true);                   // 是否使用内置缩放控件
        settings.setUseWideViewPort(true);                       // 是否使用一个宽的视角（关系到html里面的viewport属性）
        settings.setSupportMultipleWindows(true);                // 是否可以支持多窗口
        settings.setAppCacheEnabled(true);                       // 启用或禁用缓存 API
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);                      // 缓存模式
        settings.setDomStorageEnabled(true);                     // 设置 DOM 是否可以存储
        settings.setGeolocationEnabled(true);                    // 设置是否启用地理位置 API
        settings.setAppCacheMaxSize(Long.MAX_VALUE);             // 为 AppCache 设置最大缓存大小
        settings.setPluginState(WebSettings.PluginState.ON_DEMAND); // 设置插件状态

        // On API 21 and above, http resources are never loaded into https pages.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 不允许加载http和https混合的页面
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        if (Build.VERSION.SDK_INT > 8) {
            settings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        }

        // Kept in a field so the same client instance tracks any custom full-screen view.
        webChromeClient = new PromotionWebChromeClient();
        promotionWebView.setWebViewClient(new PromotionWebViewClient(urlHandler));
        promotionWebView.setWebChromeClient(webChromeClient);
        promotionWebView.setDownloadListener(new PromotionWebViewDownloadListener());

        String token = LoginUserModel.getCurrentUserToken();
        String version = AppUtils.getVersionName(ZYApplication.getAppContext());

        map.put(webViewHeaderVersionKey, version);
        // Builds the Authorization value from the stored token at view creation; a later login
        // needs refreshLoadUrl to send the new token.
        map.put(webViewHeaderKey, webViewHeaderValue+ " " +token);

        // Remote debugging of page content is turned on only for debuggable builds on KitKat or
        // later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && (inflater.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }

        // First load of the shop index page, carrying the version and Authorization headers from
        // map.
        promotionWebView.loadUrl(Consts.SERVER_SHOP_URL + "/app_index.php",map);

        return inflateView;
    }

    /**
     * Runs only when a user name is stored and relies on the login info and its accountInfoEntity
     * then being present.
     */
    private void updateAvatar() {
        if (!TextUtils.isEmpty(LoginUserModel.getCurrentUserName())) {
            LoginUserModel loginUserModel = LoginUserModel.getLoginUserInfo();
            // Adds an image-processing query that asks for a 100 by 100 version of the avatar.
            String newAvatarUrl = loginUserModel.accountInfoEntity.avatar + ("?imageView2/1/w/100/h/100");

            Glide.with(ZYApplication.getAppContext()).asBitmap().load(newAvatarUrl).apply(new RequestOptions()
                    .disallowHardwareConfig().placeholder(R.drawable.title_avatar_icon)
                    .error(R.drawable.title_avatar_icon).dontAnimate().dontTransform()).listener(new RequestListener<Bitmap>() {
                @Override
                public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                    avatarIv.setImageBitmap(resource);
                    // Returns true after setting the bitmap itself, so Glide does not also deliver
                    // it to avatarIv.
                    return true;
                }

                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                    // Returning false lets Glide show the error drawable set in the options.
                    return false;
                }
            }).into(avatarIv);
        }
    }

    /**
     * Hands every download to whichever app handles ACTION_VIEW for the URL; the MIME type and
     * length arguments are ignored.
     */
    public class PromotionWebViewDownloadListener implements DownloadListener {
        @Override
        public void onDownloadStart(String url, String s1, String s2, String s3, long l) {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }
    }

    /**
     * Forwards page titles to the title listener, drives the progress bar, and swaps the WebView
     * for a full-screen custom view when the page asks for one.
     */
    public class PromotionWebChromeClient extends WebChromeClient {

        private View myView = null;

        /**
         * Non-null while a custom view is shown; onShowCustomView and onHideCustomView use it to
         * tell whether a swap is in progress.
         */
        private IX5WebChromeClient.CustomViewCallback myCallback = null;

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            OnWebViewTitleChangeListener onWebViewTitleChangeListener = getOnWebViewTitleChangeListener();
            if (onWebViewTitleChangeListener != null){
                onWebViewTitleChangeListener.onWebViewTitleChange(title);
            }
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            if (showShouldProgressBar) {
                promotionProgressBar.setProgress(newProgress);
            }
        }

        @Override
        public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
            // A second show request while one is active is not displayed: the earlier callback is
            // told its view is hidden and cleared, and the views are left as they are.
            if (myCallback != null) {
                myCallback.onCustomViewHidden();
                myCallback = null;
                return;
            }
            // Swaps inside the WebView's own parent, so the custom view takes the WebView's place;
            // onHideCustomView reverses this.
            ViewGroup parent = (ViewGroup) promotionWebView.getParent();
            parent.removeView(promotionWebView);
            parent.addView(view);
            myView = view;
            myCallback = callback;
        }

        @Override
        public void onHideCustomView() {
            // Acts only when a custom view is on screen; the WebView is restored into the custom
            // view's parent after the callback is notified.
            if (myView != null) {

                if (myCallback != null) {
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

    /**
     * Routes every navigation: phone and market links become system intents, URLs the handler
     * claims are dispatched in the fragment, and all others load normally.
     */
    public class PromotionWebViewClient extends WebViewClient{

        PromotionURLHandler urlHandler;

        public PromotionWebViewClient(PromotionURLHandler handler){
            super();
            urlHandler = handler;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url){
            String dialPrefix = "tel:";
            String marketPrefix = "market:";
            // The != false leaves the test as: url is non-empty.
            if(!TextUtils.isEmpty(url) != false && url.startsWith(dialPrefix)){
                String newUrl = url.replaceAll("//", "");
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(newUrl));
                startActivity(intent);
                webView.reload();
                showShouldProgressBar = false;
                return true;
            }
            boolean shouldOverride = false;
            if(!TextUtils.isEmpty(url) != false && url.startsWith(marketPrefix)){
                shouldOverride = true;
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // Any market: URL opens the store page for this app's own package, not the id in
                // the URL; without a store app a toast is shown instead. Both paths return true.
                intent.setData(Uri.parse("market://details?id="+getActivity().getPackageName()));
                if(intent.resolveActivity(getActivity().getPackageManager()) != null){
                    getActivity().startActivity(intent);
                }else{
                    Toast.makeText(getActivity(), "您的系统中没有安装应用市场", Toast.LENGTH_SHORT).show();
                }
                showShouldProgressBar = false;
            }
            else{
                // Parsing also fills the handler's action type and share data, which
                // handleURLWithHandler and onShareItemClick read next; false lets the WebView load
                // the URL itself.
                shouldOverride = urlHandler.shouldOverrideUrlLoading(url);
                if(shouldOverride){
                    handleURLWithHandler(urlHandler);
                }
                showShouldProgressBar = true;
            }
            return shouldOverride;
        }

        /**
         * Delegates to the fragment method of the same name with this client's handler, which is
         * the fragment's urlHandler.
         */
        private void handleURLWithHandler(PromotionURLHandler handler) {

            WebViewX5Fragment.this.handleURLWithHandler(handler);

        }

        @Override
        public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
            super.onPageStarted(webView, s, bitmap);
            webViewStartLoad();
        }

        @Override
        public void onPageFinished(WebView webView, String s) {
            super.onPageFinished(webView, s);
            webViewLoadFinished();
        }

        /**
         * Unlike onPageFinished, an error only hides the progress bar; the title and share button
         * are not refreshed.
         */
        @Override
        public void onReceivedError(WebView webView, int errorCode, String s, String s1) {
            super.onReceivedError(webView, errorCode, s, s1);
            webViewLoadFinished(errorCode);
        }

        @Override
        public void onReceivedSslError(final WebView view, SslErrorHandler handler, final SslError sslerror) {
            // Every SSL error cancels the load, so a page with a certificate problem never shows.
            handler.cancel();
        }
    }

    /**
     * Clears cache and history, destroys the WebView and nulls the field; the share, login and
     * refresh paths check for null before touching it.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        if(promotionWebView != null){
            promotionWebView.clearCache(true);
            promotionWebView.clearHistory();
            promotionWebView.removeAllViews();
            promotionWebView.destroy();
            promotionWebView = null;
        }

    }

    @Override
    public void onPause() {
        // Calls WebView.onPause by reflection and ignores the reflection exceptions listed.
        try {
            Method wbPause = null;
            wbPause = WebView.class.getMethod("onPause");
            if(wbPause != null){
                wbPause.invoke(promotionWebView);
            }
        } catch (SecurityException e) {
        } catch (NoSuchMethodException e) {
        } catch (IllegalAccessException e) {
        } catch (InvocationTargetException e) {
        }

        if(promotionWebView == null){
            return;
        }
        // Lets the page run its own webViewOnPause hook.
        promotionWebView.loadUrl("javascript:webViewOnPause()");
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        try {
            Method wbResume = null;
            // Mirrors onPause with WebView.onResume, after the fragment's own resume.
            wbResume = WebView.class.getMethod("onResume");
            if(wbResume != null){
                wbResume.invoke(promotionWebView);
            }
        } catch (SecurityException e) {
        } catch (NoSuchMethodException e) {
        } catch (IllegalAccessException e) {
        } catch (InvocationTargetException e) {
        }

        if(promotionWebView == null){
            return;
        }

        // Lets the page run its own webViewOnResume hook.
        promotionWebView.loadUrl("javascript:webViewOnResume()");
    }

    /**
     * Called from onPageFinished: asks the page to run configShareButton, stores the title, tells
     * the title listener and hides the progress bar. The listener can thus get the same title from
     * both this and onReceivedTitle.
     */
    private void webViewLoadFinished() {
        if(promotionWebView == null) {
            return;
        }
        promotionWebView.loadUrl("javascript:configShareButton()");
        String webPageTitle = promotionWebView.getTitle();
        this.setWebViewTitleName(webPageTitle);
        OnWebViewTitleChangeListener onWebViewTitleChangeListener = getOnWebViewTitleChangeListener();
        if (onWebViewTitleChangeListener != null){
            onWebViewTitleChangeListener.onWebViewTitleChange(webPageTitle);
        }
        promotionProgressBar.setVisibility(View.GONE);
    }

    private void webViewStartLoad() {
        // Sets a loading title on the activity at every page start; the bar is shown only while
        // showShouldProgressBar is set.
        getActivity().setTitle("加载中...");
        if(showShouldProgressBar){
            promotionProgressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The error code is not used; only the progress bar is hidden.
     */
    private void webViewLoadFinished(int errorCode) {
        promotionProgressBar.setVisibility(View.GONE);
    }

    /**
     * Shows the share window at the bottom centre of the fragment's root view, listing the
     * handler's platforms; a tap comes back through onShareItemClick.
     */
    private void showShareSelectView(PromotionURLHandler handler){

        PromotionShareWindow window = new PromotionShareWindow(getActivity(), handler.getSharePlatform());
        window.setShareItemClickListener(this);
        window.showAtLocation(inflateView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

    }

    /**
     * Asks the page to start sharing, passing the user name or an empty string; user li gives
     * javascript:shareButtonAction('li').
     */
    private void shareButtonAction(){
        String userName = LoginUserModel.getCurrentUserName();
        if(TextUtils.isEmpty(userName)){
            userName = "";
        }
        promotionWebView.loadUrl("javascript:shareButtonAction('"+userName+"')");
    }

    PromotionURLHandler urlHandler ;

    /**
     * Dispatches on the action type the handler parsed last. Share-all opens the chooser,
     * share-single shares straight to the first platform, so that list must not be empty there,
     * config-share-button toggles the share icon, and login is described below. Any other action
     * is opened through HandleOpenUrlUtils with the field urlHandler, the same object the page
     * client passes in.
     */
    private void handleURLWithHandler(PromotionURLHandler handler) {

        if(handler.getActionType() == PromotionURLHandler.PromotionActionType.PromotionActionShareAll){

            showShareSelectView(handler);

        }else if(handler.getActionType() == PromotionURLHandler.PromotionActionType.PromotionActionShareSingle){

            this.onShareItemClick(handler.getSharePlatform().get(0));

        }else if(handler.getActionType() == PromotionURLHandler.PromotionActionType.PromotionActionConfigShareBtn){

            boolean shouldShowShareBtn = handler.isShouldShowShareButton();

            if(shouldShowShareBtn){

                shopWebShareIv.setVisibility(View.VISIBLE);
            }else{

                shopWebShareIv.setVisibility(View.GONE);
            }

        }else if(handler.getActionType() == PromotionURLHandler.PromotionActionType.PromotionActionConfigLOGIN) {

            String token = LoginUserModel.getCurrentUserToken();

            // With a token already stored, user info goes to the page at once, but only if the
            // current page is on a shop host.
            if (!TextUtils.isEmpty(token)) {

                if (isShopPageUrl(promotionWebView.getUrl())) {
                    loadLoginResultCallBall();
                }

            }else{

                String url = promotionWebView.getUrl();

                final String loginText = handler.getLoginHintText();

                // Without a token, login is offered only on shop hosts, with the page's hint text;
                // success pushes user info to the page, failure calls its cancel hook, and an
                // already-logged-in report does nothing.
                if(isShopPageUrl(url)){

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
                    }, LoginActivity.LoginTipEunm.LOGIN_OPRERATION,loginText);

                }
            }
        }
        else{
            HandleOpenUrlUtils.handleOpenUrl(getActivity(), urlHandler);
        }
    }

    /**
     * True for a non-empty URL whose host is one of four fixed shop hosts or a subdomain of one,
     * or for any host when the intranet preference is on. A URL URI.create rejects, or one without
     * a host, gives false.
     */
    private boolean isShopPageUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String domain;
        try {
            domain = URI.create(url).getHost();
        } catch (IllegalArgumentException e) {
            return false;
        }
        if (TextUtils.isEmpty(domain)) {
            return false;
        }

        boolean isOnlineHost = isHostOrSubdomain(domain, "anglerhub.example");
        boolean isOnlineHost2 = isHostOrSubdomain(domain, "anglerhub-two.example");
        boolean isOnlineHost3 = isHostOrSubdomain(domain, "anglerhub-two-cn.example");
        boolean isOnlineHost4 = isHostOrSubdomain(domain, "anglerhub-cn.example");

        boolean showNetIntranet = SharedPreferencesUtils.shouldShowNetIntranet();

        return isOnlineHost || isOnlineHost2 || isOnlineHost3 || isOnlineHost4 || showNetIntranet;
    }

    /**
     * Case-insensitive match on the exact host or on a name ending in a dot plus the host. With
     * host a.b, x.a.b and A.B match but xa.b does not.
     */
    private static boolean isHostOrSubdomain(String domain, String host) {
        return domain.equalsIgnoreCase(host)
                || domain.toLowerCase().endsWith("." + host);
    }

    /**
     * Collects five user fields into a JSON string for the page; a JSONException is printed and
     * the fields added so far are still returned. A null value passed to put leaves that key out.
     */
    private String getUserInfoJsonString(){
        LoginUserModel loginUserModel = LoginUserModel.getLoginUserInfo();

        JSONObject jsonObject=new JSONObject();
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

    /**
     * Lets the page know the login prompt ended without success.
     */
    private void onLoginCancelCallBack(){
        if (promotionWebView!=null){
            promotionWebView.loadUrl("javascript:onLoginCancelCallBack()");
        }
    }


    private void loadLoginResultCallBall(){
        // escaped so the JSON survives inside a single-quoted JS string literal
        String currentUserInfo = getUserInfoJsonString().replace("\\", "\\\\").replace("'", "\\'");
        String currentUserToken = LoginUserModel.getCurrentUserToken();
        // Example: a nick of O'Neil is sent as O\'Neil inside the second quoted argument.
        String jsString = "javascript:onLoginResultCallBack('"
                + currentUserToken + "', '" + currentUserInfo + "'"
                + ")";
        // The shop-host check is repeated here because the page may have changed while the login
        // screen was open.
        if (promotionWebView!=null && isShopPageUrl(promotionWebView.getUrl())){
            promotionWebView.loadUrl(jsString);
        }
    }

    @Override
    public void onClick(View v) {
        // Both the title-bar button id and the share icon start a page-driven share.
        if (v.getId()== R.id.ly_title_bar_right || v.getId() == R.id.shop_web_share_iv){
            shareButtonAction();
        }
    }

    /**
     * Shares a web page built from urlHandler's latest parsed data, with QZone also given a site
     * URL; the result comes back through onComplete or onError.
     */
    @Override
    public void onShareItemClick(Platform platform) {
        if (platform.isClientValid()) {
            Platform.ShareParams sp = new Platform.ShareParams();
            sp.setShareType(Platform.SHARE_WEBPAGE);
            sp.setText(urlHandler.getContent());
            sp.setTitle(urlHandler.getTitle());
            sp.setImageUrl(urlHandler.getImage());
            sp.setUrl(urlHandler.getShareUrl());
            sp.setTitleUrl(urlHandler.getShareUrl()); // 标题的超链接
            sp.setSite(urlHandler.getShareUrl());
            if(platform.getName().equals(QZone.NAME)){
                sp.setSite(urlHandler.getShareUrl());
                sp.setSiteUrl(urlHandler.getShareUrl());
            }
            platform.setPlatformActionListener(this);
            platform.share(sp);
        }else{
            // When the client app is missing, QQ/QZone, WeChat and Weibo get a toast; other
            // platforms fail silently.
            if(platform.getName().equals(QQ.NAME) || platform.getName().equals(QZone.NAME)){
                Toast.makeText(getActivity(), "QQ未安装", Toast.LENGTH_SHORT).show();
            }else{
                if(platform.getName().equals(WechatMoments.NAME) || platform.getName().equals(Wechat.NAME)){
                    Toast.makeText(getActivity(), "微信未安装", Toast.LENGTH_SHORT).show();
                }
            }

            if(platform.getName().equals(SinaWeibo.NAME)){
                Toast.makeText(getActivity(), "新浪微博未安装", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onComplete(final Platform platform, final int i, HashMap<String, Object> stringObjectHashMap) {
        final String shareType = PromotionURLHandler.sharePlatformToString(platform);

        // Reports success as shareResult('<type>', 1, 0), run on the main thread because it
        // touches the WebView.
        final String url = "javascript:shareResult('"+shareType+"', 1, 0)";
        UIKit.runOnMainThreadAsync(new Runnable() {
            @Override
            public void run() {
                if (promotionWebView != null){
                    promotionWebView.loadUrl(url);
                }
            }
        });
    }

    @Override
    public void onError(final Platform platform, final int i, Throwable throwable) {
        final String shareType = PromotionURLHandler.sharePlatformToString(platform);

        UIKit.runOnMainThreadAsync(new Runnable() {
            @Override
            public void run() {
                if (promotionWebView != null){
                    // Reports failure as shareResult('<type>', 0, code), where code is the
                    // platform action code i.
                    promotionWebView.loadUrl("javascript:shareResult('"+shareType+"', 0, "+i+")");
                }
            }
        });
    }

    /**
     * A cancelled share sends nothing to the page.
     */
    @Override
    public void onCancel(Platform platform, int i) {

    }

    /**
     * Rebuilds the headers from the current token and version, then reloads the index page if the
     * WebView still exists.
     */
    public void refreshLoadUrl(){
        String token = LoginUserModel.getCurrentUserToken();
        String version = AppUtils.getVersionName(ZYApplication.getAppContext());

        map.put(webViewHeaderVersionKey, version);
        map.put(webViewHeaderKey, webViewHeaderValue+ " " +token);

        if (promotionWebView!=null){
            promotionWebView.loadUrl(Consts.SERVER_SHOP_URL + "/app_index.php", map);
        }
    }

    /**
     * Only the avatar is refreshed; the page keeps its old token until refreshLoadUrl runs.
     */
    public void onLoginSuccess() {
        updateAvatar();
    }

    /**
     * EventBus calls this on the main thread when a HaohuoRefreshEvent is posted; it reloads the
     * index page with the existing headers.
     */
    public void onEventMainThread(HaohuoRefreshEvent event) {
        if (promotionWebView != null) {
            promotionWebView.loadUrl(Consts.SERVER_SHOP_URL + "/app_index.php",map);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == getActivity().RESULT_OK){
            // A successful result for request code 200 asks the page to run
            // order_comment_callback, posted to the main thread.
            if(requestCode == 200){
                UIKit.runOnMainThreadAsync(new Runnable() {
                    @Override
                    public void run() {
                        promotionWebView.loadUrl("javascript:order_comment_callback()");
                    }
                });
            }
        }
    }

    public interface HideHaoHuoCircleViewListener{
        void hideHaoHuoCircleView();
    }
}
