/*
 * Tells single clicks from double clicks on a view. The first click opens a window as long as the
 * system double-tap timeout, and clicks during that window are counted. When the window ends, the
 * listener gets onDoubleClick for two or more clicks or onSingleClick for one, and the count
 * resets.
 */
package com.cyririo.zyfish.mvp.view.utils;

import android.os.Handler;
import android.view.View;
import android.view.ViewConfiguration;

public class ZYDoubleClick implements View.OnClickListener{

    private final ZYDoubleClickListener doubleClickListener;

    public ZYDoubleClick(ZYDoubleClickListener listener){
        this.doubleClickListener = listener;
    }
    /**
     * 判断是否正在运行点击事件
     */
    private boolean isBussy = false;

    private int clicks;
    /**
     * Handler() binds to the constructing thread's Looper, so this listener must be created on a
     * thread that has one, such as the UI thread.
     */
    Handler mHandler = new Handler();


    @Override
    public void onClick(final View v) {
        // Clicks arriving while a post is pending are counted toward the same cycle.
        clicks++;
        // Only the first click of a window posts the delayed check.
        if (!isBussy) {
            isBussy = true;

            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Three or more clicks are also reported as a double click.
                    if (clicks >= 2){
                        // Reports the view passed with the click that opened the window.
                        doubleClickListener.onDoubleClick(v);
                    }
                    if (clicks==1){
                        doubleClickListener.onSingleClick(v);
                    }
                    clicks = 0;
                    isBussy = false;
                }
            }, ViewConfiguration.getDoubleTapTimeout());
        }
    }
}
