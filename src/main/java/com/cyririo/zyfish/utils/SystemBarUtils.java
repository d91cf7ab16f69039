package com.cyririo.zyfish.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Build;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.ViewConfiguration;

/**
 * Status and navigation bar sizes, for popups that draw behind the system bars.
 */
public class SystemBarUtils {

    private static int getDimenByName(Context context, String name) {
        Resources resources = context.getResources();
        // getIdentifier gives 0 when the system defines no such dimension; the size is then 0.
        int resourceId = resources.getIdentifier(name, "dimen", "android");
        return resourceId > 0 ? resources.getDimensionPixelSize(resourceId) : 0;
    }

    /**
     * The size the system defines for the bar, whether or not a bar is shown;
     * checkDeviceHasNavigationBar tells whether it is.
     */
    public static int getNavigationBarHeight(Context context) {
        return getDimenByName(context, "navigation_bar_height");
    }

    /**
     * A device has an on-screen navigation bar when the framework says so, or, where it does
     * not say, when it has neither a hardware menu key nor a hardware back key.
     */
    public static boolean checkDeviceHasNavigationBar(Context context) {
        Resources resources = context.getResources();
        // When the framework defines config_showNavigationBar, its value decides, even on devices
        // with hardware keys.
        int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        if (id > 0) {
            return resources.getBoolean(id);
        }
        boolean hasMenuKey = ViewConfiguration.get(context).hasPermanentMenuKey();
        boolean hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
        return !hasMenuKey && !hasBackKey;
    }

    /** Translucent system bars exist from KitKat on. */
    public static boolean checkVersionHeightKitKat() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    public static int getStatusBarHeight(Activity activity) {
        Rect frame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        // The visible frame's top is 0 before the window is laid out or when no status bar shows,
        // so the system dimension is used then.
        if (frame.top > 0) {
            return frame.top;
        }
        return getDimenByName(activity, "status_bar_height");
    }
}
