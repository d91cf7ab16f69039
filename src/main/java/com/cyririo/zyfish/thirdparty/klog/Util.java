package com.cyririo.zyfish.thirdparty.klog;

import android.util.Log;

/**
 * Helpers of the log printers: the box lines drawn above and below a printed block.
 */
public class Util {

    /**
     * Both lines have the same length so the box's top and bottom edges line up.
     */
    private static final String TOP_LINE = "\u2554\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550";
    private static final String BOTTOM_LINE = "\u255a\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550";

    /**
     * Logs the top line of a box when isTop, its bottom line otherwise.
     */
    public static void printLine(String tag, boolean isTop) {
        // These lines are logged at debug level only.
        Log.d(tag, isTop ? TOP_LINE : BOTTOM_LINE);
    }
}
