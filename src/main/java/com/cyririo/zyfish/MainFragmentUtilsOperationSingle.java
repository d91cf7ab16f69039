/*
 * Holds one shared helper for the main screen's startup and tab work. initUtils stores a context
 * and copies two bundled SQLite files from assets into the databases directory when they are
 * absent. Most later methods read that stored context, so initUtils must run first. The tab bar
 * uses downloaded icon URLs only when all ten are non-empty and cached; otherwise it uses bundled
 * drawables. Publishing actions (video, photo, equipment, activity, speech screen) register a
 * listener with UserOperationSingle that runs once the user is logged in, open the matching
 * screen, then clear the listener. It also sums unread counts, shows a tab guide and configures a
 * rate prompt.
 */
package com.cyririo.zyfish;

import android.content.Context;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;

import com.android.volley.VolleyError;
import com.easemob.chat.EMChatManager;
import com.cyririo.zyfish.db.model.push.FishPushModel;
import com.cyririo.zyfish.domain.IconsJSONModel;
import com.cyririo.zyfish.domain.UpdateVersionEntity;
import com.cyririo.zyfish.domain.UpdateVersionResponseJSONModel;
import com.cyririo.zyfish.fragment.MainFragmentActivity;
import com.cyririo.zyfish.fragment.MessageFragment;
import com.cyririo.zyfish.fragment.WebViewX5Fragment;
import com.cyririo.zyfish.mvp.view.activity.SttActivity;
import com.cyririo.zyfish.mvp.view.fragment.ControllerHarvestFragment;
import com.cyririo.zyfish.mvp.view.fragment.TanSuoFragment;
import com.cyririo.zyfish.mvp.view.fragment.WeatherTabFragment;
import com.cyririo.zyfish.mvp.view.widget.SimpleComponent;
import com.cyririo.zyfish.thirdparty.guideview.Guide;
import com.cyririo.zyfish.thirdparty.guideview.GuideBuilder;
import com.cyririo.zyfish.thirdparty.imagecache.ImageCacheManager;
import com.cyririo.zyfish.thirdparty.navigatetarbar.widget.MainNavigateTabBar;
import com.cyririo.zyfish.ui.CampaintEntryActivity;
import com.cyririo.zyfish.ui.LoginActivity;
import com.cyririo.zyfish.ui.ReleaseDiaryActivity;
import com.cyririo.zyfish.ui.ReleaseEquitmentActivity;
import com.cyririo.zyfish.ui.UpdateVersionDialogActivity;
import com.cyririo.zyfish.ui.WriteEquitmentActivity;
import com.cyririo.zyfish.utils.AppUtils;
import com.cyririo.zyfish.utils.SharedPreferencesUtils;
import com.cyririo.zyfish.video.FFmpegWeichatRecorderActivity;
import com.cyririo.zyfish.viewModel.BaseViewModel;
import com.cyririo.zyfish.viewModel.LoginViewModel;
import com.cyririo.zyfish.xpksdk.XpkSdkSingle;
import com.rd.veuisdk.SdkEntry;
import com.umeng.analytics.MobclickAgent;

import hotchemi.android.rate.AppRate;
import hotchemi.android.rate.OnClickButtonListener;
import hotchemi.android.rate.StoreType;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.json.JSONObject;

public class MainFragmentUtilsOperationSingle {
    /**
     * Set by initUtils and kept for the life of the singleton. Every method that does not take its
     * own context depends on this being set first. showGuidView's dismiss handler also uses it.
     */
    private Context mContext;

    /**
     * Created lazily by getInstance and then shared by every caller for the rest of the process.
     */
    private static MainFragmentUtilsOperationSingle single;

    // 数据库的文件名
    private static final String DATABASE_NAME = "city_map.db";
    /**
     * The same name serves as the asset path and as the file name under getDatabasePath, so the
     * copy lands where the existence check looks.
     */
    private static final String DATABASE_AREA_CHOOSE_NAME = "area_choose_2.db";

    public static MainFragmentUtilsOperationSingle getInstance(){
        if (single == null){
            single = new MainFragmentUtilsOperationSingle();
        }
        return single;
    }

    private MainFragmentUtilsOperationSingle(){}

