/*
 * Shows the launch splash screen, then leaves for the main screen, after choosing between three
 * advert sources. A one-second alpha animation that never changes opacity acts as a timer. At its
 * start it requests fresh advert configuration; at its end the first stored AdvertModel decides
 * between an AdHub native ad, a Toutiao splash ad or a cached banner bitmap. The AdHub and banner
 * paths share a countdown Runnable on handler, which ends in the main screen unless a tap cleared
 * shouldAotuEntryHome. The Toutiao path instead uses mHandler with a one-second timeout message
 * guarded by mHasLoaded. In silence mode the skip button and the countdown end only finish this
 * activity.
 */
package com.cyririo.zyfish.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.MainThread;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.iflytek.voiceads.NativeADDataRef;
import com.cyririo.zyfish.ChannelUtil;
import com.cyririo.zyfish.HandleOpenUrlUtils;
import com.cyririo.zyfish.R;
import com.cyririo.zyfish.SingleObject;
import com.cyririo.zyfish.application.ZYApplication;
import com.cyririo.zyfish.db.model.advert.AdvertModel;
import com.cyririo.zyfish.fragment.MainFragmentActivity;
import com.cyririo.zyfish.promotion.PromotionURLHandler;
import com.cyririo.zyfish.promotion.PromotionWebViewActivity;
import com.cyririo.zyfish.thirdparty.imagecache.ImageCacheManager;
import com.cyririo.zyfish.utils.DisplayUtils;
import com.cyririo.zyfish.utils.SharedPreferencesUtils;
import com.cyririo.zyfish.utils.TTAdManagerHolder;
import com.cyririo.zyfish.utils.TToast;
import com.cyririo.zyfish.utils.WeakHandler;
import com.cyririo.zyfish.viewModel.AdHubViewModel;
import com.cyririo.zyfish.viewModel.AdvertViewModel;
import com.cyririo.zyfish.viewModel.BaseViewModel;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 闪屏页面
 */
public class SplashActivity extends Activity implements WeakHandler.IHandler {
    private static final String TAG = "SplashActivity";
    /**
     * Intent extra key read in onCreate; when true, skipping or finishing the countdown finishes
     * this activity instead of starting MainFragmentActivity.
     */
    private static final String SILENCE_LAUCH_MODEL = "silence_lauch_model";
    /**
     * Milliseconds MSG_GO_MAIN waits on the Toutiao path before leaving, if no SDK callback has
     * set mHasLoaded by then.
     */
    private static final int AD_TIME_OUT = 1000;
    private static final int MSG_GO_MAIN = 1;

    private ImageView timeCount;
    private TextView splah_last_tv;
    private Bitmap mBitmap;
    /**
     * Cleared when the user taps an advert, so the countdown ending no longer navigates; the tap
     * handler does the navigation instead.
     */
    private boolean shouldAotuEntryHome = true;
    /**
     * Countdown ticks remaining. The runnable decrements before testing, so starting from 5 it
     * shows four ticks and leaves on the fifth run, about four seconds after the first post. A
     * non-redirect AdHub tap resets it to 5.
     */
    private int countTime = 5;
    private AdvertViewModel mAdvertViewModel;
    private int displayWidth, displayHeight;
    private ImageView splashImageView;
    private ImageView adHubLogoIv;
    private ImageView bannerSplashImageView;
    private FrameLayout bannerLogoLayout;
    private String detailUrl;
    /**
     * Set in onStop; if the activity later returns to the foreground, onResume sends it straight
     * to the main screen, so coming back from the background never leaves the user on the splash.
     */
    private boolean mForceGoMain;
    private boolean isSilenceModel = false;
    /**
     * Set when the AdHub path is taken; updateTimeCountUI then only reveals the countdown views,
     * leaving the banner image and its click handler to onAdHubServer.
     */
    private boolean isAdHub = false;
    private String adId = "";
    //今日头条开屏广告容器
    private FrameLayout mSplashContainer;
    boolean isback = false;
    /**
     * Set by every Toutiao load callback, so the pending MSG_GO_MAIN timeout no longer navigates.
     */
    private boolean mHasLoaded;
    private NativeADDataRef copyNativeADDataRef;
    /**
     * The loaded AdHub response, kept for exposure reporting and for the banner click handler,
     * which ignores taps while it is null.
     */
    private AdHubViewModel.NBNativeAdResponse copyNativeAdResponse;
    /**
     * Copied from the first stored advert in bitMapHasCache; the cached banner gets a click
     * handler only when this is true.
     */
    private boolean canTap;

