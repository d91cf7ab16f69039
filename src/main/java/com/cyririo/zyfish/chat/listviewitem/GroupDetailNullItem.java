/*
 * Item for an empty spacer row; layoutClass names GroupDetailNullLayout as its view.
 */
package com.cyririo.zyfish.chat.listviewitem;

import com.cyririo.zyfish.fragment.baselistview.ZYListViewBaseItem;

public class GroupDetailNullItem extends ZYListViewBaseItem {

    @Override
    public Class layoutClass() {
        return GroupDetailNullLayout.class;
    }
}
