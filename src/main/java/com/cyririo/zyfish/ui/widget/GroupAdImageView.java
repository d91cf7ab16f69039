/*
 * An ImageView whose height is always 3/16 of the width offered by the parent's measure spec,
 * giving a fixed 16:3 banner shape.
 */
package com.cyririo.zyfish.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GroupAdImageView extends ImageView{
    public GroupAdImageView(Context context) {
        super(context);
    }

    public GroupAdImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GroupAdImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int measureWidth = MeasureSpec.getSize(widthMeasureSpec);
        // Multiplying before dividing keeps precision. For example, a width of 1080 gives 3240 /
        // 16 = 202 pixels of height in integer arithmetic.
        setMeasuredDimension(measureWidth, measureWidth * 3/16);
    }
}
