// Stand-in for ActiveAndroid's com.activeandroid.util.Log (not served): hands log lines to
// android.util.Log.
package com.activeandroid.util;

public final class Log {

    private Log() {
    }

    public static int e(String tag, String msg) {
        // This stub always logs, even where ActiveAndroid's logging is off.
        return android.util.Log.e(tag, msg);
    }
}
