/*
 * Returns the ad SDK's TTAdManager and applies the app's settings to it once per process. Every
 * call fetches the manager from TTAdManagerFactory. The first call also runs doInit under a class
 * lock, and sInit keeps later calls from configuring it again.
 */
package com.cyririo.zyfish.utils;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdManagerFactory;

public class TTAdManagerHolder {

    private static boolean sInit;

    public static TTAdManager getInstance(Context context) {
        TTAdManager ttAdManager = TTAdManagerFactory.getInstance(context);
        if (!sInit) {
            synchronized (TTAdManagerHolder.class) {
                if (!sInit) {
                    doInit(ttAdManager,context);
                    // sInit is set only after doInit returns, so if doInit throws, the flag stays
                    // false and the next call tries the setup again.
                    sInit = true;
                }
            }
        }
        return ttAdManager;
    }

    /**
     * Chains the settings on the manager passed in. The global download listener is built from the
     * context of whichever call runs the setup first.
     */
    private static void doInit(TTAdManager ttAdManager, Context context) {
        //配置参数
        ttAdManager.setAppId("YOUR_APP_ID")
                .isUseTextureView(true)
                .setName("子牙钓鱼")
                .setTitleBarTheme(1)
                .setAllowShowNotifiFromSDK(true)
                .setAllowLandingPageShowWhenScreenLock(true)
                .setGlobalAppDownloadListener(new AppDownloadStatusListener(context))
                .setDirectDownloadNetworkType(4, 3);



    }

}
