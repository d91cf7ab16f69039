/*
 * Data-less list item that returns SelectFishNullLayout as the view class for a placeholder fish
 * row.
 */
package com.cyririo.zyfish.fragment.listviewitem;

import com.cyririo.zyfish.fragment.baselistview.ZYListViewBaseItem;

public class SelectFishNullItem extends ZYListViewBaseItem {
    @Override
    public Class layoutClass() {
        return SelectFishNullLayout.class;
    }

}
