/*
 * Catches list item that selects NewToolsItemLayout as its row view.
 */
package com.cyririo.zyfish.fragment.listviewitem;

public class NewToolsItem extends CatchesListViewItem {

    @Override
    public Class layoutClass() {
        return NewToolsItemLayout.class;
    }
}