    public static void launchActivity(Context context) {
        Intent intent = new Intent(context, SplashActivity.class);
        context.startActivity(intent);
    }

    /**
     * Starts the splash from any context in a new task, or brings an existing one forward, passing
     * the silence flag that onCreate reads.
     */
    public static void launchNewTask(Context context, boolean isSilenceModel) {
        Intent intent = new Intent(context, SplashActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        intent.putExtra(SILENCE_LAUCH_MODEL, isSilenceModel);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferencesUtils.removeBridgeActionKey();
        View mainSplashView = View.inflate(this, R.layout.splash_activity, null);
        MobclickAgent.startWithConfigure(
                new MobclickAgent.UMAnalyticsConfig(this, "YOUR_UMENG_APP_KEY", ChannelUtil.getChannel(SplashActivity.this), MobclickAgent.EScenarioType.E_UM_NORMAL));
        isSilenceModel = getIntent().getBooleanExtra(SILENCE_LAUCH_MODEL, false);
        displayHeight = DisplayUtils.getDisplayHeight(this);
        displayWidth = DisplayUtils.getDisplayWidth(this);
        bannerLogoLayout = (FrameLayout) mainSplashView.findViewById(R.id.banner_logo_layout);
        splashImageView = (ImageView) mainSplashView.findViewById(R.id.splash_imageView);
        bannerSplashImageView = (ImageView) mainSplashView.findViewById(R.id.banner_splash_imageView);
        adHubLogoIv = (ImageView) mainSplashView.findViewById(R.id.ad_hub_logo_iv);
        timeCount = (ImageView) mainSplashView.findViewById(R.id.time_count);
        splah_last_tv = (TextView) mainSplashView.findViewById(R.id.splah_last_tv);
        setContentView(mainSplashView);
        // Skip button: in silence mode it only finishes, otherwise it opens the main screen. It
        // stays hidden until updateTimeCountUI runs on the first countdown tick.
        timeCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isSilenceModel) {
                    silenceModelLaunch();
                } else {
                    launchMainFragment();
                }
            }
        });
        timeCount.setVisibility(View.GONE);
        mAdvertViewModel = new AdvertViewModel(this);
        final int alphaAnimationDurationMils = 1000;
        // Alpha stays at 1, so nothing visibly changes; the animation only times a one-second gap
        // between requesting new advert data at its start and choosing the stored advert at its
        // end.
        AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 1f);
        alphaAnimation.setDuration(alphaAnimationDurationMils);
        mainSplashView.startAnimation(alphaAnimation);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                preAdvertOperation(displayWidth, displayHeight);
            }
            @Override
            public void onAnimationEnd(Animation animation) {
                shouldShowBannerPager();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        mSplashContainer = (FrameLayout) findViewById(R.id.splash_container);
    }

    /**
     * Dispatches on the first stored advert's adType, compared case-insensitively: "IFLYAd" goes
     * to AdHub with its adId, "JRTT" to Toutiao, anything else (empty included) to the cached
     * image. A null or empty list goes straight to the main screen, even in silence mode.
     */
    private void shouldShowBannerPager() {
        List<AdvertModel> list = AdvertModel.queryAdvert();
        if (list != null && list.size() > 0) {

            String adType = list.get(0).adType;

            if (!TextUtils.isEmpty(adType) && adType.equalsIgnoreCase("IFLYAd")) {
                adId = list.get(0).adId;
                isAdHub = true;
                onAdHubServer(adId);
            } else if (!TextUtils.isEmpty(adType) && adType.equalsIgnoreCase("JRTT")) {
                Ontoutiao();
            } else {
                bitMapHasCache(list);
            }
        } else {
            // If there's no advert actually
            launchMainFragment();
        }
    }

    /**
     * Creates the Toutiao loader and arms the one-second MSG_GO_MAIN fallback before the request
     * is made, then shows the container that will receive the ad view.
     */
    private void Ontoutiao() {
        mTTAdNative = TTAdManagerHolder.getInstance(getApplicationContext()).createAdNative(SplashActivity.this);
        //广告加载超时后跳到主页面
        mHandler.sendEmptyMessageDelayed(MSG_GO_MAIN, AD_TIME_OUT);

        mSplashContainer.setVisibility(View.VISIBLE);

        loadSplashAd();

    }

    /**
     * Uses only the first advert. If its image is not in the image cache there is nothing to show,
     * so it leaves at once; otherwise it stores the bitmap and detail URL and starts the
     * countdown.
     */
    private void bitMapHasCache(List<AdvertModel> list) {
        String url = list.get(0).imageUrl;
        String mDetailUrl = list.get(0).detailUrl;
        canTap = list.get(0).canTap;

        Bitmap bitmap = ImageCacheManager.getInstance().getBitmap(url);
        if (bitmap == null) {
            if (isSilenceModel) {
                silenceModelLaunch();
            } else {
                launchMainFragment();
            }
        } else {
            launchBannerPagerActivity(bitmap, mDetailUrl);
        }
    }

    /**
     * Requests one AdHub native ad for adId. On success it shows an image, starts the countdown
     * and reports exposure; on failure or a null response it goes to the main screen. The banner
     * click listener is registered at once, before any response, and depends on the null check of
     * copyNativeAdResponse.
     */
    private void onAdHubServer( final String adId) {
        AdHubViewModel adHubServer = new AdHubViewModel();
        adHubServer.getAdHubServer(this, 1, adId, new AdHubViewModel.ADHubListener() {
            @Override

            public void onAdFailed(int errorcode) {
                Log.i("errorcode", errorcode + "");
                launchMainFragment();
            }

            @Override
            public void onAdLoaded(AdHubViewModel.NBNativeAdResponse response) {
                if (response != null ) {

                    ArrayList<String> imageUrls =  response.imageUrls;
                    copyNativeAdResponse = response;

                    adHubLogoIv.setVisibility(View.VISIBLE);

                    //图文混合
                    if (imageUrls != null && imageUrls.size() > 0) {
                        if (response.logoURL != null && !TextUtils.isEmpty(response.logoURL)) {
                            String logoURL = response.logoURL;
                            SingleObject.getInstance().getDefaultGlideBigColorPictureOptionsBuilder(
                                    ZYApplication.getAppContext(), logoURL, adHubLogoIv);
                        }

                        String imageUrl = imageUrls.get(0);
                        bannerSplashImageView.setVisibility(View.VISIBLE);
                        splashImageView.setVisibility(View.GONE);
                        bannerSplashImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                        SingleObject.getInstance().getDefaultGlideBigColorPictureOptionsBuilder(
                                ZYApplication.getAppContext(), imageUrl, bannerSplashImageView);
                        //开启倒计时，每隔一秒执行一次
                        handler.post(runnable);
                    } else {
                        //纯文
                        if (response.logoURL != null && !TextUtils.isEmpty(response.logoURL)) {
                            String logoURL = response.logoURL;
                            SingleObject.getInstance().getDefaultGlideBigColorPictureOptionsBuilder(
                                    ZYApplication.getAppContext(), logoURL, adHubLogoIv);
                        }

                        bannerSplashImageView.setVisibility(View.VISIBLE);
                        splashImageView.setVisibility(View.GONE);
                        bannerSplashImageView.setScaleType(ImageView.ScaleType.FIT_XY);

                        String adUrl = response.AdURL;
                        SingleObject.getInstance().getDefaultGlideBigColorPictureOptionsBuilder(
                                ZYApplication.getAppContext(), adUrl, bannerSplashImageView);
                        //开启倒计时，每隔一秒执行一次
                        handler.post(runnable);
                    }
                    splah_last_tv.setVisibility(View.VISIBLE);

                    // Exposure is reported against the banner view after the countdown has been
                    // posted; a false result only goes unlogged.
                    boolean flag = copyNativeAdResponse.onExposured(bannerSplashImageView);
                    if (flag) {
                        Log.d("adhub_click", "曝光成功");
                    }

                } else {
                    launchMainFragment();
                }

            }
        });

        //Adhub 广告  图文点击
        bannerSplashImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(SplashActivity.this, "startUpClick");

                if (copyNativeAdResponse != null) {
                    // A redirecting ad stops the countdown and opens the main screen without
                    // finishing this activity. Otherwise the countdown restarts from 5. In both
                    // cases the click and touch are then forwarded to the response.
                    if (copyNativeAdResponse.isRedirect()) {
                        shouldAotuEntryHome = false;
                        handler.removeCallbacks(runnable);
                        MainFragmentActivity.launchActivity(SplashActivity.this);
                    } else {
                        countTime = 5;
                    }
                    copyNativeAdResponse.onClick(v);
                    copyNativeAdResponse.setOnTouch(v);
                }
            }
        });


    }

    /**
     * Asks for the latest advert configuration for this screen size. The callback ignores both
     * outcomes, and the choice made at animation end reads AdvertModel.queryAdvert rather than
     * this response.
     */
    private void preAdvertOperation(int width, int height) {
        final BaseViewModel.BaseRequestCallBack<Object> callBack = new BaseViewModel.BaseRequestCallBack<Object>() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }

            @Override
            public void onResponse(Object response) {

            }
        };
        mAdvertViewModel.getAdvInfo(width, height, callBack);
    }

    /**
     * Removes the countdown first, so a pending tick cannot start the main screen a second time,
     * then opens it and finishes.
     */
    private void launchMainFragment() {
        //相关监听的移除
        handler.removeCallbacks(runnable);
        MainFragmentActivity.launchActivity(this);
        finish();
    }

    /**
     * Silence mode returns without starting the main screen.
     */
    private void silenceModelLaunch() {
        finish();
    }


    /**
     * Keeps the bitmap and URL for updateTimeCountUI and starts the countdown immediately; the
     * first tick shows the banner.
     */
    private void launchBannerPagerActivity(Bitmap bitmap, String mDetailUrl) {
        mBitmap = bitmap;
        detailUrl = mDetailUrl;
        handler.post(runnable);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Any return after onStop abandons the splash; pending Toutiao timeout messages are
        // dropped first so they cannot navigate again.
        if (mForceGoMain) {
            mHandler.removeCallbacksAndMessages(null);
            goToMainActivity();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        mForceGoMain = true;
    }

    private final WeakHandler mHandler = new WeakHandler(this);
    private TTAdNative mTTAdNative;

    /**
     * Requests a 1080x1920 Toutiao splash with deep links allowed and a 1000 ms SDK timeout. Error
     * and timeout both mark the ad as loaded and go to the main screen. A loaded ad's view
     * replaces the container's contents, and skip or time-over ends the splash.
     */
    private void loadSplashAd() {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("YOUR_SPLASH_AD_CODE_ID")
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .build();
        //请求广告
        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            @MainThread
            public void onError(int code, String message) {
                Log.d(TAG, message);
                Log.d(TAG, code + "");
                mHasLoaded = true;
                goToMainActivity();

            }

            @Override
            @MainThread
            public void onTimeout() {
                mHasLoaded = true;
                goToMainActivity();
            }

            @Override
            @MainThread
            public void onSplashAdLoad(TTSplashAd ad) {
                Log.d(TAG, "开屏广告请求成功");
                MobclickAgent.onEvent(SplashActivity.this, "new_jrtt_ad", "开屏广告请求");


                mHasLoaded = true;
                // The ad arrived, so the timeout message is cancelled. A null ad goes straight
                // to main.
                mHandler.removeCallbacksAndMessages(null);
                if (ad == null) {
                    goToMainActivity();
                    return;
                }
                //获取SplashView
                View view = ad.getSplashView();
                mSplashContainer.removeAllViews();
                //把SplashView 添加到ViewGroup中
                mSplashContainer.addView(view);

                //设置SplashView的交互监听器
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        Log.d(TAG, "onAdClicked");
                        MobclickAgent.onEvent(SplashActivity.this, "new_jrtt_ad", "开屏广告点击");
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        Log.d(TAG, "onAdShow");
                        MobclickAgent.onEvent(SplashActivity.this, "new_jrtt_ad", "开屏广告展示");
                    }

                    @Override
                    public void onAdSkip() {
                        Log.d(TAG, "onAdSkip");
                        goToMainActivity();
                    }

                    @Override
                    public void onAdTimeOver() {
                        Log.d(TAG, "onAdTimeOver");
                        goToMainActivity();
                    }
                });
            }
        }, 1000);


    }
    /**
     * Same steps as launchMainFragment, used by the Toutiao path; it ignores silence mode.
     */
    private void goToMainActivity() {
        //相关监听的移除
        handler.removeCallbacks(runnable);
        MainFragmentActivity.launchActivity(this);
        finish();
    }
    private void showToast(String msg) {
        TToast.show(this, msg);
    }

    @Override
    public void handleMsg(Message msg) {
        switch (msg.what) {
            case MSG_GO_MAIN: {

                if (!mHasLoaded) {
                    Log.d(TAG, "广告已超时，跳到主页面");
                    goToMainActivity();
                }
                break;
            }
        }
    }



    private static class TestHandler extends Handler {
        private Context context;

        private TestHandler(WeakReference<Context> weakReference) {
            this.context = weakReference.get();
        }
    }


     /**
      * Carries the countdown Runnable. launchMainFragment, goToMainActivity and onDestroy remove
      * the pending tick from it.
      */
     Handler handler = new TestHandler(new WeakReference<Context>(this));

     Runnable runnable = new TestRunnable() {
        @Override
        public void run() {
            // Example from the initial 5: runs at 0, 1, 2 and 3 s leave 4, 3, 2 and 1 and refresh
            // the UI. The run at 4 s reaches 0 and leaves, unless a tap cleared
            // shouldAotuEntryHome, in which case the chain simply stops.
            countTime--;
            if (countTime > 0) {
                updateTimeCountUI();
                handler.postDelayed(this, 1000);
            } else {
                if (shouldAotuEntryHome) {
                    //倒计时结束
                    if (isSilenceModel) {
                        silenceModelLaunch();
                    } else {
                        launchMainFragment();
                    }
                }
            }
        }
    };

    /**
     * Called on every tick. For a banner advert it reveals the countdown and logo, sets the cached
     * bitmap as the banner background and, when canTap, adds a click handler for detailUrl. For
     * AdHub the image and click are already set, so only the countdown and logo are revealed.
     */
    private void updateTimeCountUI() {
        if (!isAdHub){
            timeCount.setVisibility(View.VISIBLE);
            bannerLogoLayout.setVisibility(View.VISIBLE);
            bannerSplashImageView.setVisibility(View.VISIBLE);
            splashImageView.setVisibility(View.GONE);
            //默认背景
            bannerSplashImageView.setBackgroundDrawable(new BitmapDrawable(getResources(), mBitmap));
            //默认背景点击跳转
            if (canTap){
                bannerSplashImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MobclickAgent.onEvent(SplashActivity.this, "startUpClick");
                        shouldAotuEntryHome = false;
                        PromotionURLHandler handler = new PromotionURLHandler();
                        handler.setZIYA_EXEC_URL_PREFIX("ziya://exec/?");
                        // URLs the handler claims under the in-app prefix open the main screen and
                        // then run the in-app action; any other URL opens in the promotion web
                        // view. Either way the splash finishes without a transition animation.
                        if (handler.shouldOverrideUrlLoading(detailUrl)) {
                            MainFragmentActivity.launchActivity(SplashActivity.this);
                            HandleOpenUrlUtils.handleOpenUrl(SplashActivity.this, handler);
                        } else {
                            PromotionWebViewActivity.launchSplashBannerActivity(SplashActivity.this, detailUrl, 1000);
                        }

                        finish();

                        overridePendingTransition(0,0);
                    }
                });
            }

        }else {
            timeCount.setVisibility(View.VISIBLE);
            bannerLogoLayout.setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        //相关监听的移除
        handler.removeCallbacks(runnable);
        super.onDestroy();
    }

    /**
     * Base type of the countdown Runnable; its own run only logs, and the anonymous subclass
     * overrides it.
     */
    private static class TestRunnable implements Runnable {
        @Override
        public void run() {
            Log.d(TAG, "run: ");
        }
    }
}
