package com.cyririo.zyfish.thirdparty.circleindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of dots under a ViewPager, one per page, the current page's dot filled.
 */
public class CircleIndicator extends View {

    private ViewPager mViewPager;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mRadius;
    private int mCurrent;

    public CircleIndicator(Context context) {
        this(context, null);
    }

    public CircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Dot radius is 4dp in pixels: 12px on a density-3 screen.
        mRadius = 4 * getResources().getDisplayMetrics().density;
    }

    public void setViewPager(ViewPager viewPager) {
        mViewPager = viewPager;
        // Starts on the pager's current page; later page selections move the filled dot.
        mCurrent = viewPager.getCurrentItem();
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mCurrent = position;
                invalidate();
            }
        });
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mViewPager == null || mViewPager.getAdapter() == null) {
            return;
        }
        int count = mViewPager.getAdapter().getCount();
        // Centre-to-centre distance is three radii, which leaves one radius of space between dots.
        float gap = mRadius * 3;
        // The row is centred: with 3 dots and a 12px gap, the first dot sits 12px left of the
        // middle.
        float startX = getWidth() / 2f - (count - 1) * gap / 2f;
        float cy = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            mPaint.setColor(i == mCurrent ? 0xffffffff : 0x80ffffff);
            canvas.drawCircle(startX + i * gap, cy, mRadius, mPaint);
        }
    }
}
