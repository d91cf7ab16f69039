package com.cyririo.zyfish.mvp.view.widget.exp;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * The media area at the top of a catch's detail; the ExpandableLayout set up with it slides over
 * it. Its height is the layout's fully open position.
 */
public class ExpandableHeader extends FrameLayout {

    public interface OnExpandableHeaderScrollerListener {
        void onExpandableHeaderLayoutScrollDirection(boolean scrollUp, boolean scrollDown);
    }

    private int mThreshold;
    private OnExpandableHeaderScrollerListener mListener;
    private ExpandableLayout mLayout;

    public ExpandableHeader(Context context) {
        super(context);
    }

    public ExpandableHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setThreshold(int threshold) {
        mThreshold = threshold;
    }

    int getThreshold() {
        return mThreshold;
    }

    public void setOnExpandableHeaderScrollerListener(OnExpandableHeaderScrollerListener listener) {
        mListener = listener;
    }

    /**
     * Called by ExpandableLayout.setUpWithHeader; from then on, height changes reach that layout.
     */
    void attach(ExpandableLayout layout) {
        mLayout = layout;
    }

    /** Sets the header's height; the layout set up with it opens down to it. */
    public void setHeight(int height) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        // Before the header has layout params (not yet in a parent), only the layout is told the
        // new height.
        if (lp != null) {
            lp.height = height;
            setLayoutParams(lp);
        }
        if (mLayout != null) {
            mLayout.onHeaderHeightChanged(height);
        }
    }

    /* the layout moved the header's visible part up or down */
    void notifyScrollDirection(boolean scrollUp, boolean scrollDown) {
        if (mListener != null) {
            mListener.onExpandableHeaderLayoutScrollDirection(scrollUp, scrollDown);
        }
    }
}