    /**
     * The context is stored before copying because copyDatabases and its helpers read mContext.
     * Calling this again replaces the context, but any database file already present is left as it
     * is.
     */
    public void initUtils(Context context){
        mContext = context;
        copyDatabases();
    }

    /**
     * Sends the current version name, tagged "start", to the server. If the first entry of the
     * reply can update, it opens the update dialog screen and stops. Otherwise it hands the reply
     * to VersionOperationSingle.openSpecifiedDialog, and that includes a null or empty reply.
     * Network errors are dropped without any action.
     */
    public void checkUpdateVersion() {
        LoginViewModel loginViewModel = new LoginViewModel(mContext);
        loginViewModel.checkUpdateVersion("start", AppUtils.getVersionName(mContext), new BaseViewModel.BaseRequestCallBack<UpdateVersionResponseJSONModel>() {

            @Override
            public void onResponse(UpdateVersionResponseJSONModel msg) {
                // Only the first entry is examined. For example, if the first entry has
                // isCanUpdate false, control falls through to openSpecifiedDialog even if a later
                // entry could update.
                if (msg != null && msg.getUpdateVersionEntities() != null && msg.getUpdateVersionEntities().size() > 0) {
                    UpdateVersionEntity updateVersionEntity = msg.getUpdateVersionEntities().get(0);
                    if (updateVersionEntity != null) {
                        if (updateVersionEntity.isCanUpdate()) {
                            UpdateVersionDialogActivity.launchActivity(mContext, msg);
                            return;
                        }
                    }

                }
                // This is also reached with msg null, so openSpecifiedDialog receives whatever the
                // server returned.
                VersionOperationSingle.getInstance().openSpecifiedDialog(msg, mContext);
            }

            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
    }

    /**
     * Adds five tabs in a fixed order: harvest, explore, shop, message, weather. Each TabParam
     * gets the bundled normal and active drawables, then the N and A URL strings, the shared flag
     * and a title string. The URL strings stay null unless every remote icon is usable.
     * showGuidView later highlights child index 1 of this same bar.
     */
    public void setNavigateTarBar(MainNavigateTabBar mNavigateTabBar){
        String messageN = null;
        String exploreN = null;
        String harvestN = null;
        String weatherN = null;
        String shopN = null;

        String messageA = null;
        String exploreA = null;
        String harvestA = null;
        String shopA = null;
        String weatherA = null;

        // Stays false unless a stored icon list exists and every icon in it is cached. All five
        // tabs get this same value, so either all of them receive URLs or none do.
        boolean isUseLocalIcons = false;

        IconsJSONModel iconModel = loadLoaclIconsJsonModel();
        if (iconModel != null){
            isUseLocalIcons = isDowloadAllIcons(iconModel);
            if (isUseLocalIcons){
                harvestA = iconModel.getHarvestA();
                harvestN = iconModel.getHarvestN();
                exploreA = iconModel.getExploreA();
                exploreN = iconModel.getExploreN();
                messageA = iconModel.getMessageA();
                messageN = iconModel.getMessageN();
                weatherA = iconModel.getWeatherA();
                weatherN = iconModel.getWeatherN();
                shopA = iconModel.getShopA();
                shopN = iconModel.getShopN();
            }
        }

        mNavigateTabBar.addTab(ControllerHarvestFragment.class, new MainNavigateTabBar.TabParam(R.drawable.catches_n, R.drawable.catches_a, harvestN, harvestA, isUseLocalIcons, R.string.tab_bar_text_harvest), false);
        mNavigateTabBar.addTab(TanSuoFragment.class, new MainNavigateTabBar.TabParam(R.drawable.explore_default, R.drawable.explore, exploreN, exploreA, isUseLocalIcons, R.string.tab_bar_text_tansuo), false);
        // The shop tab is the only one added with true as the last argument.
        mNavigateTabBar.addTab(WebViewX5Fragment.class, new MainNavigateTabBar.TabParam(R.drawable.store_default, R.drawable.store, shopN, shopA, isUseLocalIcons, R.string.tab_bar_text_haohuo), true);
        mNavigateTabBar.addTab(MessageFragment.class, new MainNavigateTabBar.TabParam(R.drawable.message_default, R.drawable.message, messageN, messageA, isUseLocalIcons, R.string.tab_bar_text_message), false);
        mNavigateTabBar.addTab(WeatherTabFragment.class, new MainNavigateTabBar.TabParam(R.drawable.weather_default, R.drawable.weather, weatherN, weatherA, isUseLocalIcons, R.string.tab_bar_text_weather), false);
    }

    /**
     * Looks up each tab's fragment by the same string resource that setNavigateTarBar passes to
     * its TabParam, then tells it the login succeeded. A tab whose fragment is missing, or is of
     * another type, is skipped. The explore tab is not notified.
     */
    public void notificationLoginSuccess(Context context, MainNavigateTabBar mNavigateTabBar){
        Fragment controllerHarvestFragment = mNavigateTabBar.queryByTagWithFragment(context.getString(R.string.tab_bar_text_harvest));
        if (controllerHarvestFragment != null) {
            if (controllerHarvestFragment instanceof ControllerHarvestFragment) {
                ControllerHarvestFragment noticeFragment = (ControllerHarvestFragment) controllerHarvestFragment;
                noticeFragment.updateUserLoginSuccess();
            }
        }
        Fragment messageFragment = mNavigateTabBar.queryByTagWithFragment(context.getString(R.string.tab_bar_text_message));
        if (messageFragment != null) {
            if (messageFragment instanceof MessageFragment) {
                MessageFragment noticeFragment = (MessageFragment) messageFragment;
                noticeFragment.onLoginSuccess();
            }
        }

        Fragment webViewFragment = mNavigateTabBar.queryByTagWithFragment(context.getString(R.string.tab_bar_text_haohuo));
        if (webViewFragment != null) {
            if (webViewFragment instanceof WebViewX5Fragment) {
                WebViewX5Fragment noticeFragment = (WebViewX5Fragment) webViewFragment;
                noticeFragment.onLoginSuccess();
            }
        }

        Fragment weatherTabFragment = mNavigateTabBar.queryByTagWithFragment(context.getString(R.string.tab_bar_text_weather));
        if (weatherTabFragment != null) {
            if (weatherTabFragment instanceof WeatherTabFragment) {
                WeatherTabFragment noticeFragment = (WeatherTabFragment) weatherTabFragment;
                noticeFragment.onLoginSuccess();
            }
        }
    }

    /**
     * Reads the icon JSON that SingleObject keeps in internal storage. Returns null when there is
     * none, which setNavigateTarBar treats as a reason to use the bundled drawables.
     */
    private IconsJSONModel loadLoaclIconsJsonModel() {
        IconsJSONModel iconsJSONModel = null;
        JSONObject iconsJsonObject = SingleObject.getInstance().getInternalStorageIconFiles(mContext);
        if (iconsJsonObject != null) {
            iconsJSONModel = new IconsJSONModel(iconsJsonObject);
        }
        return iconsJSONModel;
    }

    /**
     * Returns true only when all ten URLs are non-empty and each one is in the image cache. A
     * single empty or uncached URL makes the whole set unusable.
     */
    private boolean isDowloadAllIcons(IconsJSONModel model) {
        String harvestA = model.getHarvestA();
        String harvestN = model.getHarvestN();
        String exploreA = model.getExploreA();
        String exploreN = model.getExploreN();
        String messageA = model.getMessageA();
        String messageN = model.getMessageN();
        String weatherA = model.getWeatherA();
        String weatherN = model.getWeatherN();
        String shopA = model.getShopA();
        String shopN = model.getShopN();

        if (!TextUtils.isEmpty(harvestA) && !TextUtils.isEmpty(harvestN)
                && !TextUtils.isEmpty(exploreA) && !TextUtils.isEmpty(exploreN)
                && !TextUtils.isEmpty(messageA) && !TextUtils.isEmpty(messageN)
                && !TextUtils.isEmpty(weatherA) && !TextUtils.isEmpty(weatherN)
                && !TextUtils.isEmpty(shopA) && !TextUtils.isEmpty(shopN)) {
            // All ten cache lookups run even if an earlier one already failed; the result is the
            // AND of all of them.
            boolean isDowloadHarvestA = ImageCacheManager.getInstance().getImageLoader().isCached(harvestA, 0, 0);
            boolean isDowloadHarvestN = ImageCacheManager.getInstance().getImageLoader().isCached(harvestN, 0, 0);
            boolean isDowloadExploreA = ImageCacheManager.getInstance().getImageLoader().isCached(exploreA, 0, 0);
            boolean isDowloadExploreN = ImageCacheManager.getInstance().getImageLoader().isCached(exploreN, 0, 0);
            boolean isDowloadMessageA = ImageCacheManager.getInstance().getImageLoader().isCached(messageA, 0, 0);
            boolean isDowloadMessageN = ImageCacheManager.getInstance().getImageLoader().isCached(messageN, 0, 0);
            boolean isDowloadWeatherA = ImageCacheManager.getInstance().getImageLoader().isCached(weatherA, 0, 0);
            boolean isDowloadWeatherN = ImageCacheManager.getInstance().getImageLoader().isCached(weatherN, 0, 0);
            boolean isDowloadShopA = ImageCacheManager.getInstance().getImageLoader().isCached(shopA, 0, 0);
            boolean isDowloadShopN = ImageCacheManager.getInstance().getImageLoader().isCached(shopN, 0, 0);


            return isDowloadHarvestA && isDowloadHarvestN && isDowloadExploreA &&
                    isDowloadExploreN && isDowloadMessageA && isDowloadMessageN && isDowloadWeatherA &&
                    isDowloadWeatherN && isDowloadShopA && isDowloadShopN;
        }
        return false;
    }


    /**
     * The rate prompt is set to appear after 2 install days and 5 launches, with a 5-day remind
     * interval. It has a later button, no never button, and cannot be cancelled. The cast
     * requires that mContext is a MainFragmentActivity.
     */
    public void initRateConfig() {
        AppRate mAppRate = AppRate.with(mContext)
                .setStoreType(StoreType.GOOGLEPLAY)
                .setInstallDays(2)
                .setLaunchTimes(5)
                .setRemindInterval(5)
                .setShowLaterButton(true)
                .setShowNeverButton(false)
                .setDebug(false)
                .setCancelable(false)
                .setOnClickButtonListener(new OnClickButtonListener() {
                    @Override
                    public void onClickButton(int which) {
                        // AppRate closes its dialog itself on any button press.
                    }
                })
                .setTitle(R.string.new_rate_dialog_title)
                .setTextLater(R.string.new_rate_dialog_later)
                .setTextNever(R.string.new_rate_dialog_never)
                .setTextRateNow(R.string.new_rate_dialog_ok);
        // monitor records this launch against the install-day and launch-count rules before the
        // next line checks them.
        mAppRate.monitor();
        AppRate.showRateDialogIfMeetsConditions((MainFragmentActivity) mContext);
    }

    /**
     * Adds four local push counts to the chat SDK's unread message count. For example, 2 harvest,
     * 1 recommended, 3 chat, 0 group and 1 at pushes give 2+3+0+1+1 = 7.
     */
    public int getAllUnreadMessageCount() {
        int harvestPushesCount = FishPushModel.unreadAllHarvestPushesCount();
        int recommentNewPushesCount = FishPushModel.unreadRecommentNewPushesCount();
        int messagePushesCount = EMChatManager.getInstance().getUnreadMsgsCount();
        int groupPushesCount = FishPushModel.unreadGroupPushesCount();
        int atPushesCount = FishPushModel.unreadAtPushesCount();
        int count = harvestPushesCount + messagePushesCount + groupPushesCount + recommentNewPushesCount + atPushesCount;

        return count;
    }

    /**
     * Registers a listener that starts recording at once if the user is already logged in, or
     * after a login prompt succeeds. If login fails, nothing opens. Apart from how the context is
     * chosen, the three takeVideo variants behave the same way.
     */
    public void takeVideo(final String outFilePath) {
        UserOperationSingle.getInstance().setUserOperationListner(mContext, new UserOperationSingle.UserOperationListner() {

            @Override
            public void onUserOperationSuccess() {
                loginSuccessTakeVideo(outFilePath);
            }

            @Override
            public void onUserOperationFail() {

            }

            @Override
            public void onUserAleadyLoggin() {
                loginSuccessTakeVideo(outFilePath);
            }
        }, LoginActivity.LoginTipEunm.LOGIN_RELEASE);
    }
    /**
     * Uses the caller's context at every step, including analytics and the recorder launch, so it
     * does not depend on the context that initUtils stored.
     */
    public void takeVideo2(final Context context,final String outFilePath) {
        UserOperationSingle.getInstance().setUserOperationListner(context, new UserOperationSingle.UserOperationListner() {

            @Override
            public void onUserOperationSuccess() {
                loginSuccessTakeVideo2(context,outFilePath);
            }

            @Override
            public void onUserOperationFail() {

            }

            @Override
            public void onUserAleadyLoggin() {
                loginSuccessTakeVideo2(context,outFilePath);
            }
        }, LoginActivity.LoginTipEunm.LOGIN_RELEASE);
    }
    /**
     * Identical to takeVideo2 except that it reaches SdkEntry through entryXPKSdk3.
     */
    public void takeVideo3(final Context context, final String outFilePath) {
        UserOperationSingle.getInstance().setUserOperationListner(context, new UserOperationSingle.UserOperationListner() {

            @Override
            public void onUserOperationSuccess() {
                loginSuccessTakeVideo3(context,outFilePath);
            }

            @Override
            public void onUserOperationFail() {

            }

            @Override
            public void onUserAleadyLoggin() {
                loginSuccessTakeVideo3(context,outFilePath);
            }
        }, LoginActivity.LoginTipEunm.LOGIN_RELEASE);
    }

    /**
     * The SDK path ignores outFilePath; only the FFmpeg recorder on older devices receives it.
     */
    private void loginSuccessTakeVideo(String outFilePath) {
        MobclickAgent.onEvent(mContext, "chooseSight");
        // SDK_INT 18 is Android 4.3. Devices below that level use the FFmpeg recorder instead of
        // SdkEntry.
        if (Build.VERSION.SDK_INT >= 18) {
            entryXPKSdk();
        } else {
            FFmpegWeichatRecorderActivity.launchActivity(mContext, outFilePath);
        }

        UserOperationSingle.getInstance().cleanUserOperationListner();
    }
    private void loginSuccessTakeVideo2(Context context,String outFilePath) {
        MobclickAgent.onEvent(context, "chooseSight");
        if (Build.VERSION.SDK_INT >= 18) {
            entryXPKSdk2(context);
        } else {
            FFmpegWeichatRecorderActivity.launchActivity(context, outFilePath);
        }

        UserOperationSingle.getInstance().cleanUserOperationListner();
    }
    private void loginSuccessTakeVideo3(Context context,String outFilePath) {
        MobclickAgent.onEvent(context, "chooseSight");
        if (Build.VERSION.SDK_INT >= 18) {
            entryXPKSdk3(context);
        } else {
            FFmpegWeichatRecorderActivity.launchActivity(context, outFilePath);
        }

        UserOperationSingle.getInstance().cleanUserOperationListner();
    }

    /**
     * Uses the same login gate as takeVideo. Once logged in, it logs "publishharvest" and opens
     * ReleaseDiaryActivity with the "photoPickerActionNormal" action and "current_catche".
     */
    public void takePhoto() {
        UserOperationSingle.getInstance().setUserOperationListner(mContext, new UserOperationSingle.UserOperationListner() {

            @Override
            public void onUserOperationSuccess() {
                loginSuccessTakePhoto();
            }

            @Override
            public void onUserOperationFail() {

            }

            @Override
            public void onUserAleadyLoggin() {
                loginSuccessTakePhoto();
            }
        }, LoginActivity.LoginTipEunm.LOGIN_RELEASE);
    }

    private void loginSuccessTakePhoto() {
        MobclickAgent.onEvent(mContext, "publishharvest");
        ReleaseDiaryActivity.launchActivity(mContext, null, "photoPickerActionNormal", "current_catche", null);
        UserOperationSingle.getInstance().cleanUserOperationListner();
    }

    /**
     * Uses the same login gate. Once logged in, it logs "publishequipment" and opens
     * ReleaseEquitmentActivity with the "photoPickerActionNormal" action.
     */
    public void takeEquipment() {
        UserOperationSingle.getInstance().setUserOperationListner(mContext, new UserOperationSingle.UserOperationListner() {

            @Override
            public void onUserOperationSuccess() {
                loginSuccessTakeEquitment();
            }

            @Override
            public void onUserOperationFail() {

            }

            @Override
            public void onUserAleadyLoggin() {
                loginSuccessTakeEquitment();
            }
        }, LoginActivity.LoginTipEunm.LOGIN_RELEASE);
    }

    private void loginSuccessTakeEquitment() {
        MobclickAgent.onEvent(mContext, "publishequipment");
        ReleaseEquitmentActivity.launchActivity(mContext, null, "photoPickerActionNormal");
        UserOperationSingle.getInstance().cleanUserOperationListner();
    }

    /**
     * Uses the same login gate as the other actions but logs no analytics event before opening
     * WriteEquitmentActivity.
     */
    public void takeRaiders() {
        UserOperationSingle.getInstance().setUserOperationListner(mContext, new UserOperationSingle.UserOperationListner() {

            @Override
            public void onUserOperationSuccess() {
                loginSuccessTakeRaiders();
            }

            @Override
            public void onUserOperationFail() {

            }

            @Override
            public void onUserAleadyLoggin() {
                loginSuccessTakeRaiders();
            }
        }, LoginActivity.LoginTipEunm.LOGIN_RELEASE);
    }

    private void loginSuccessTakeRaiders() {
        WriteEquitmentActivity.launchActivity(mContext);
        UserOperationSingle.getInstance().cleanUserOperationListner();
    }

    /**
     * The analytics event is sent before the login gate, so it is counted even if login then
     * fails. The other actions that log an event do so only after login.
     */
    public void takeActivity() {
        MobclickAgent.onEvent(mContext, "publishActivity");
        UserOperationSingle.getInstance().setUserOperationListner(mContext, new UserOperationSingle.UserOperationListner() {

            @Override
            public void onUserOperationSuccess() {
                CampaintEntryActivity.launchActivity(mContext);
                UserOperationSingle.getInstance().cleanUserOperationListner();
            }

            @Override
            public void onUserOperationFail() {

            }

            @Override
            public void onUserAleadyLoggin() {
                CampaintEntryActivity.launchActivity(mContext);
                UserOperationSingle.getInstance().cleanUserOperationListner();
            }
        }, LoginActivity.LoginTipEunm.LOGIN_RELEASE);
    }

    /**
     * Opens SttActivity once the user is logged in. No analytics event is logged.
     */
    public void takeSttActivity() {
        UserOperationSingle.getInstance().setUserOperationListner(mContext, new UserOperationSingle.UserOperationListner() {

            @Override
            public void onUserOperationSuccess() {
                SttActivity.launchActivity(mContext);
                UserOperationSingle.getInstance().cleanUserOperationListner();
            }

            @Override
            public void onUserOperationFail() {

            }

            @Override
            public void onUserAleadyLoggin() {
                SttActivity.launchActivity(mContext);
                UserOperationSingle.getInstance().cleanUserOperationListner();
            }
        }, LoginActivity.LoginTipEunm.LOGIN_RELEASE);
    }

    /**
     * Each entry variant reapplies the editor and export settings through XpkSdkSingle before
     * calling SdkEntry.record. The three variants differ only in which context they pass.
     */
    private void entryXPKSdk() {
        XpkSdkSingle.getInstance().initEditorUIAndExportConfig();
        SdkEntry.record(mContext,100);
    }

    private void entryXPKSdk2(Context context) {
        XpkSdkSingle.getInstance().initEditorUIAndExportConfig();
        SdkEntry.record(context, 100);
    }
    private void entryXPKSdk3(Context context) {
        XpkSdkSingle.getInstance().initEditorUIAndExportConfig();
        SdkEntry.record(context, 100);
    }


    /**
     * Returns without showing anything in any of these cases: shouldShowCatcheGuide returns true,
     * the bar is null, the bar's child at index 1 is missing, or that child has no
     * tab_view_box_layout. Otherwise it dims the screen with alpha 150 and highlights the target
     * with corner 60 and graph style 1.
     */
    public void showGuidView(Context context, final MainNavigateTabBar mainBarNavigateTab) {
        if (SharedPreferencesUtils.shouldShowCatcheGuide(context)){
            return;
        }
        if (mainBarNavigateTab == null){
            return;
        }
        View tabView = mainBarNavigateTab.getChildAt(1);
        if (tabView == null){
            return;
        }
        View targetView = tabView.findViewById(R.id.tab_view_box_layout);
        if (targetView == null){
            return;
        }
        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(targetView)
                .setAlpha(150)
                .setHighTargetCorner(60)
                .setOverlayTarget(false)
                .setHighTargetGraphStyle(1)
                .setOutsideTouchable(false);
        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {
            }
            @Override
            public void onDismiss() {
                // The flag is saved through mContext rather than the context passed to
                // showGuidView, so initUtils must have run before the guide is dismissed.
                SharedPreferencesUtils.saveShowCatche(mContext);
            }
        });
        builder.addComponent(new SimpleComponent());
        Guide guide = builder.createGuide();
        guide.setShouldCheckLocInWindow(true);
        // The context is cast to MainFragmentActivity, so callers must pass that activity.
        guide.show((MainFragmentActivity) context);
    }

