/*
 * Item with no data of its own; its only job is to select CommonLoadingItemLayout as its row view.
 */
package com.cyririo.zyfish.fragment.listviewitem;

import com.cyririo.zyfish.fragment.baselistview.ZYListViewBaseItem;

public class CommonLoadingItem extends ZYListViewBaseItem {
    @Override
    public Class layoutClass() {
        return CommonLoadingItemLayout.class;
    }
}
