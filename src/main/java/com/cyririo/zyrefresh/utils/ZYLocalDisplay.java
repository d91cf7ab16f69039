package com.cyririo.zyrefresh.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen size and density, read once from the first context given to init.
 */
public class ZYLocalDisplay {

    /**
     * Zero until init has run, so dp2px returns 0 for any input before then.
     */
    public static int SCREEN_WIDTH_PIXELS;
    public static int SCREEN_HEIGHT_PIXELS;
    public static float SCREEN_DENSITY;

    private static boolean sInitialized = false;

    public static void init(Context context) {
        // Only the first non-null context counts. A null context does not set the flag, so a later
        // call can still initialise.
        if (sInitialized || context == null) {
            return;
        }
        sInitialized = true;
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        SCREEN_WIDTH_PIXELS = dm.widthPixels;
        SCREEN_HEIGHT_PIXELS = dm.heightPixels;
        SCREEN_DENSITY = dm.density;
    }

    public static int dp2px(float dp) {
        final float scale = SCREEN_DENSITY;
        // Rounds to the nearest pixel: 10.3 dp at density 2.0 gives 20.6 + 0.5 = 21.1, which
        // truncates to 21.
        return (int) (dp * scale + 0.5f);
    }
}
