// Stand-in for Umeng's com.umeng.onlineconfig.OnlineConfigAgent (not served): online parameters
// set on Umeng's site. None are set here, so every key gives the SDK's value for an unknown key,
// the empty string.
package com.umeng.onlineconfig;

import android.content.Context;

public class OnlineConfigAgent {

    private static final OnlineConfigAgent INSTANCE = new OnlineConfigAgent();

    public static OnlineConfigAgent getInstance() {
        return INSTANCE;
    }

    public String getConfigParams(Context context, String key) {
        return "";
    }
}
