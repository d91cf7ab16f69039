package com.cyririo.zyfish.thirdparty.sectionlistview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * ListView whose section rows (the adapter's pinned view types) stay at the top while their
 * section scrolls by; the next section's row pushes the pinned one up. It also tells when the
 * last row comes into view, for loading the next page.
 */
public class PinnedSectionListView extends ListView implements AbsListView.OnScrollListener {

    public interface PinnedSectionListAdapter extends ListAdapter {
        boolean isItemViewTypePinned(int viewType);
    }

    public interface OnLastItemVisibleListener {
        void onLastItemVisible();
    }

    private OnScrollListener mDelegateOnScrollListener;
    private OnLastItemVisibleListener mOnLastItemVisibleListener;
    private boolean mLastItemVisible;

    private View mPinnedView;
    private int mPinnedPosition = -1;
    private int mTranslateY;
    private GradientDrawable mShadowDrawable;
    private int mShadowHeight;

    public PinnedSectionListView(Context context) {
        super(context);
        init();
    }

    public PinnedSectionListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PinnedSectionListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // Registers this view as the list's real listener. Because setOnScrollListener is
        // overridden below, callers' listeners are only forwarded to and never replace it.
        super.setOnScrollListener(this);
        setShadowVisible(true);
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        mDelegateOnScrollListener = l;
    }

    public void setOnLastItemVisibleListener(OnLastItemVisibleListener listener) {
        mOnLastItemVisibleListener = listener;
    }

    public void setShadowVisible(boolean visible) {
        if (visible) {
            mShadowDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                    new int[]{0x40000000, 0x00000000});
            // 4 dp in pixels, for example 8 px at density 2.0.
            mShadowHeight = (int) (4 * getResources().getDisplayMetrics().density);
        } else {
            mShadowDrawable = null;
            mShadowHeight = 0;
        }
        invalidate();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Fires when scrolling comes to rest with the last row in view, not on every scroll frame.
        if (scrollState == SCROLL_STATE_IDLE && mLastItemVisible && mOnLastItemVisibleListener != null) {
            mOnLastItemVisibleListener.onLastItemVisible();
        }
        if (mDelegateOnScrollListener != null) {
            mDelegateOnScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // For example, first 10 with 5 visible out of 15 total gives 10 + 5 >= 15, so the last row
        // is visible. An empty list never counts.
        mLastItemVisible = totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount;
        updatePinnedView(firstVisibleItem, visibleItemCount);
        if (mDelegateOnScrollListener != null) {
            mDelegateOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    private PinnedSectionListAdapter pinnedAdapter() {
        ListAdapter adapter = getAdapter();
        // Header views wrap the adapter, so the pinned types are asked of the wrapped one.
        // Positions below are shifted by the header count.
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        return adapter instanceof PinnedSectionListAdapter ? (PinnedSectionListAdapter) adapter : null;
    }

    private boolean isPinned(PinnedSectionListAdapter adapter, int adapterPosition) {
        // Positions outside the adapter, such as footers or positions past the end, are never
        // pinned.
        return adapterPosition >= 0 && adapterPosition < adapter.getCount()
                && adapter.isItemViewTypePinned(adapter.getItemViewType(adapterPosition));
    }

    /* finds the section row above the first visible row and how far the next section pushes it */
    private void updatePinnedView(int firstVisibleItem, int visibleItemCount) {
        PinnedSectionListAdapter adapter = pinnedAdapter();
        int headers = getHeaderViewsCount();
        int first = firstVisibleItem - headers;
        // Nothing is pinned while a header row is the first visible row, without a pinning
        // adapter, or with nothing visible.
        if (adapter == null || first < 0 || visibleItemCount == 0) {
            mPinnedView = null;
            mPinnedPosition = -1;
            return;
        }
        int section = first;
        // Walks back from the first visible row to the nearest section row, which may already be
        // above the screen.
        while (section >= 0 && !isPinned(adapter, section)) {
            section--;
        }
        if (section < 0) {
            mPinnedView = null;
            mPinnedPosition = -1;
            return;
        }
        // The pinned view is not a child of the list, so it is measured and laid out here by hand:
        // list width minus padding, at its natural height. This is redone only when the section
        // changes.
        if (section != mPinnedPosition || mPinnedView == null) {
            View view = adapter.getView(section, null, this);
            int widthSpec = MeasureSpec.makeMeasureSpec(getWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
            int heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            view.measure(widthSpec, heightSpec);
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
            mPinnedView = view;
            mPinnedPosition = section;
        }
        mTranslateY = 0;
        // Starts at 1 because the first visible row is the pinned one or lies under it. Since no
        // header is visible here, child i is row first + i. For example, pinned height 40 and next
        // section top 25 give -15.
        for (int i = 1; i < visibleItemCount; i++) {
            if (isPinned(adapter, first + i)) {
                View next = getChildAt(i);
                if (next != null && next.getTop() < mPinnedView.getHeight()) {
                    mTranslateY = next.getTop() - mPinnedView.getHeight();
                }
                break;
            }
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mPinnedView == null) {
            return;
        }
        int save = canvas.save();
        // Drawn after the rows so it covers them. mTranslateY is 0 or negative, which pushes the
        // pinned view up.
        canvas.translate(getPaddingLeft(), getPaddingTop() + mTranslateY);
        mPinnedView.draw(canvas);
        if (mShadowDrawable != null) {
            // The shadow lies just below the pinned view and is mShadowHeight tall.
            mShadowDrawable.setBounds(0, mPinnedView.getHeight(), mPinnedView.getWidth(), mPinnedView.getHeight() + mShadowHeight);
            mShadowDrawable.draw(canvas);
        }
        canvas.restoreToCount(save);
    }
}
