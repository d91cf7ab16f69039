/*
 * An ImageView whose height is set to half of the width that the superclass measured, giving a 2:1
 * shape.
 */
package com.cyririo.zyfish.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class HalfSquareImageView extends ImageView{


    public HalfSquareImageView(Context context) {
        super(context);
    }

    public HalfSquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HalfSquareImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // This uses the width measured by super.onMeasure rather than the spec size, so the
        // content and padding affect it. For example, a width of 725 gives 362 in integer
        // division.
        int measureWidth = getMeasuredWidth();
        setMeasuredDimension(measureWidth, measureWidth / 2);
    }
}
