package com.cyririo.zyfish.thirdparty.astuetz;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyririo.zyfish.R;

/**
 * A row of tabs over a ViewPager, one per page with the adapter's page title; the line under the
 * tabs follows the pager as it scrolls, and tapping a tab shows its page.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    private final PageListener mPageListener = new PageListener();
    private ViewPager.OnPageChangeListener mDelegatePageListener;

    protected LinearLayout mTabsContainer;
    protected ViewPager mPager;
    protected int mTabCount;
    protected int mCurrentPosition = 0;
    protected int mSelectedPosition = 0;
    private float mCurrentPositionOffset = 0f;

    private Paint mRectPaint;
    private int mIndicatorHeight;
    protected int mTextColor;
    protected int mSelectedTextColor;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The tabs stretch to fill the strip when they are narrower than it.
        setFillViewport(true);
        // A ViewGroup skips onDraw by default, and the indicator line is drawn there.
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        mTabsContainer = new LinearLayout(context);
        mTabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(mTabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIndicatorHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
        mRectPaint = new Paint();
        mRectPaint.setAntiAlias(true);
        mRectPaint.setColor(getResources().getColor(R.color.zy_tab_indicator));
        mTextColor = getResources().getColor(R.color.zy_tab_text_normal);
        mSelectedTextColor = mTextColor;
    }

    public void setViewPager(ViewPager pager) {
        mPager = pager;
        // mPager is assigned before this check. Give the pager its adapter before calling.
        if (pager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        pager.addOnPageChangeListener(mPageListener);
        notifyDataSetChanged();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mDelegatePageListener = listener;
    }

    public void setIndicatorColor(int indicatorColor) {
        mRectPaint.setColor(indicatorColor);
        invalidate();
    }

    /**
     * Rebuilds every tab; call it again after the adapter's page count or titles change.
     */
    protected void notifyDataSetChanged() {
        mTabsContainer.removeAllViews();
        PagerAdapter adapter = mPager.getAdapter();
        mTabCount = adapter.getCount();
        for (int i = 0; i < mTabCount; i++) {
            CharSequence title = adapter.getPageTitle(i);
            addTab(i, title == null ? "" : title.toString());
        }
        // The tabs start from the pager's own page, which need not be 0.
        mCurrentPosition = mPager.getCurrentItem();
        mSelectedPosition = mCurrentPosition;
        updateTabStyles();
    }

    private void addTab(final int position, String title) {
        TextView tab = new TextView(getContext());
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setSingleLine();
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        tab.setPadding(padding, 0, padding, 0);
        tab.setFocusable(true);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onTabClick(position);
            }
        });
        // Zero width with weight 1 gives every tab an equal share of the strip.
        mTabsContainer.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f));
    }

    /**
     * Subclasses can override this to see taps before the page changes.
     */
    protected void onTabClick(int position) {
        mPager.setCurrentItem(position);
    }

    protected void updateTabStyles() {
        for (int i = 0; i < mTabCount; i++) {
            View v = mTabsContainer.getChildAt(i);
            if (v instanceof TextView) {
                ((TextView) v).setTextColor(i == mSelectedPosition ? mSelectedTextColor : mTextColor);
            }
        }
    }

    private void scrollToChild(int position, int offset) {
        if (mTabCount == 0) {
            return;
        }
        View child = mTabsContainer.getChildAt(position);
        if (child != null) {
            // Centres the tab plus offset in the strip. For example, a tab at 300 that is 100 wide
            // in a strip 400 wide gives a scroll of 150. The scroll view clamps the value to its
            // range.
            scrollTo(child.getLeft() + offset - getWidth() / 2 + child.getWidth() / 2, 0);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isInEditMode() || mTabCount == 0) {
            return;
        }
        View currentTab = mTabsContainer.getChildAt(mCurrentPosition);
        if (currentTab == null) {
            return;
        }
        float lineLeft = currentTab.getLeft();
        float lineRight = currentTab.getRight();
        // While scrolling towards the next tab, the line is interpolated between the two. At
        // offset 0.25 from 0..100 to 100..200, it spans 25..125.
        if (mCurrentPositionOffset > 0f && mCurrentPosition < mTabCount - 1) {
            View nextTab = mTabsContainer.getChildAt(mCurrentPosition + 1);
            lineLeft = mCurrentPositionOffset * nextTab.getLeft() + (1f - mCurrentPositionOffset) * lineLeft;
            lineRight = mCurrentPositionOffset * nextTab.getRight() + (1f - mCurrentPositionOffset) * lineRight;
        }
        int height = getHeight();
        // The line sits along the bottom edge and is mIndicatorHeight (2 dp) tall.
        canvas.drawRect(lineLeft, height - mIndicatorHeight, lineRight, height, mRectPaint);
    }

    private class PageListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // mCurrentPosition follows the scroll, so the line moves with the finger. The text
            // colour follows mSelectedPosition, which changes only in onPageSelected.
            mCurrentPosition = position;
            mCurrentPositionOffset = positionOffset;
            View child = mTabsContainer.getChildAt(position);
            scrollToChild(position, child == null ? 0 : (int) (positionOffset * child.getWidth()));
            invalidate();
            if (mDelegatePageListener != null) {
                mDelegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                // When scrolling stops, the strip snaps to centre the pager's current tab.
                scrollToChild(mPager.getCurrentItem(), 0);
            }
            if (mDelegatePageListener != null) {
                mDelegatePageListener.onPageScrollStateChanged(state);
            }
        }

        @Override
        public void onPageSelected(int position) {
            mSelectedPosition = position;
            mCurrentPosition = position;
            mCurrentPositionOffset = 0f;
            updateTabStyles();
            invalidate();
            if (mDelegatePageListener != null) {
                mDelegatePageListener.onPageSelected(position);
            }
        }
    }
}
