package com.cyririo.zyfish;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

/**
 * The market channel this build was published through, as the analytics start reports it: the
 * manifest's UMENG_CHANNEL meta-data, or "official" when the manifest names none.
 */
public class ChannelUtil {
    private static final String CHANNEL_KEY = "UMENG_CHANNEL";
    private static final String DEFAULT_CHANNEL = "official";

    private static String mChannel;

    public static String getChannel(Context context) {
        // Cached for the process after the first call. It is never null or empty, since the
        // default fills in.
        if (!TextUtils.isEmpty(mChannel)) {
            return mChannel;
        }
        String channel = null;
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            // Read with get, not getString: the manifest stores a number-like value such as "360"
            // as an Integer, and getString would give null.
            if (metaData != null && metaData.get(CHANNEL_KEY) != null) {
                channel = String.valueOf(metaData.get(CHANNEL_KEY));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(channel)) {
            channel = DEFAULT_CHANNEL;
        }
        mChannel = channel;
        return mChannel;
    }
}
