package com.cyririo.zyrefresh.uihandle;

import android.view.View;

import com.cyririo.zyrefresh.refreshlayout.ZYFrameLayout;

/**
 * The usual answer to ZYHandler.checkCanDoRefresh: the content may be pulled down once it is
 * scrolled to its top.
 */
public abstract class ZYDefaultHandler implements ZYHandler {

    /**
     * True while the view can still scroll towards its top (so a downward move belongs to it).
     */
    public static boolean canChildScrollUp(View view) {
        if (view == null) {
            return false;
        }
        // -1 asks about scrolling upward, towards the start of the content.
        return view.canScrollVertically(-1);
    }

    /**
     * frame and header are not used. Only the content's scroll decides.
     */
    public static boolean checkContentCanBePulledDown(ZYFrameLayout frame, View content, View header) {
        return !canChildScrollUp(content);
    }
}
