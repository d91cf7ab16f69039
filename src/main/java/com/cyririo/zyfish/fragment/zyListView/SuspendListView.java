/*
 * A ListView that registers itself as its own scroll listener, so it can show a separate
 * suspendView once the first visible row reaches suspendIndex. It also reports when scrolling
 * stops near the end of the list, and forwards every scroll event to a listener set through
 * setOnListViewScrollListener. Setting shouldDisableScrooll makes it drop move events so the list
 * cannot be dragged.
 */
package com.cyririo.zyfish.fragment.zyListView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

public class SuspendListView extends ListView implements AbsListView.OnScrollListener {

    private final boolean pauseOnScroll = true;
    private final boolean pauseOnFling = true;
    public boolean shouldDisableScrooll = false;

    private OnLastItemVisibleListener mOnLastItemVisibleListener;
    private AbsListView.OnScrollListener mOnScrollListener;
    private boolean mLastItemVisible;
    private View suspendView;
    /**
     * Zero turns the feature off: onScroll then hides suspendView on every scroll, whatever the
     * position.
     */
    private int suspendIndex = 0;


    public SuspendListView(Context context) {
        super(context);
        setOnScrollListener(this);
    }


    public SuspendListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnScrollListener(this);
    }

    public SuspendListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOnScrollListener(this);
    }

    public View getSuspendView() {
        return suspendView;
    }

    public void setSuspendView(View suspendView) {
        this.suspendView = suspendView;
    }

    public int getSuspendIndex() {
        return suspendIndex;
    }

    public void setSuspendIndex(int suspendIndex) {
        this.suspendIndex = suspendIndex;
    }

    private void initImageLoad(Context context) {

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == OnScrollListener.SCROLL_STATE_IDLE
                && mOnLastItemVisibleListener != null && mLastItemVisible) {
            mOnLastItemVisibleListener.onLastItemVisible();
        }
        if (mOnScrollListener != null) {
            mOnScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Example: with suspendIndex 3, a first visible row of 2 hides the view, and row 3 or
        // later shows it.
        if (getSuspendIndex() != 0 && firstVisibleItem >= getSuspendIndex() && suspendView != null) {
            suspendView.setVisibility(VISIBLE);
        } else if (suspendView != null) {
            suspendView.setVisibility(GONE);
        }

        if (mOnScrollListener != null) {
            mOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }

        if (mOnLastItemVisibleListener != null) {
            // Computed after the forwarded callback, from the same numbers. Example: total 10,
            // first 6, visible 3 gives 9 >= 9, so true.
            mLastItemVisible = (totalItemCount > 0) && (firstVisibleItem + visibleItemCount >= totalItemCount - 1);
        }


    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Swallow move events so the list cannot be scrolled while disabled
        if (shouldDisableScrooll) {
            // Other actions such as down and up still reach the list, so only dragging is blocked.
            if (ev.getAction() == MotionEvent.ACTION_MOVE) {
                return true;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Use this instead of setOnScrollListener, which would replace this view as listener and stop
     * both the suspend-view toggling and the last-item callback.
     */
    public final void setOnListViewScrollListener(AbsListView.OnScrollListener onScrollListener) {
        this.mOnScrollListener = onScrollListener;
    }

    public final void setOnLastItemVisibleListener(OnLastItemVisibleListener onLastItemVisibleListener) {
        this.mOnLastItemVisibleListener = onLastItemVisibleListener;
    }

    public interface OnLastItemVisibleListener {

        public void onLastItemVisible();
    }

}
