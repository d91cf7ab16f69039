// Stand-in for the ByteDance (Pangle) ad SDK's com.bytedance.sdk.openadsdk.TTAdManagerFactory (not served).
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManagerFactory {

    private static TTAdManager instance;

    public static synchronized TTAdManager getInstance(Context context) {
        if (instance == null) {
            instance = new TTAdManager();
        }
        return instance;
    }
}