    /**
     * Each copy is attempted separately, so an IOException from the first does not skip the
     * second. A failed copy comes out of the helpers as an Error, which these IOException handlers
     * do not catch, so it reaches the caller of initUtils.
     */
    private void copyDatabases() {
        try {
            createDataBase();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            createAreaChooseDataBase();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void createAreaChooseDataBase() throws IOException {
        // The only check is whether the file exists. An existing file is not replaced here,
        // whatever its content.
        boolean dbExist = mContext.getDatabasePath(DATABASE_AREA_CHOOSE_NAME).exists();

        if (!dbExist) {
            try {
                // 将assets中的数据库文件拷贝到创建的数据库中
                copyDataBase(DATABASE_AREA_CHOOSE_NAME);
            } catch (IOException e) {
                // The failure becomes an Error with a fixed message. By this point copyDataBase
                // has already removed any partial file.
                throw new Error("Error copying database");
            }
        }
    }

    /**
     * Copies city_map.db from assets only if it is not already present in the app's databases
     * directory.
     */
    public void createDataBase() throws IOException {

        boolean dbExist = checkDataBase();

        if (!dbExist) {
            try {
                // 将assets中的数据库文件拷贝到创建的数据库中
                copyDataBase(DATABASE_NAME);
            } catch (IOException e) {
                throw new Error("Error copying database");
            }
        }
    }

    /**
     * Checks only city_map.db. createAreaChooseDataBase makes its own check inline for the other
     * file.
     */
    private boolean checkDataBase() {
        File dbFile = mContext.getDatabasePath(DATABASE_NAME);
        return dbFile.exists();
    }

    /**
     * The databases directory comes from Context.getDatabasePath, which makes it when missing.
     * If an exception occurs partway, both streams are closed and the partial file is deleted,
     * so a later run copies it again.
     */
    private void copyDataBase(String databaseName) throws IOException {
        // Open your local db as the input stream
        InputStream myInput = mContext.getAssets().open(databaseName);

        // 获取到创建的新数据库的数据库名
        String outFileName = mContext.getDatabasePath(databaseName).getPath();

        // Declared outside the try so the finally block can close it when the copy stops partway.
        OutputStream myOutput = null;
        // Set only after flush and close both succeed. The finally block uses it to tell a
        // complete copy from a partial one.
        boolean copied = false;
        try {
            // 获得新创建的数据库文件
            myOutput = new FileOutputStream(outFileName);

            // Transfer bytes from the inputfile to the outputfile
            byte[] buffer = new byte[1024];
            int length;
            // read returns -1 at end of stream, and a read of zero bytes also ends the loop. For
            // example, a 2500-byte asset is written in chunks of 1024, 1024 and 452 bytes.
            while ((length = myInput.read(buffer)) > 0) {
                myOutput.write(buffer, 0, length);
            }

            // Close the streams
            myOutput.flush();
            myOutput.close();
            copied = true;
        } finally {
            // This branch runs when opening, writing, flushing or closing threw. Errors while
            // closing here are ignored, so the delete still runs and the original exception still
            // propagates.
            if (!copied) {
                if (myOutput != null) {
                    try {
                        myOutput.close();
                    } catch (IOException ignored) {
                    }
                }
                new File(outFileName).delete();
            }
            // The asset stream is closed on both paths. If this close throws, its exception
            // replaces any exception from the copy.
            myInput.close();
        }
    }
}
