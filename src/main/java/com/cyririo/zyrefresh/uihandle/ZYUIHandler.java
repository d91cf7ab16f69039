package com.cyririo.zyrefresh.uihandle;

import com.cyririo.zyrefresh.indicator.ZYIndicator;
import com.cyririo.zyrefresh.refreshlayout.ZYFrameLayout;

/**
 * Follows the states of a ZYFrameLayout (headers and screens that animate with the pull).
 */
public interface ZYUIHandler {

    /** The header went back to the top and the frame is idle again. */
    void onUIReset(ZYFrameLayout frame);

    /** A pull started from the idle state. */
    void onUIRefreshPrepare(ZYFrameLayout frame);

    /** The refresh began (ZYHandler.onRefreshBegin runs right after). */
    void onUIRefreshBegin(ZYFrameLayout frame);

    /** refreshComplete was called; the header goes back. */
    void onUIRefreshComplete(ZYFrameLayout frame);

    /**
     * The header moved; status is one of the ZYFrameLayout.PTR_STATUS_* values.
     */
    void onUIPositionChange(ZYFrameLayout frame, boolean isUnderTouch, byte status, ZYIndicator indicator);
}
