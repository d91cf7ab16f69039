package com.cyririo.zyfish.utils;

import android.os.Environment;

/**
 * External storage root, or null while no storage is mounted.
 */
public class SDCardHelper {

    public static String getSDCardBaseDir() {
        // While storage is unmounted, callers get null and must not build paths from it.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return Environment.getExternalStorageDirectory().getAbsolutePath();
        }
        return null;
    }
}
