/*
 * Holds a long value beside the displayed text. The value is stored and returned as given, and the
 * class itself never formats or shows it.
 */
package com.cyririo.zyfish.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class TimeTextView extends TextView{

    /**
     * Defaults to 0 until setOriginTime is called, and it has no effect on the text shown.
     */
    private long originTime;

    public TimeTextView(Context context, AttributeSet attrs,
                        int defStyle) {
        super(context, attrs, defStyle);
    }

    public TimeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TimeTextView(Context context) {
        super(context);
    }

    public long getOriginTime() {
        return originTime;
    }

    public void setOriginTime(long originTime) {
        this.originTime = originTime;
    }
}
