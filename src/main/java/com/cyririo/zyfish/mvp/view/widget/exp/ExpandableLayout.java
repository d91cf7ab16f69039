package com.cyririo.zyfish.mvp.view.widget.exp;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * The content panel of a catch's detail, lying over the ExpandableHeader. Its top edge sits
 * between the min margin and the header's height (the max margin); a finger drags it (while its
 * list is at the top), and on release it goes all the way up or down once the drag passed the
 * threshold, else back where it was.
 */
public class ExpandableLayout extends FrameLayout {

    public interface OnExpandableLayoutScrollListener {
        void onExpandableLayoutScrollDirection(boolean scrollUp, boolean scrollDown);
    }

    public interface OnLayoutScrollListener {
        void onScrollDirection(boolean scrollUp, boolean scrollDown);

        /** The top edge moved; previous is the fully open margin, current the margin now. */
        void onScroll(int previous, int current);
    }

    /**
     * The margins are this view's top margin in pixels; the max is the header's height and is
     * never below the min.
     */
    private int mMinMargin;
    private int mMaxMargin;
    private int mThreshold;
    private boolean mAllowExpandable = true;
    private ExpandableHeader mHeader;
    private OnExpandableLayoutScrollListener mExpandableLayoutScrollListener;
    private OnLayoutScrollListener mLayoutScrollListener;

    private final int mTouchSlop;
    private float mDownY;
    private float mLastY;
    private int mDownMargin;
    private boolean mDragging;

    public ExpandableLayout(Context context) {
        this(context, null);
    }

    public ExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMinMargin(int minMargin) {
        mMinMargin = minMargin;
        // Raising the min pulls a panel that now sits above it down to the new min.
        if (getMargin() < minMargin) {
            setMargin(minMargin);
        }
    }

    public int getMaxMargin() {
        return mMaxMargin;
    }

    public void setThreshold(int threshold) {
        mThreshold = threshold;
    }

    /** false keeps the panel at the top (nothing to open onto). */
    public void setAllowExpandable(boolean allow) {
        mAllowExpandable = allow;
        // While the max is still 0 (no header height known yet), enabling leaves the margin as it
        // is; the header's height opens it later.
        if (allow && mMaxMargin > 0) {
            setMargin(mMaxMargin);
        } else if (!allow) {
            setMargin(mMinMargin);
        }
    }

    public void setOnExpandableLayoutScrollListener(OnExpandableLayoutScrollListener listener) {
        mExpandableLayoutScrollListener = listener;
    }

    public void setOnLayoutScrollListener(OnLayoutScrollListener listener) {
        mLayoutScrollListener = listener;
    }

    public void setUpWithHeader(ExpandableHeader header) {
        mHeader = header;
        header.attach(this);
        ViewGroup.LayoutParams lp = header.getLayoutParams();
        // Heights of 0 or below (wrap_content, match_parent, not set) are skipped;
        // ExpandableHeader.setHeight supplies the height later.
        if (lp != null && lp.height > 0) {
            onHeaderHeightChanged(lp.height);
        }
    }

    void onHeaderHeightChanged(int height) {
        mMaxMargin = Math.max(height, mMinMargin);
        setMargin(mAllowExpandable ? mMaxMargin : mMinMargin);
    }

    private int getMargin() {
        ViewGroup.LayoutParams lp = getLayoutParams();
        // 0 when the view has no margin params yet, e.g. before it is in a parent.
        return lp instanceof MarginLayoutParams ? ((MarginLayoutParams) lp).topMargin : 0;
    }

    private void setMargin(int margin) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (!(lp instanceof MarginLayoutParams)) {
            // Without margin params, nothing moves and no listener is told.
            return;
        }
        MarginLayoutParams mlp = (MarginLayoutParams) lp;
        int old = mlp.topMargin;
        // The margin is clamped to [min, max], or kept at min while expanding is off. Example: min
        // 0, max 600, request 650 gives 600.
        int upper = Math.max(mMinMargin, mAllowExpandable ? mMaxMargin : mMinMargin);
        mlp.topMargin = Math.max(mMinMargin, Math.min(margin, upper));
        if (mlp.topMargin != old) {
            setLayoutParams(mlp);
            // A smaller top margin means the panel moved up.
            boolean up = mlp.topMargin < old;
            if (mLayoutScrollListener != null) {
                mLayoutScrollListener.onScrollDirection(up, !up);
                // onScroll always gets the fully open margin as its first value, not the last
                // margin.
                mLayoutScrollListener.onScroll(mMaxMargin, mlp.topMargin);
            }
            if (mHeader != null) {
                mHeader.notifyScrollDirection(up, !up);
            }
        }
    }

    private boolean contentAtTop() {
        View list = findList(this);
        // canScrollVertically(-1) is true while the list can still scroll toward its top. No list
        // at all counts as at the top.
        return list == null || !list.canScrollVertically(-1);
    }

    private static View findList(View view) {
        // The first RecyclerView found depth-first decides whether the content is at its top.
        if (view instanceof RecyclerView) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findList(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen Y is used because the view itself moves while dragging; local Y would
                // shift with the margin.
                mDownY = ev.getRawY();
                mLastY = mDownY;
                mDownMargin = getMargin();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getRawY() - mDownY;
                if (Math.abs(dy) > mTouchSlop && mAllowExpandable) {
                    boolean down = dy > 0;
                    // Dragging down needs the list at its top and room to open. Dragging up only
                    // needs room above the min, whatever the list's scroll.
                    if ((down && contentAtTop() && getMargin() < mMaxMargin) || (!down && getMargin() > mMinMargin)) {
                        mDragging = true;
                        // The drag starts from this point, so the slop already moved is not added
                        // as a jump.
                        mLastY = ev.getRawY();
                        return true;
                    }
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                if (mDragging) {
                    // Each move adds only the step since the last event; setMargin clamps the
                    // result.
                    setMargin(getMargin() + (int) (ev.getRawY() - mLastY));
                    mLastY = ev.getRawY();
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    // The comparison is against the margin at touch down. Example: threshold 100,
                    // start 600. Releasing at 450 (-150) closes fully to the min; releasing at 550
                    // (-50) goes back to 600.
                    int moved = getMargin() - mDownMargin;
                    int target;
                    if (moved > mThreshold) {
                        target = mMaxMargin;
                    } else if (moved < -mThreshold) {
                        target = mMinMargin;
                    } else {
                        target = mDownMargin;
                    }
                    setMargin(target);
                    if (mExpandableLayoutScrollListener != null) {
                        // The direction is taken from the target against the start, so a return to
                        // the start reports neither up nor down.
                        mExpandableLayoutScrollListener.onExpandableLayoutScrollDirection(target < mDownMargin, target > mDownMargin);
                    }
                    return true;
                }
                break;
        }
        return super.onTouchEvent(ev) || mDragging;
    }
}
