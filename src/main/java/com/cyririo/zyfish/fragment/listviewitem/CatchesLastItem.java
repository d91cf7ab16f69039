/*
 * List item for the closing row of a catch, drawn by CatchesLastItemLayout.
 */
package com.cyririo.zyfish.fragment.listviewitem;

public class CatchesLastItem extends CatchesListViewItem {

    @Override
    public Class layoutClass() {
        return CatchesLastItemLayout.class;
    }
}
