/*
 * CatchesListViewItem variant whose only change is to render through BangdanNullLayout.
 */
package com.cyririo.zyfish.fragment.listviewitem;

public class BangdanNullItem extends CatchesListViewItem {
    @Override
    public Class layoutClass() {
        return BangdanNullLayout.class;
    }
}
