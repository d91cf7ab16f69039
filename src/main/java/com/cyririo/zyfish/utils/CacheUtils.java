package com.cyririo.zyfish.utils;

import android.app.Activity;

import java.io.File;
import java.util.Locale;

/**
 * Size and clearing of the app's cache directory (DirCacheUtils.getCachePath).
 */
public class CacheUtils {

    public interface OnClearCacheCallBack {
        void onClearCacheSuccess();

        void onClearCacheFailure();
    }

    /**
     * Counts file lengths only, so a directory's own entry adds nothing. A missing path or null
     * gives 0.
     */
    public static long getDirSize(File dir) {
        if (dir == null || !dir.exists()) {
            return 0;
        }
        if (dir.isFile()) {
            return dir.length();
        }
        long size = 0;
        // listFiles gives null on an I/O error or a race with deletion; that subtree then counts
        // as 0.
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                size += getDirSize(file);
            }
        }
        return size;
    }

    /** Megabytes with two decimals, e.g. "1.50M"; gigabytes from 1024M on. */
    public static String formatFileSize(long size) {
        // Example: 1572864 bytes give 1.50M; 1073741824 bytes give 1.00G. Locale.US keeps the
        // decimal point a dot in every device language.
        double mb = size / 1024.0 / 1024.0;
        if (mb >= 1024) {
            return String.format(Locale.US, "%.2fG", mb / 1024.0);
        }
        return String.format(Locale.US, "%.2fM", mb);
    }

    /**
     * Empties the directory but keeps it. One failed delete clears ok but does not stop the rest
     * from being tried.
     */
    private static boolean deleteContents(File dir) {
        boolean ok = true;
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    // Children go first, because File.delete fails on a directory that still has
                    // entries.
                    ok &= deleteContents(file);
                }
                ok &= file.delete();
            }
        }
        return ok;
    }

    /**
     * Deletes everything inside the cache directory on a worker thread, then reports on the main
     * thread.
     */
    public void clearAppCache(final Activity activity, final OnClearCacheCallBack callBack) {
        // The path is resolved on the calling thread, which may also create the directory.
        final File dir = new File(DirCacheUtils.getCachePath(activity));
        new Thread(new Runnable() {
            @Override
            public void run() {
                final boolean ok = deleteContents(dir);
                // The callback always runs on the main thread. With a null callback the deletion
                // still happens, but nothing is reported.
                UIKit.runOnMainThreadAsync(new Runnable() {
                    @Override
                    public void run() {
                        if (callBack == null) {
                            return;
                        }
                        if (ok) {
                            callBack.onClearCacheSuccess();
                        } else {
                            callBack.onClearCacheFailure();
                        }
                    }
                });
            }
        }).start();
    }
}
