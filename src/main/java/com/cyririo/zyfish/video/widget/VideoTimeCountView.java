package com.cyririo.zyfish.video.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

/**
 * Shows how long the recording runs, as "00:05", counting once a second from startTime() until
 * stopTime().
 */
public class VideoTimeCountView extends TextView {

    /**
     * Main looper, because setText must run on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long startMillis;
    private boolean counting;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!counting) {
                return;
            }
            // Computed from the time since start rather than by counting ticks, so late ticks do
            // not drift: 65 s shows 01:05.
            showSeconds((int) ((System.currentTimeMillis() - startMillis) / 1000));
            handler.postDelayed(this, 1000);
        }
    };

    public VideoTimeCountView(Context context) {
        super(context);
    }

    public VideoTimeCountView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startTime() {
        // Stops first, so a second start does not leave two tick chains running.
        stopTime();
        counting = true;
        startMillis = System.currentTimeMillis();
        showSeconds(0);
        handler.postDelayed(tick, 1000);
    }

    public void stopTime() {
        counting = false;
        handler.removeCallbacks(tick);
    }

    private void showSeconds(int seconds) {
        // Minutes do not wrap into hours, so 3600 s shows 60:00.
        setText(String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60));
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops posting once the view leaves the window, so the pending tick does not hold the
        // view.
        stopTime();
        super.onDetachedFromWindow();
    }
}
