// Stand-in for the Easemob chat SDK's com.easemob.util.EasyUtils (not served): whether the app's
// process is the foreground one.
package com.easemob.util;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public final class EasyUtils {

    private EasyUtils() {
    }

    public static boolean isAppRunningForeground(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager != null ? manager.getRunningAppProcesses() : null;
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (context.getPackageName().equals(process.processName)) {
                return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }
}
