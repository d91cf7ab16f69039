/*
 * A LinearLayout that clears the will-not-draw flag in every constructor so the framework calls
 * its onDraw, which here only runs the default drawing.
 */
package com.cyririo.zyfish.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class NBMarkerRelativeView extends LinearLayout{


    public NBMarkerRelativeView(Context context) {
        super(context);
        this.setWillNotDraw(false);
    }

    public NBMarkerRelativeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setWillNotDraw(false);
    }

    public NBMarkerRelativeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs ,defStyle);
        this.setWillNotDraw(false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
}
