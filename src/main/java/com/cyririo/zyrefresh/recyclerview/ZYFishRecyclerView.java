package com.cyririo.zyrefresh.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * The RecyclerView that the refresh layouts hold (fish_recycler_refresh_layout).
 */
public class ZYFishRecyclerView extends RecyclerView {

    /**
     * Adds nothing to RecyclerView. The three constructors let it be made in code or from layout
     * XML.
     */
    public ZYFishRecyclerView(Context context) {
        super(context);
    }

    public ZYFishRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZYFishRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
