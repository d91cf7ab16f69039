// Stand-in for the Easemob chat SDK's com.easemob.util.EMLog (not served): debug lines to
// android.util.Log.
package com.easemob.util;

public final class EMLog {

    private EMLog() {
    }

    public static void d(String tag, String msg) {
        android.util.Log.d(tag, msg);
    }
}
