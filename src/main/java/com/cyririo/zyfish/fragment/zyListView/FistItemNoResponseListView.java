/*
 * A ListView that registers itself as its own scroll listener, so it can pause Glide image
 * requests while the user drags or flings and resume them when scrolling stops. It also reports
 * when the list comes to rest near its end, and ignores a press that begins on the first visible
 * row. Every constructor takes setOnScrollListener(this), so other code gets scroll events through
 * setOnNoReponseScrollListener. Each callback forwards to that listener after its own work.
 */
package com.cyririo.zyfish.fragment.zyListView;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

public class FistItemNoResponseListView extends ListView implements AbsListView.OnScrollListener {

    private final boolean pauseOnScroll = true;
    private final  boolean pauseOnFling = true;

    private OnNoResponseLastItemVisibleListener mOnLastItemVisibleListener;
    private AbsListView.OnScrollListener mOnScrollListener;
    /**
     * Updated in onScroll only while a last-item listener is set, and read when scrolling goes
     * idle.
     */
    private boolean mLastItemVisible;
    private RequestManager requestManager;


    public FistItemNoResponseListView(Context context)
    {
        super(context);
        setOnScrollListener(this);
        initImageLoad(context);
    }



   public FistItemNoResponseListView(Context context,AttributeSet attrs)
    {
        super(context,attrs);
        setOnScrollListener(this);
        initImageLoad(context);
    }

    public FistItemNoResponseListView(Context context,AttributeSet attrs,int defStyle)
    {
        super(context,attrs,defStyle);
        setOnScrollListener(this);
        initImageLoad(context);
    }


    private void initImageLoad(Context context)
    {
        // The manager follows the context's lifecycle and is the one paused and resumed as the
        // scroll state changes.
        requestManager = Glide.with(context);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Fires on each move to idle while the flag holds, so coming to rest near the end again
        // fires it again.
        if (scrollState == OnScrollListener.SCROLL_STATE_IDLE
                && mOnLastItemVisibleListener != null && mLastItemVisible) {
            mOnLastItemVisibleListener.onLastItemVisible();
        }
        switch (scrollState)
        {
            case OnScrollListener.SCROLL_STATE_IDLE:
                requestManager.resumeRequests();
                break;
            case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                requestManager.pauseRequests();
                break;
            case OnScrollListener.SCROLL_STATE_FLING:
                requestManager.pauseRequests();
                break;
        }
        if (mOnScrollListener != null) {
            mOnScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (mOnLastItemVisibleListener != null) {
            // True once the row before the last is on screen. Example: first 5, visible 4, total
            // 10 gives 9 >= 9, so true, though the visible rows are 5 to 8. With total 0 it is
            // always false.
            mLastItemVisible = (totalItemCount > 0) && (firstVisibleItem + visibleItemCount >= totalItemCount - 1);
        }
        if (mOnScrollListener != null) {
            mOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // A press that starts on the first visible item is not handled by the list
        View firstChild = getChildAt(0);
        if(event.getAction() == MotionEvent.ACTION_DOWN && firstChild != null)
        {
           // Raw coordinates are screen coordinates, so the row's bounds are moved onto the screen
           // to match. When no row consumes the down event, returning false means the list gets no
           // further events of that gesture.
           if(inViewInBounds(firstChild,(int)event.getRawX(),(int)event.getRawY() ))
           {
               return false;
           }else{
               return super.onTouchEvent(event);
           }
        }

        return super.onTouchEvent(event);
    }

    /**
     * Example: a row drawn from 0,0 to 1080,200 with its top-left at screen 0,300 gives the screen
     * rect 0,300 to 1080,500. A touch at raw y 350 is therefore inside.
     */
    private boolean inViewInBounds(View view, int x, int y){
        Rect outRect = new Rect();
        int[] location = new int[2];
        view.getDrawingRect(outRect);
        view.getLocationOnScreen(location);
        outRect.offset(location[0], location[1]);
        return outRect.contains(x, y);
    }

    public void setOnLastItemVisibleListener(OnNoResponseLastItemVisibleListener onLastItemVisibleListener) {
        this.mOnLastItemVisibleListener = onLastItemVisibleListener;
    }

    /**
     * Use this instead of setOnScrollListener, which would replace this view as listener and stop
     * both the image pausing and the last-item callback.
     */
    public final void setOnNoReponseScrollListener(AbsListView.OnScrollListener onScrollListener) {
        this.mOnScrollListener = onScrollListener;
    }

    public static interface OnNoResponseLastItemVisibleListener {

        public void onLastItemVisible();
    }

}
