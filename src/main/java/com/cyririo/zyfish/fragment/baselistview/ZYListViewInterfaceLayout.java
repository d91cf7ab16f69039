/*
 * Lets a row view receive the list item it should display.
 */
package com.cyririo.zyfish.fragment.baselistview;

public interface ZYListViewInterfaceLayout {

    public boolean shouldUpdateViewWithItem(ZYListViewItem item);
}
