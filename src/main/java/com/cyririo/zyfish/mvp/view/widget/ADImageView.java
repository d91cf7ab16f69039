/*
 * Keeps an ImageView at a fixed width-to-height ratio. When the parent fixes exactly one side,
 * onMeasure turns the other side into an exact size too, and setRatio changes the ratio that later
 * measures use.
 */
package com.cyririo.zyfish.mvp.view.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class ADImageView extends ImageView {
    /**
     * Width divided by height. The default 5 makes the view five times as wide as it is tall, and
     * zero turns the adjustment off.
     */
    private float ratio = 5f;

    public ADImageView(Context context) {
        super(context);
    }

    public ADImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ADImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setRatio(float ratio)
    {
        this.ratio = ratio;
    }

    /**
     * When only one dimension is exact, derives the other from it using the width/height ratio.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        final int specWidthMode = MeasureSpec.getMode(widthMeasureSpec);
        final int specHeightMode = MeasureSpec.getMode(heightMeasureSpec);

        int specWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int specHeight = MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();
        if (specWidthMode == MeasureSpec.EXACTLY && specHeightMode != MeasureSpec.EXACTLY
                && ratio != 0)
        {
            // Example: an exact width of 500 with no padding and ratio 5 gives a height of
            // (int)(500 / 5 + 0.5) = 100. The + 0.5 rounds to the nearest pixel.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(
                    (int) (specWidth / ratio + 0.5f), MeasureSpec.EXACTLY);
        }
        else if (specWidthMode != MeasureSpec.EXACTLY && specHeightMode == MeasureSpec.EXACTLY
                && ratio != 0)
        {
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(
                    (int) (specHeight * ratio + 0.5f), MeasureSpec.EXACTLY);
        }
        // When both sides or neither side are exact, the specs pass through unchanged.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
