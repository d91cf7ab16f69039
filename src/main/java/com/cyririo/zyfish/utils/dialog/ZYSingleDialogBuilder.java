package com.cyririo.zyfish.utils.dialog;

import android.content.Context;

import java.lang.ref.WeakReference;

/**
 * The one-button form of ZYDialogBuilder (title, message and button 1), kept apart so a one-button
 * prompt and a two-button prompt on the same screen are separate dialogs.
 */
public class ZYSingleDialogBuilder extends ZYDialogBuilder {

    /**
     * A separate slot from sLast, so the one-button and two-button dialogs of one screen are
     * cached apart.
     */
    private static WeakReference<ZYSingleDialogBuilder> sLastSingle;

    public static ZYSingleDialogBuilder getInstance(Context context) {
        ZYSingleDialogBuilder last = sLastSingle == null ? null : sLastSingle.get();
        if (last != null && last.isFor(context)) {
            last.reset();
            return last;
        }
        ZYSingleDialogBuilder dialog = new ZYSingleDialogBuilder(context);
        sLastSingle = new WeakReference<ZYSingleDialogBuilder>(dialog);
        return dialog;
    }

    /**
     * Private, so instances come only from getInstance.
     */
    private ZYSingleDialogBuilder(Context context) {
        super(context);
    }
}
