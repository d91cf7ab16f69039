package com.cyririo.zyfish.ui.widget.emojicon;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * Dots under the emoji pages. The filled dot follows the pages as they are swiped, or, with
 * snap on, jumps once a page is selected.
 */
public class CirclePageIndicator extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mRadius;
    private ViewPager mViewPager;
    private boolean mSnap;
    private int mCurrentPage;
    private float mPageOffset;

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 3 dp in pixels. Dots are four radii apart, 12 dp from centre to centre.
        mRadius = 3 * getResources().getDisplayMetrics().density;
    }

    public void setSnap(boolean snap) {
        mSnap = snap;
        invalidate();
    }

    public void setViewPager(ViewPager viewPager) {
        mViewPager = viewPager;
        // Starts from the pager's current page, so the dot is right before any scroll happens.
        mCurrentPage = viewPager.getCurrentItem();
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // While dragging, position is the left page and positionOffset the fraction
                // towards the next, so the dot slides between dots.
                mCurrentPage = position;
                mPageOffset = positionOffset;
                invalidate();
            }

            @Override
            public void onPageSelected(int position) {
                // With snap on, onDraw reads getCurrentItem, so only a selection moves the dot.
                if (mSnap) {
                    mCurrentPage = position;
                    mPageOffset = 0;
                    invalidate();
                }
            }
        });
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Without an adapter there are no pages to count.
        if (mViewPager == null || mViewPager.getAdapter() == null) {
            return;
        }
        int count = mViewPager.getAdapter().getCount();
        float gap = mRadius * 4;
        // Centres the row. Example: 3 dots, gap 24 px and width 200 give startX = 100 - 24 = 76.
        float startX = getWidth() / 2f - (count - 1) * gap / 2f;
        float cy = getHeight() / 2f;
        mPaint.setColor(0xffcccccc);
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(startX + i * gap, cy, mRadius, mPaint);
        }
        float current = mSnap ? mViewPager.getCurrentItem() : mCurrentPage + mPageOffset;
        mPaint.setColor(0xff888888);
        canvas.drawCircle(startX + current * gap, cy, mRadius, mPaint);
    }
}
