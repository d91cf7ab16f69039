package com.cyririo.zyfish.thirdparty.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * The main-thread handler that drives the timed scrolling of banners and tickers; the screen's
 * context is kept for the subclasses' messages.
 */
public class CycleViewPagerHandler extends Handler {

    protected Context context;

    public CycleViewPagerHandler(Context context) {
        // Bound to the main looper, so its messages run on the UI thread whichever thread creates
        // the handler.
        super(Looper.getMainLooper());
        this.context = context;
    }
}
