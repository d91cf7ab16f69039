package com.cyririo.zyfish.thirdparty.pickerview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The second wheel of the pickers, the one OnWheelChangedListener2 and OnWheelScrollListener2
 * report about; it turns like WheelView.
 */
public class WheelView2 extends WheelView {

    /**
     * Adds no behaviour of its own: each constructor passes straight to the matching WheelView
     * constructor.
     */
    public WheelView2(Context context) {
        super(context);
    }

    public WheelView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WheelView2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
