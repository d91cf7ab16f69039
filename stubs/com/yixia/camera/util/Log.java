// Stand-in for the Yixia camera SDK's com.yixia.camera.util.Log (not served): logs under the tag
// "VCamera" through android.util.Log.
package com.yixia.camera.util;

public class Log {

    private static final String TAG = "VCamera";

    public static void d(String msg) {
        android.util.Log.d(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        android.util.Log.e(TAG, String.valueOf(msg));
    }
}
