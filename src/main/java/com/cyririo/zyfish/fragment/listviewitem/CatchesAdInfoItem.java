/*
 * Catches row model whose view is CatchesAdInfoItemLayout, which shows the first ad entry.
 */
package com.cyririo.zyfish.fragment.listviewitem;

public class CatchesAdInfoItem extends CatchesListViewItem {

    @Override
    public Class layoutClass() {
        return CatchesAdInfoItemLayout.class;
    }
}
