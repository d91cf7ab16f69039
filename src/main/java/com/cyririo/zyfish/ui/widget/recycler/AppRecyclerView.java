/*
 * Tells a listener when scrolling comes to rest with the adapter's last item on screen. Each
 * constructor attaches one scroll listener; its onScrolled records in mLastItemVisible whether the
 * last item is shown, and onScrollStateChanged reads that flag when scrolling goes idle and fires
 * the callback.
 */
package com.cyririo.zyfish.ui.widget.recycler;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * 列表控件，支持滑动到底部事件<br>
 */

public class AppRecyclerView extends RecyclerView {

    public interface OnLastItemVisibleListener {
        void onLastItemVisible();
    }
    private OnLastItemVisibleListener mOnLastItemVisibleListener;
    /**
     * Holds the result of the latest onScrolled check. It only changes under a
     * LinearLayoutManager, so with other layout managers it keeps its last value.
     */
    private boolean mLastItemVisible;

    public AppRecyclerView(Context context) {
        super(context);
        initRcv();
    }

    public AppRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initRcv();
    }

    public AppRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initRcv();
    }

    /**
     * Every call adds another listener, so calling it again after construction makes the callback
     * fire more than once per idle.
     */
    public void initRcv() {
        this.addOnScrollListener(new OnRcvScrollListener());
    }

    public final void setOnLastItemVisibleListener(OnLastItemVisibleListener onLastItemVisibleListener) {
        mOnLastItemVisibleListener = onLastItemVisibleListener;
    }

    public class OnRcvScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState == RecyclerView.SCROLL_STATE_IDLE
                    && mOnLastItemVisibleListener != null && mLastItemVisible) {
                mOnLastItemVisibleListener.onLastItemVisible();
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // With no listener set, the flag is not refreshed, so it may be stale when a listener
            // is later set.
            if(mOnLastItemVisibleListener==null){
                return;
            }
            RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
            if (lm instanceof LinearLayoutManager) {
                LinearLayoutManager llm = (LinearLayoutManager) lm;
                int lastVisiblePosition = llm.findLastVisibleItemPosition();
                int itemCount = llm.getItemCount();
                // With 20 items and last visible position 19, 19 + 1 == 20 gives true. An empty
                // list reports position -1, and the itemCount > 0 check keeps 0 == 0 from
                // counting.
                mLastItemVisible = itemCount > 0 && itemCount == (lastVisiblePosition + 1);
            }
        }
    }
}
