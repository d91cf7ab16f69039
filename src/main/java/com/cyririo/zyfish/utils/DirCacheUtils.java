package com.cyririo.zyfish.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * The app's cache directory: on external storage while it is mounted, else the internal one.
 */
public class DirCacheUtils {

    /**
     * getExternalCacheDir can be null even while storage is mounted, so the internal directory
     * also covers that case.
     */
    public static String getCacheDirPath(Context context) {
        File dir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            dir = context.getExternalCacheDir();
        }
        if (dir == null) {
            dir = context.getCacheDir();
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /** The directory whose size the settings screen shows and whose files it clears. */
    public static String getCachePath(Context context) {
        // Same directory as getCacheDirPath, so callers of either see the same files.
        return getCacheDirPath(context);
    }
}
