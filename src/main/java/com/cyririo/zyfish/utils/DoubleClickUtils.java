package com.cyririo.zyfish.utils;

import android.os.SystemClock;

/**
 * Guards against quick repeated clicks (防止快速点击), for ViewDoubleClickListener.
 */
public class DoubleClickUtils {

    /** Clicks closer together than this count as one repeated click. */
    private static final long MIN_CLICK_INTERVAL = 500;

    /**
     * One value shared by every guarded view: a click on one view within the interval also blocks
     * a click on another.
     */
    private static long lastClickTime;

    /**
     * True when this click follows the last passed-on click within MIN_CLICK_INTERVAL ms, so that
     * ViewDoubleClickListener drops it; false (and the click counts as the last one) otherwise.
     */
    public static synchronized boolean isNotDoubleClick() {
        // elapsedRealtime is monotonic, so changing the wall clock cannot block or free clicks.
        long now = SystemClock.elapsedRealtime();
        // The 0 check lets the very first click through. Dropped clicks do not move lastClickTime:
        // taps at 0, 400 and 800 ms pass, drop and pass.
        if (lastClickTime != 0 && now - lastClickTime < MIN_CLICK_INTERVAL) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
