/*
 * List entry with no data of its own, whose layoutClass points the list at AtHaoyouTipsItemLayout.
 */
package com.cyririo.zyfish.fragment.listviewitem;

import com.cyririo.zyfish.fragment.baselistview.ZYListViewBaseItem;

public class AtHaoyouTipsItem extends ZYListViewBaseItem{
    public AtHaoyouTipsItem() {
    }

    @Override
    public Class layoutClass() {
        return AtHaoyouTipsItemLayout.class;
    }
}
