// Stand-in for the RD video SDK's com.rd.lib.utils.LogUtil (not served): logs through android.util.Log.
package com.rd.lib.utils;

import android.util.Log;

public class LogUtil {

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
