package com.cyririo.zyfish.thirdparty.sticky;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * ScrollView that tells its callbacks each time it scrolls (to keep a view stuck at its top).
 */
public class StickyScrollView extends ScrollView {

    public interface Callbacks {
        /** Called after each scroll; true when the callback handled it. */
        boolean onScrollChanged();
    }

    /**
     * Called in the order added; an object added twice is called twice.
     */
    private final List<Callbacks> mCallbacks = new ArrayList<>();

    public StickyScrollView(Context context) {
        super(context);
    }

    public StickyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StickyScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void addCallbacks(Callbacks callbacks) {
        mCallbacks.add(callbacks);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Runs after the scroll offset is updated, so getScrollY() already returns the new value.
        // The callbacks' return values are ignored.
        super.onScrollChanged(l, t, oldl, oldt);
        for (Callbacks callbacks : mCallbacks) {
            callbacks.onScrollChanged();
        }
    }
}
