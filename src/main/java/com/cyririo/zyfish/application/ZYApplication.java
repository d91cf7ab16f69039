package com.cyririo.zyfish.application;

import android.app.Application;
import android.content.Context;

import com.activeandroid.ActiveAndroid;
import com.cyririo.zyfish.SingleObject;
import com.cyririo.zyfish.manager.GroupSyncManager;
import com.cyririo.zyfish.receiver.NBGeTuiIntentService;
import com.cyririo.zyfish.toolbox.AppVolleyManage;
import com.cyririo.zyfish.utils.ForegroundUtils;
import com.igexin.sdk.PushManager;

/**
 * The application: keeps the application context for the classes that have none at hand, and
 * starts the services that the rest of the app assumes are running.
 */
public class ZYApplication extends Application {

    private static Context appContext;

    private OnAppRefreshSameCityListener onAppRefreshSameCityListener;

    public static Context getAppContext() {
        return appContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the services start, so code they run that calls getAppContext does not get
        // null.
        appContext = getApplicationContext();
        // The database comes first, so any init below may use ActiveAndroid models.
        ActiveAndroid.initialize(this);
        AppVolleyManage.init(this);
        ForegroundUtils.init(this);
        SingleObject.getInstance().init(this);
        // Called only to create the default instance now. The return value is not needed.
        GroupSyncManager.getDefault(this);
        // push: this install gets a client id; payloads go to NBGeTuiIntentService
        PushManager.getInstance().initialize(this, null);
        PushManager.getInstance().registerPushIntentService(this, NBGeTuiIntentService.class);
    }

    /**
     * Only one listener is held at a time; each call replaces the last.
     */
    public void setOnAppRefreshSameCityListener(OnAppRefreshSameCityListener listener) {
        this.onAppRefreshSameCityListener = listener;
    }

    /**
     * Told when the same-city feed should be loaded again (its city or location changed).
     */
    public interface OnAppRefreshSameCityListener {
        void onAppRefershSameCity();
    }
}
