/*
 * A ToggleButton that always sizes itself to its background drawable's intrinsic size and ignores
 * the parent's measure specs.
 */
package com.cyririo.zyfish.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ToggleButton;

public class AppToggleButton extends ToggleButton {
    public AppToggleButton(Context context) {
        super(context, null);
    }

    public AppToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AppToggleButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A background is required; a drawable without an intrinsic size reports -1.
        Drawable ground = getBackground();
        setMeasuredDimension(ground.getIntrinsicWidth(), ground.getIntrinsicHeight());
    }
}
