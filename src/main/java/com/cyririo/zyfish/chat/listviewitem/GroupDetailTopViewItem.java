/*
 * Item for the top section of the group detail list. It carries no data and names
 * GroupDetailTopViewItemLayout as its view.
 */
package com.cyririo.zyfish.chat.listviewitem;

import com.cyririo.zyfish.fragment.baselistview.ZYListViewBaseItem;

/**
 * 显示群聊详情的顶部部分
 */
public class GroupDetailTopViewItem extends ZYListViewBaseItem {
    @Override
    public Class layoutClass() {
        return GroupDetailTopViewItemLayout.class;
    }
}
