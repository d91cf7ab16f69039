/*
 * A ListView that registers itself as its own scroll listener and passes every event on to an
 * optional listener set with setOnListViewScrollListener. Calling setOnScrollListener directly
 * would replace this class and disable all of its logic. On each scroll it records the first
 * visible row's height and top, sums the recorded heights to estimate the scroll distance, and
 * reports whether that distance is beyond three screen heights. It also marks when the end of the
 * list is near, so the last-item listener fires once scrolling stops, and it reports whether the
 * stick view's index has scrolled off the top.
 */
package com.cyririo.zyrefresh.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.cyririo.zyrefresh.interfaces.ZYListViewLastItemVisibleListener;
import com.cyririo.zyrefresh.utils.ZYLocalDisplay;

public class ZYFishListView extends ListView implements AbsListView.OnScrollListener {
    /**
     * The height and top last seen for each row, keyed by adapter position; rows are written only
     * while the estimate is within three screens, and nothing here removes entries when the data
     * changes.
     */
    private SparseArray<ListViewItemScrollRecord> listViewItemScrollRecordSparseArray = new SparseArray<>();
    private int mCurrentfirstVisibleItem = 0;
    private ZYListViewLastItemVisibleListener mZYListViewLastItemVisibleListener;
    private AbsListView.OnScrollListener mOnScrollListener;
    /**
     * Updated only while a last-item listener is set; otherwise it keeps its last value.
     */
    private boolean mLastItemVisible;
    /**
     * Computed once in init, so a later change in screen height does not update it; a 1920 px
     * screen gives 5760.
     */
    private int threeScreenHeightPixels;
    private ScrollExceedThreeFaceListener mScrollExceedThreeFaceListener;
    private View stickView;
    private int stickIndex = 0;
    private int mLastScrollY;
    private int mScrollThreshold = 200;
    private boolean scroolUp = false;
    private int mPreviousFirstVisibleItem;
    private int stickViewMaxHeight = 0;
    private ListViewShouldShowAutoRefreshListener listViewShouldShowAutoRefreshListener;

    public ZYFishListView(Context context) {
        super(context);
        init(context);
        setOnScrollListener(this);
    }

