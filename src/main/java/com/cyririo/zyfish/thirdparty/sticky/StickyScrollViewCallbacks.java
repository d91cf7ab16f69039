package com.cyririo.zyfish.thirdparty.sticky;

import android.view.View;

/**
 * Keeps the sticky view over its placeholder in the scrolled content, and stuck to the top of
 * the scroll view once the placeholder has scrolled out above it.
 */
public class StickyScrollViewCallbacks implements StickyScrollView.Callbacks {

    private final View mStickyView;
    private final View mPlaceholderView;
    private final StickyScrollView mScrollView;

    public StickyScrollViewCallbacks(View stickyView, View placeholderView, StickyScrollView scrollView) {
        mStickyView = stickyView;
        mPlaceholderView = placeholderView;
        mScrollView = scrollView;
    }

    @Override
    public boolean onScrollChanged() {
        if (mStickyView == null || mPlaceholderView == null || mScrollView == null) {
            return false;
        }
        // Follows the placeholder while it is below the top, then stays at the visible top. For
        // example, with the placeholder at 300, scrollY 100 gives 300 and scrollY 500 gives 500.
        int top = Math.max(mPlaceholderView.getTop(), mScrollView.getScrollY());
        mStickyView.setTranslationY(top);
        return true;
    }
}
