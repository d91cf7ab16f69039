/*
 * Makes a TextView act as though it always has focus, so behaviour that depends on focus, such as
 * marquee scrolling, stays active without the view taking real focus.
 */
package com.cyririo.zyfish.mvp.view.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.TextView;

public class AlwaysMarqueeTextView extends TextView {

    public AlwaysMarqueeTextView(Context context) {
        super(context);
    }

    public AlwaysMarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AlwaysMarqueeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override public boolean isFocused() {
        return true;
    }

    /**
     * Focus changes are ignored, so losing real focus cannot turn off what isFocused keeps
     * enabled. The lint check for the missing super call is suppressed for this.
     */
    @SuppressLint("MissingSuperCall")
    @Override protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        // Do nothing
    }
}