    public ZYFishListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
        setOnScrollListener(this);
    }

    public ZYFishListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOnScrollListener(this);
        init(context);
    }


    private void init(Context context) {
        // ZYLocalDisplay.init runs before SCREEN_HEIGHT_PIXELS and dp2px are read below.
        ZYLocalDisplay.init(context);
        threeScreenHeightPixels = ZYLocalDisplay.SCREEN_HEIGHT_PIXELS * 3;
        stickViewMaxHeight = ZYLocalDisplay.dp2px(45);
    }

    public View getStickView() {
        return stickView;
    }

    public void setStickView(View stickView) {
        this.stickView = stickView;
    }

    public int getStickIndex() {
        return stickIndex;
    }

    public void setStickIndex(int stickIndex) {
        this.stickIndex = stickIndex;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Fires only when scrolling becomes idle, using the flag from the latest onScroll, so a
        // fling that passes the end calls the listener once instead of on every frame.
        if (scrollState == SCROLL_STATE_IDLE) {
            if (mZYListViewLastItemVisibleListener != null && mLastItemVisible) {
                mZYListViewLastItemVisibleListener.onLastItemVisible();
            }
        }
        if (mOnScrollListener != null) {
            mOnScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        mCurrentfirstVisibleItem = firstVisibleItem;
        if (mZYListViewLastItemVisibleListener != null) {
            // The flag is set once the second-to-last row is on screen: with a total of 20 rows, a
            // first visible row of 12 and 7 visible rows, 19 >= 19 gives true; an empty list
            // always gives false.
            mLastItemVisible = (totalItemCount > 0) && (firstVisibleItem + visibleItemCount >= totalItemCount - 1);
        }
        if (mOnScrollListener != null) {
            mOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
        // The listener is called on every scroll event with the current state, not only when the
        // state changes.
        if (getCalculationScrollY() <= threeScreenHeightPixels) {
            // Recording stops past three screens, so from then on the estimate relies only on rows
            // recorded earlier.
            recordScrollValue(view, firstVisibleItem);
            if (mScrollExceedThreeFaceListener != null) {
                mScrollExceedThreeFaceListener.onScrollExceedThreeFaceListener(false);
            }
        } else {
            if (mScrollExceedThreeFaceListener != null) {
                mScrollExceedThreeFaceListener.onScrollExceedThreeFaceListener(true);
            }
        }

        // Reports false once the first visible position is beyond stickIndex while a stick view is
        // set, and true in every other case, including when no stick view is set; with stickIndex
        // 2, a first visible row of 3 gives false.
        if (stickView != null && firstVisibleItem > stickIndex) {
            if (listViewShouldShowAutoRefreshListener != null)
                listViewShouldShowAutoRefreshListener.onListViewShouldShowAutoRefreshListener(false);
        } else {
            if (listViewShouldShowAutoRefreshListener != null)
                listViewShouldShowAutoRefreshListener.onListViewShouldShowAutoRefreshListener(true);
        }
    }

    private void isScroolToUp(AbsListView view, int firstVisibleItem, int visibleItemCount) {
        if (isSameRow(firstVisibleItem)) {
            int newScrollY = getTopItemScrollY(view);
            boolean isSignificantDelta = Math.abs(mLastScrollY - newScrollY) > mScrollThreshold;
            if (isSignificantDelta) {
                if (mLastScrollY > newScrollY) {
                    //向上滚动
                    scroolUp = false;
                } else {
                    //向下滚动
                    scroolUp = true;
                }
            }
            mLastScrollY = newScrollY;
        } else {
            if (firstVisibleItem > mPreviousFirstVisibleItem) {
                //向上滚动
                scroolUp = false;
            } else {
                //向下滚动
                scroolUp = true;
            }
            mLastScrollY = getTopItemScrollY(view);
            mPreviousFirstVisibleItem = firstVisibleItem;
        }


    }

    private boolean isSameRow(int allItems) {
        return allItems == mPreviousFirstVisibleItem;
    }

    /**
     * Returns the first child's top in pixels, or 0 when the list has no children.
     */
    private int getTopItemScrollY(AbsListView view) {
        if (view == null || view.getChildAt(0) == null) {
            return 0;
        }
        View topChild = view.getChildAt(0);
        return topChild.getTop();
    }


    /**
     * The record for a position is reused if it exists; SparseArray.append falls back to put when
     * the key is not larger than every stored key, so revisiting a position overwrites its entry
     * rather than adding another.
     */
    private void recordScrollValue(AbsListView view, int firstVisibleItem) {
        View child = view.getChildAt(0);
        if (child != null) {
            ListViewItemScrollRecord listViewItemScrollRecord = listViewItemScrollRecordSparseArray.get(firstVisibleItem);
            if (listViewItemScrollRecord == null) {
                listViewItemScrollRecord = new ListViewItemScrollRecord();
            }
            listViewItemScrollRecord.height = child.getHeight();
            listViewItemScrollRecord.top = child.getTop();
            listViewItemScrollRecordSparseArray.append(firstVisibleItem, listViewItemScrollRecord);
        }
    }

    public void setZYListViewLastItemVisibleListener(ZYListViewLastItemVisibleListener listener) {
        mZYListViewLastItemVisibleListener = listener;
    }

    public final void setOnListViewScrollListener(AbsListView.OnScrollListener l) {
        mOnScrollListener = l;
    }

    public void setScrollExceedThreeFaceListener(ScrollExceedThreeFaceListener listener) {
        mScrollExceedThreeFaceListener = listener;
    }

    /**
     * Rows 0 and 1 recorded at heights 100 and 120, with row 2 first and its top at -30, give 220
     * - (-30) = 250; positions never recorded add 0, so a jump such as setSelection lowers the
     * estimate.
     */
    private int getCalculationScrollY() {
        int scrollY = 0;
        for (int i = 0; i < mCurrentfirstVisibleItem; ++i) {
            ListViewItemScrollRecord listViewItemScrollRecord = listViewItemScrollRecordSparseArray.get(i);
            if (listViewItemScrollRecord != null) {
                scrollY += listViewItemScrollRecord.height;
            }
        }
        ListViewItemScrollRecord listViewItemScrollRecord = listViewItemScrollRecordSparseArray.get(mCurrentfirstVisibleItem);
        // 第一个item不在屏幕上
        if (listViewItemScrollRecord == null) {
            listViewItemScrollRecord = new ListViewItemScrollRecord();
        }
        scrollY -= listViewItemScrollRecord.top;
        return scrollY;
    }


    class ListViewItemScrollRecord {
        int height = 0;
        int top = 0;
    }

    /**
     * Receives true while the estimated scroll distance is beyond three screen heights and false
     * otherwise, once for every scroll event.
     */
    public interface ScrollExceedThreeFaceListener {
        void onScrollExceedThreeFaceListener(boolean isExceed);
    }

    /**
     * Receives false while the stick view's index has scrolled past the top, and true otherwise.
     */
    public interface ListViewShouldShowAutoRefreshListener {
        void onListViewShouldShowAutoRefreshListener(boolean isShow);
    }

    public ListViewShouldShowAutoRefreshListener getListViewShouldShowAutoRefreshListener() {
        return listViewShouldShowAutoRefreshListener;
    }

    public void setListViewShouldShowAutoRefreshListener(ListViewShouldShowAutoRefreshListener listViewShouldShowAutoRefreshListener) {
        this.listViewShouldShowAutoRefreshListener = listViewShouldShowAutoRefreshListener;
    }
}
