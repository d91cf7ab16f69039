package com.cyririo.zyrefresh;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.view.MotionEvent;
import android.view.View;

import com.cyririo.zyrefresh.refreshlayout.ZYFrameLayout;
import com.cyririo.zyrefresh.uihandle.ZYDefaultHandler;
import com.cyririo.zyrefresh.uihandle.ZYHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class UiToolkitRefreshTest {

    private int refreshes = 0;

    @Test
    public void pullingTheListDownPastTheHeaderRefreshesItOnce() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final ZYFishRecyclerViewRefreshLayout layout = new ZYFishRecyclerViewRefreshLayout(activity);
        // The recycler view needs a layout manager to lay out and report whether it is at the top.
        layout.getZYFishRecycleView().setLayoutManager(new LinearLayoutManager(activity));
        layout.setZYHandle(new ZYHandler() {
            @Override
            public boolean checkCanDoRefresh(ZYFrameLayout frame, View content, View header) {
                return ZYDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(ZYFrameLayout frame) {
                refreshes++;
                // Completing at once lets the header return, so the second refresh below can
                // start.
                layout.stopRefreshComplete();
            }
        });
        activity.setContentView(layout);
        // Runs the layout posted by setContentView before any touch.
        ShadowLooper.idleMainLooper();

        ZYFrameLayout frame = (ZYFrameLayout) layout.findViewById(R.id.fish_refresh_layout);
        long t = SystemClock.uptimeMillis();
        // Down at y 100, then moves 120 to 600 in 40 steps, a pull of 500 pixels.
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        for (int y = 120; y <= 600; y += 40) {
            frame.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        // Moving alone never refreshes; only the release past the header does.
        assertEquals(0, refreshes);
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 600, 0));
        assertEquals(1, refreshes);

        // after refreshComplete the header goes back and the next trigger refreshes again
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        // Starts a refresh without touch; the second idle lets its animation run.
        layout.setAutoRefresh();
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(2, refreshes);
    }
}
