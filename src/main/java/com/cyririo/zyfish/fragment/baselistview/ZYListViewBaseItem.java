/*
 * A default list item whose row view is a plain ZYListViewItemLinearLayout.
 */
package com.cyririo.zyfish.fragment.baselistview;

public class ZYListViewBaseItem implements ZYListViewItem {

    @Override
    public Class layoutClass() {
        return ZYListViewItemLinearLayout.class;
    }
}
