package com.cyririo.zyfish.utils;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTGlobalAppDownloadListener;

/**
 * The ad SDK's global listener for apps downloaded from an ad. The ad stand-in shows no ad, so
 * it has no download events to pass on.
 */
public class AppDownloadStatusListener implements TTGlobalAppDownloadListener {

    public AppDownloadStatusListener(Context context) {
    }
}
