/*
 * A ListView that registers itself as its own scroll listener, so it can toggle a separate
 * suspendView by position. It also reports when scrolling stops near the end of the list, and
 * passes every scroll event to a listener set through setOnListViewScrollListener. Unlike
 * SuspendListView, the toggling starts when setSuspendIndex is first called, so index 0 is
 * allowed. Until then suspendView's visibility is left as it is.
 */
package com.cyririo.zyfish.fragment.zyListView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

public class ZYListView extends ListView implements AbsListView.OnScrollListener {

    private final boolean pauseOnScroll = true;
    private final boolean pauseOnFling = true;
    public boolean isOpenFisrtItemTouch = false;

    private OnLastItemVisibleListener mOnLastItemVisibleListener;
    private AbsListView.OnScrollListener mOnScrollListener;
    private boolean mLastItemVisible;


    private View suspendView;
    private int suspendIndex = 0;
    private RequestManager requestManager;
    /**
     * Set only by setSuspendIndex and never cleared, so once it is true the view is toggled on
     * every scroll.
     */
    private boolean isInitSuspendView = false;

    public ZYListView(Context context)
    {
        super(context);
        setOnScrollListener(this);
        initImageLoad(context);
    }



    public ZYListView(Context context,AttributeSet attrs)
    {
        super(context,attrs);
        setOnScrollListener(this);
        initImageLoad(context);
    }

    public ZYListView(Context context,AttributeSet attrs,int defStyle)
    {
        super(context,attrs,defStyle);
        setOnScrollListener(this);
        initImageLoad(context);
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
        isInitSuspendView = true;
        this.suspendIndex = suspendIndex;
    }

    private void initImageLoad(Context context)
    {
       requestManager = Glide.with(context);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == OnScrollListener.SCROLL_STATE_IDLE
                && mOnLastItemVisibleListener != null && mLastItemVisible) {
            // Fires on every move to idle while the flag holds, using the value from the latest
            // onScroll.
            mOnLastItemVisibleListener.onLastItemVisible();
        }

        if (mOnScrollListener != null) {
            mOnScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Example: after setSuspendIndex(0) the view is visible at any position. With index 4, a
        // first visible row of 3 hides it and row 4 shows it.
        if(isInitSuspendView &&  firstVisibleItem >= getSuspendIndex() && suspendView != null)
        {
            suspendView.setVisibility(VISIBLE);
        }else if(isInitSuspendView && suspendView != null){
            suspendView.setVisibility(GONE);
        }

        if (mOnLastItemVisibleListener != null) {
            // True when the row before the last, or any later row, is on screen. With no items it
            // is false.
            mLastItemVisible = (totalItemCount > 0) && (firstVisibleItem + visibleItemCount >= totalItemCount - 1);
        }

        if (mOnScrollListener != null) {
            mOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }

    }



    public final void setOnLastItemVisibleListener(OnLastItemVisibleListener onLastItemVisibleListener) {
        this.mOnLastItemVisibleListener = onLastItemVisibleListener;
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {


       return super.onTouchEvent(ev);
    }

    /**
     * Use this rather than setOnScrollListener, which would replace this view as listener and stop
     * both the toggling and the last-item callback.
     */
    public final void setOnListViewScrollListener(AbsListView.OnScrollListener onScrollListener) {
        this.mOnScrollListener = onScrollListener;
    }

    public static interface OnLastItemVisibleListener {

        public void onLastItemVisible();
    }

}
