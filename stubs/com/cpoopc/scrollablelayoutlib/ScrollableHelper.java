// Stand-in for the ScrollableLayout library's com.cpoopc.scrollablelayoutlib.ScrollableHelper (not
// served): knows the scrollable view of the current page, so ScrollableLayout can tell whether that
// view is at its top.
package com.cpoopc.scrollablelayoutlib;

import android.view.View;

public class ScrollableHelper {

    public interface ScrollableContainer {
        View getScrollableView();
    }

    private ScrollableContainer currentContainer;

    public void setCurrentScrollableContainer(ScrollableContainer container) {
        this.currentContainer = container;
    }

    /** True when there is no scrollable view or it cannot scroll further up. */
    boolean isTop() {
        View view = currentContainer == null ? null : currentContainer.getScrollableView();
        return view == null || !view.canScrollVertically(-1);
    }
}
