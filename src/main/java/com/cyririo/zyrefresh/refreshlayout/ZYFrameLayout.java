/*
 * Lays out a header above one content view and moves both by the same vertical offset, which the
 * ZYIndicator keeps as the current position. dispatchTouchEvent feeds each move to the indicator
 * and, when the pull is its own, shifts the views through movePos and updatePos, cancelling the
 * content's gesture. updatePos also drives the status cycle INIT, PREPARE, LOADING, COMPLETE and
 * back to INIT, and tells every ZYUIHandler of each step. On release, and after refreshComplete,
 * the ScrollChecker animates the offset to the header height or to 0, through the same updatePos
 * path.
 */
package com.cyririo.zyrefresh.refreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Scroller;

import com.cyririo.zyrefresh.indicator.ZYIndicator;
import com.cyririo.zyrefresh.uihandle.ZYHandler;
import com.cyririo.zyrefresh.uihandle.ZYUIHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Pull-to-refresh container: a header (setHeaderView) above one content view (the child given in
 * the layout). Pulling the content down past the refresh offset and letting go starts the
 * refresh: the ZYHandler's onRefreshBegin runs and the header stays shown until refreshComplete.
 */
public class ZYFrameLayout extends FrameLayout {

    /**
     * Status cycle: INIT at rest, PREPARE once pulled away from 0, LOADING while the refresh runs,
     * COMPLETE from refreshComplete until the offset is back at 0.
     */
    public final static byte PTR_STATUS_INIT = 1;
    public final static byte PTR_STATUS_PREPARE = 2;
    public final static byte PTR_STATUS_LOADING = 3;
    public final static byte PTR_STATUS_COMPLETE = 4;

    /**
     * Scroll durations in milliseconds: the first settles at the header height while loading, the
     * second takes the header back to 0 and runs autoRefresh's slide.
     */
    private static final int DURATION_TO_CLOSE = 200;
    private static final int DURATION_TO_CLOSE_HEADER = 300;

    private byte mStatus = PTR_STATUS_INIT;
    private View mHeaderView;
    private View mContent;
    private ZYHandler mPtrHandler;
    private List<ZYUIHandler> mPtrUIHandlers = new ArrayList<>();
    private ZYIndicator mPtrIndicator = new ZYIndicator();
    private ScrollChecker mScrollChecker;

    private boolean mPullToRefresh = false;
    /**
     * Lets a new pull during COMPLETE start the next cycle without waiting for the header to reach
     * 0.
     */
    private boolean mEnabledNextPtrAtOnce = false;
    private boolean mDisableWhenHorizontalMove = false;
    private boolean mShouldInterceptTouchEvent = false;
    private boolean mAutoRefresh = false;

    private int mTouchSlop;
    private float mDownX;
    private float mDownY;
    /**
     * Per-gesture flags, cleared on every ACTION_DOWN.
     */
    private boolean mPreventForHorizontal = false;
    private boolean mMovedVertically = false;
    private boolean mHasSentCancelEvent = false;

    public ZYFrameLayout(Context context) {
        super(context);
        init();
    }

