package com.cyririo.zyrefresh.uihandle;

import android.view.View;

import com.cyririo.zyrefresh.refreshlayout.ZYFrameLayout;

/**
 * The screen's side of a pull-to-refresh: it says whether the content may be pulled down now,
 * and it loads the data once the refresh begins.
 */
public interface ZYHandler {

    /**
     * Asked on each downward move; false leaves the move to the content (for example a list that
     * is not at its top).
     */
    boolean checkCanDoRefresh(ZYFrameLayout frame, View content, View header);

    /**
     * Called once a pull passes the refresh offset and is released, or on autoRefresh. The
     * screen calls refreshComplete on the frame when its data has arrived.
     */
    void onRefreshBegin(ZYFrameLayout frame);
}
