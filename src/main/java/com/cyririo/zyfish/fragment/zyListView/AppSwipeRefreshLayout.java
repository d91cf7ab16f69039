package com.cyririo.zyfish.fragment.zyListView;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

/**
 * The pull-to-refresh container of AppBannerListViewLayout: the support library's
 * SwipeRefreshLayout around the list.
 */
public class AppSwipeRefreshLayout extends SwipeRefreshLayout {

    public AppSwipeRefreshLayout(Context context) {
        super(context);
    }

    /**
     * This constructor is what lets the layout inflate it from XML.
     */
    public AppSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
