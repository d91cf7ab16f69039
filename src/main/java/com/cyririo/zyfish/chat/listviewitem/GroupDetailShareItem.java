/*
 * Item for the share row. It carries no data, and layoutClass names GroupDetailShareItemLayout as
 * its view.
 */
package com.cyririo.zyfish.chat.listviewitem;

import com.cyririo.zyfish.fragment.baselistview.ZYListViewBaseItem;

/**
 * 显示群聊详情的分享布局
 */
public class GroupDetailShareItem extends ZYListViewBaseItem {
    @Override
    public Class layoutClass() {
        return GroupDetailShareItemLayout.class;
    }
}
