package com.cyririo.zyfish.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * One short toast at a time: a new message replaces the one still showing.
 */
public class TToast {

    private static Toast sToast;

    /**
     * Must be called on a thread with a Looper, normally the main thread, as Toast requires.
     */
    public static void show(Context context, String msg) {
        if (sToast != null) {
            sToast.cancel();
        }
        // The application context keeps the static toast from holding on to an activity.
        sToast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
        sToast.show();
    }
}
