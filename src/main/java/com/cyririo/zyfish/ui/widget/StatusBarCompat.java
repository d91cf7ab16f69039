/*
 * Colors the system status bar in a way that depends on the platform level. On Lollipop and later
 * it sets the window's status bar color directly. On KitKat it appends a status-bar-high colored
 * view to the activity's content. Below KitKat it does nothing.
 */
package com.cyririo.zyfish.ui.widget;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import com.cyririo.zyfish.utils.SystemBarUtils;

public class StatusBarCompat {
    /**
     * A -1 marker means "no color given". Because Color.WHITE is also -1, passing white is treated
     * as no color.
     */
    private static final int INVALID_VAL = -1;
    private static final int COLOR_DEFAULT = Color.parseColor("#ff000000");

    /**
     * compat sdk(>=19)  status color
     *
     * @param activity    compat Activity
     * @param statusColor target color  (etc: Color.RED,Color.BLACK or other),default color is Color#000000
     */
    @TargetApi(21)
    public static void compat(Activity activity, int statusColor) {
        // On Lollipop and later, a missing color leaves the window's current status bar color
        // untouched. The method returns here so the KitKat path never runs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (statusColor != INVALID_VAL) {
                activity.getWindow().setStatusBarColor(statusColor);
            }
            return;
        }

        // On KitKat, a missing color falls back to opaque black instead of being skipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            int color = COLOR_DEFAULT;
            if (statusColor != INVALID_VAL) {
                color = statusColor;
            }
            ViewGroup contentView = (ViewGroup) activity.findViewById(android.R.id.content);

            //new view and set background color
            View statusBarView = new View(activity);
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    SystemBarUtils.getStatusBarHeight(activity));
            statusBarView.setBackgroundColor(color);
            // A new view is added on each call, so calling this twice on KitKat stacks two bars in
            // the content view.
            contentView.addView(statusBarView, lp);
        }
    }

    /**
     * Passes the -1 marker, so Lollipop+ keeps its color and KitKat gets black.
     */
    public static void compat(Activity activity) {
        compat(activity, INVALID_VAL);
    }

}
