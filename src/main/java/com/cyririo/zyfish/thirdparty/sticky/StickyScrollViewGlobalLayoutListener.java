package com.cyririo.zyfish.thirdparty.sticky;

import android.view.ViewTreeObserver;

/**
 * Places the sticky view again after each layout (the placeholder may have moved).
 */
public class StickyScrollViewGlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    private final StickyScrollView.Callbacks mCallbacks;

    public StickyScrollViewGlobalLayoutListener(StickyScrollView.Callbacks callbacks) {
        mCallbacks = callbacks;
    }

    @Override
    public void onGlobalLayout() {
        // Layout can move the placeholder without a scroll, so the position is computed again
        // here.
        mCallbacks.onScrollChanged();
    }
}