    public ZYFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ZYFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        mScrollChecker = new ScrollChecker();
    }

    /**
     * The header is the first child; the layout's own child becomes the content.
     */
    public void setHeaderView(View header) {
        if (mHeaderView != null && header != null && mHeaderView != header) {
            removeView(mHeaderView);
        }
        ViewGroup.LayoutParams lp = header.getLayoutParams();
        if (lp == null) {
            // Inside a FrameLayout, LayoutParams is FrameLayout's margin-aware class, so
            // onLayout's cast to MarginLayoutParams holds for this default too.
            lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            header.setLayoutParams(lp);
        }
        mHeaderView = header;
        // Index 0 keeps the header first; findContent scans from the last child, so the content
        // stays the last non-header child.
        addView(header, 0);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findContent();
    }

    /**
     * Picks the last child that is not the header: with a layout child C and a header H added at
     * 0, the children are H, C and C is chosen.
     */
    private void findContent() {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (child != mHeaderView) {
                mContent = child;
                return;
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mHeaderView != null) {
            // The measured header height is the position a running refresh settles at, in
            // onRelease and autoRefresh.
            mPtrIndicator.setHeaderHeight(mHeaderView.getMeasuredHeight());
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (mContent == null) {
            findContent();
        }
        // The header's bottom edge sits on the content's top edge. With a 120 px header and offset
        // 0 the header's top is -120, fully hidden; at offset 120 its top is 0 and the content
        // starts 120 px down.
        int offset = mPtrIndicator.getCurrentPosY();
        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        if (mHeaderView != null) {
            MarginLayoutParams lp = (MarginLayoutParams) mHeaderView.getLayoutParams();
            int l = paddingLeft + lp.leftMargin;
            int t = paddingTop + lp.topMargin + offset - mHeaderView.getMeasuredHeight();
            mHeaderView.layout(l, t, l + mHeaderView.getMeasuredWidth(), t + mHeaderView.getMeasuredHeight());
        }
        if (mContent != null) {
            MarginLayoutParams lp = (MarginLayoutParams) mContent.getLayoutParams();
            int l = paddingLeft + lp.leftMargin;
            int t = paddingTop + lp.topMargin + offset;
            mContent.layout(l, t, l + mContent.getMeasuredWidth(), t + mContent.getMeasuredHeight());
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        // Without both views, or when disabled, the frame acts as a plain FrameLayout.
        if (!isEnabled() || mContent == null || mHeaderView == null) {
            return super.dispatchTouchEvent(e);
        }
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mHasSentCancelEvent = false;
                mPreventForHorizontal = false;
                mMovedVertically = false;
                mDownX = e.getX();
                mDownY = e.getY();
                mPtrIndicator.onPressDown(e.getX(), e.getY());
                // A new touch stops any running return animation, so the finger takes over from
                // where the header is.
                mScrollChecker.abort();
                if (mShouldInterceptTouchEvent && getParent() != null) {
                    // keep a parent ViewPager from taking the list's moves
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                super.dispatchTouchEvent(e);
                // The content still gets the down, and true keeps the rest of the gesture coming
                // to this frame.
                return true;
            case MotionEvent.ACTION_MOVE:
                float offsetY = mPtrIndicator.onMove(e.getX(), e.getY());
                float dx = e.getX() - mDownX;
                float dy = e.getY() - mDownY;
                // The sideways lock is decided only before any vertical move; once set, all
                // further moves of this gesture go straight to the content.
                if (mDisableWhenHorizontalMove && !mMovedVertically && !mPreventForHorizontal
                        && Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy)) {
                    mPreventForHorizontal = true;
                }
                if (mPreventForHorizontal) {
                    return super.dispatchTouchEvent(e);
                }
                if (Math.abs(dy) > mTouchSlop) {
                    mMovedVertically = true;
                }
                boolean moveDown = offsetY > 0;
                boolean canMoveUp = mPtrIndicator.getCurrentPosY() > 0;
                // A pull down from rest needs a handler that allows it, so with no ZYHandler set
                // the frame never starts a pull.
                if (moveDown && mPtrIndicator.getCurrentPosY() == 0
                        && (mPtrHandler == null || !mPtrHandler.checkCanDoRefresh(this, mContent, mHeaderView))) {
                    return super.dispatchTouchEvent(e);
                }
                // Equivalent to moving down or header still showing: upward moves are taken only
                // while the header is out, and every taken move cancels the content's gesture
                // once.
                if ((!moveDown && canMoveUp) || moveDown) {
                    movePos(offsetY);
                    sendCancelEvent(e);
                    return true;
                }
                return super.dispatchTouchEvent(e);
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // When the header is out, onRelease settles it; true is returned only if the
                // content was cancelled, so it never gets an up after its cancel.
                mPtrIndicator.onRelease();
                if (mPtrIndicator.getCurrentPosY() > 0) {
                    onRelease();
                    if (mHasSentCancelEvent) {
                        return true;
                    }
                }
                return super.dispatchTouchEvent(e);
        }
        return super.dispatchTouchEvent(e);
    }

    /* the content loses the gesture once the header moves */
    private void sendCancelEvent(MotionEvent e) {
        if (mHasSentCancelEvent) {
            return;
        }
        mHasSentCancelEvent = true;
        MotionEvent cancel = MotionEvent.obtain(e);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        super.dispatchTouchEvent(cancel);
        cancel.recycle();
    }

    private void movePos(float deltaY) {
        // The float step is truncated toward zero (2.7 moves 2 px), and the result is clamped so
        // the offset never goes below 0.
        int to = mPtrIndicator.getCurrentPosY() + (int) deltaY;
        if (to < 0) {
            to = 0;
        }
        updatePos(to);
    }

    /**
     * The one place the offset changes: status moves first, then both views shift by the
     * difference, then the UI handlers hear the new position, and last come the refresh and reset
     * checks that depend on it.
     */
    private void updatePos(int to) {
        int current = mPtrIndicator.getCurrentPosY();
        if (to == current) {
            return;
        }
        boolean isUnderTouch = mPtrIndicator.isUnderTouch();
        // A new pull while the header is still going back: the animation stops, listeners get a
        // reset and then a prepare, and the pull goes on from the current offset.
        if (mStatus == PTR_STATUS_COMPLETE && mEnabledNextPtrAtOnce && isUnderTouch && to > current) {
            // a new pull while the header is still going back
            mScrollChecker.abort();
            notifyReset();
            mStatus = PTR_STATUS_PREPARE;
            for (ZYUIHandler handler : mPtrUIHandlers) {
                handler.onUIRefreshPrepare(this);
            }
        }
        // Leaving 0 from rest is what enters PREPARE, whether the move comes from a finger or from
        // the ScrollChecker.
        if (current == 0 && to > 0 && mStatus == PTR_STATUS_INIT) {
            mStatus = PTR_STATUS_PREPARE;
            for (ZYUIHandler handler : mPtrUIHandlers) {
                handler.onUIRefreshPrepare(this);
            }
        }
        mPtrIndicator.setCurrentPos(to);
        int change = to - current;
        if (mHeaderView != null) {
            // Shifting by the difference moves the views without a new layout; onLayout later
            // places them at the same offset.
            mHeaderView.offsetTopAndBottom(change);
        }
        if (mContent != null) {
            mContent.offsetTopAndBottom(change);
        }
        invalidate();
        for (ZYUIHandler handler : mPtrUIHandlers) {
            handler.onUIPositionChange(this, isUnderTouch, mStatus, mPtrIndicator);
        }
        // In pull-to-refresh mode the refresh starts during the pull, as soon as the offset passes
        // the refresh offset.
        if (mPullToRefresh && isUnderTouch && mStatus == PTR_STATUS_PREPARE && mPtrIndicator.isOverOffsetToRefresh()) {
            tryToPerformRefresh();
        }
        // Back at 0 with no finger down, a finished refresh or a pull that never started one
        // returns to INIT.
        if (to == 0 && !isUnderTouch && (mStatus == PTR_STATUS_COMPLETE || mStatus == PTR_STATUS_PREPARE)) {
            notifyReset();
        }
    }

    /**
     * Pulled to 200 px with a 120 px header and past the refresh offset: status becomes LOADING
     * and the header settles at 120 in 200 ms. Short of the offset it stays PREPARE, scrolls to 0
     * in 300 ms, and updatePos resets it there.
     */
    private void onRelease() {
        tryToPerformRefresh();
        if (mStatus == PTR_STATUS_LOADING) {
            mScrollChecker.tryToScrollTo(mPtrIndicator.getHeaderHeight(), DURATION_TO_CLOSE);
        } else {
            mScrollChecker.tryToScrollTo(0, DURATION_TO_CLOSE_HEADER);
        }
    }

    /**
     * Only a PREPARE pull can start a refresh; an auto refresh goes ahead whatever the offset.
     */
    private void tryToPerformRefresh() {
        if (mStatus != PTR_STATUS_PREPARE) {
            return;
        }
        if (mPtrIndicator.isOverOffsetToRefresh() || mAutoRefresh) {
            mStatus = PTR_STATUS_LOADING;
            performRefresh();
        }
    }

    /**
     * UI handlers hear of the refresh before the ZYHandler's onRefreshBegin runs.
     */
    private void performRefresh() {
        for (ZYUIHandler handler : mPtrUIHandlers) {
            handler.onUIRefreshBegin(this);
        }
        if (mPtrHandler != null) {
            mPtrHandler.onRefreshBegin(this);
        }
    }

    /**
     * Also clears the auto refresh flag, so isAutoRefresh stays true from autoRefresh until the
     * next reset.
     */
    private void notifyReset() {
        mStatus = PTR_STATUS_INIT;
        mAutoRefresh = false;
        for (ZYUIHandler handler : mPtrUIHandlers) {
            handler.onUIReset(this);
        }
    }

    /**
     * Ends a refresh: the header goes back up and the frame is ready for the next pull.
     */
    public final void refreshComplete() {
        // Ignored unless loading. With a finger still down the header stays put; the later release
        // scrolls it to 0, since status is no longer LOADING, and updatePos resets at 0.
        if (mStatus != PTR_STATUS_LOADING) {
            return;
        }
        mStatus = PTR_STATUS_COMPLETE;
        for (ZYUIHandler handler : mPtrUIHandlers) {
            handler.onUIRefreshComplete(this);
        }
        if (!mPtrIndicator.isUnderTouch()) {
            if (mPtrIndicator.getCurrentPosY() == 0) {
                notifyReset();
            } else {
                mScrollChecker.tryToScrollTo(0, DURATION_TO_CLOSE_HEADER);
            }
        }
    }

    /**
     * Starts a refresh without a pull: the header slides down and onRefreshBegin runs at once.
     */
    public void autoRefresh() {
        // Only from rest. Status is LOADING before the posted scroll takes its first step, so
        // onRefreshBegin runs before the header moves and updatePos's PREPARE checks do not fire
        // during the slide.
        if (mStatus != PTR_STATUS_INIT) {
            return;
        }
        mAutoRefresh = true;
        mStatus = PTR_STATUS_PREPARE;
        for (ZYUIHandler handler : mPtrUIHandlers) {
            handler.onUIRefreshPrepare(this);
        }
        mScrollChecker.tryToScrollTo(mPtrIndicator.getHeaderHeight(), DURATION_TO_CLOSE_HEADER);
        mStatus = PTR_STATUS_LOADING;
        performRefresh();
    }

    public boolean isAutoRefresh() {
        return mAutoRefresh;
    }

    public void setPtrHandler(ZYHandler ptrHandler) {
        mPtrHandler = ptrHandler;
    }

    public void addPtrUIHandler(ZYUIHandler ptrUIHandler) {
        // Null and already added handlers are skipped, so each is told once per event.
        if (ptrUIHandler != null && !mPtrUIHandlers.contains(ptrUIHandler)) {
            mPtrUIHandlers.add(ptrUIHandler);
        }
    }

    /**
     * true: the refresh starts as soon as the pull passes the offset, without waiting for release.
     */
    public void setPullToRefresh(boolean pullToRefresh) {
        mPullToRefresh = pullToRefresh;
    }

    public boolean isPullToRefresh() {
        return mPullToRefresh;
    }

    public void setEnabledNextPtrAtOnce(boolean enable) {
        mEnabledNextPtrAtOnce = enable;
    }

    /**
     * true: a move that starts sideways goes to the content (e.g. a horizontal pager) and pulls nothing.
     */
    public void disableWhenHorizontalMove(boolean disable) {
        mDisableWhenHorizontalMove = disable;
    }

    /**
     * true: on touch down the parent (a ViewPager) is asked not to take the moves away.
     */
    public void setShouldInterceptTouchEvent(boolean shouldIntercept) {
        mShouldInterceptTouchEvent = shouldIntercept;
    }

    public int getOffsetToRefresh() {
        return mPtrIndicator.getOffsetToRefresh();
    }

    public int getHeaderHeight() {
        return mPtrIndicator.getHeaderHeight();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops a scroll still posted for the next frame.
        mScrollChecker.abort();
    }

    /* moves the header to a position over a few frames */
    private class ScrollChecker implements Runnable {
        private Scroller mScroller = new Scroller(getContext());
        private boolean mIsRunning = false;
        private int mLastY;

        @Override
        public void run() {
            // The last step goes to the exact final position through updatePos, so truncated steps
            // leave no remainder and the reset check at 0 still runs.
            boolean finish = !mScroller.computeScrollOffset() || mScroller.isFinished();
            int curY = mScroller.getCurrY();
            int deltaY = curY - mLastY;
            mLastY = curY;
            if (finish) {
                mIsRunning = false;
                updatePos(mScroller.getFinalY());
            } else {
                // Intermediate steps go through movePos, which clamps at 0.
                movePos(deltaY);
                postOnAnimation(this);
            }
        }

        /**
         * Does nothing when no scroll is running.
         */
        void abort() {
            if (mIsRunning) {
                removeCallbacks(this);
                if (!mScroller.isFinished()) {
                    mScroller.forceFinished(true);
                }
                mIsRunning = false;
            }
        }

        void tryToScrollTo(int to, int duration) {
            int from = mPtrIndicator.getCurrentPosY();
            // No scroll, and no final updatePos, when the offset is already at the target.
            if (from == to) {
                return;
            }
            abort();
            // Starting mLastY at the current offset makes the first step relative to it. From 200
            // to 120 the scroll covers dy -80.
            mLastY = from;
            mScroller.startScroll(0, from, 0, to - from, duration);
            mIsRunning = true;
            postOnAnimation(this);
        }
    }
}
