/*
 * Item with no data that selects DingdanItemLayout as its row view.
 */
package com.cyririo.zyfish.fragment.listviewitem;

import com.cyririo.zyfish.fragment.baselistview.ZYListViewBaseItem;

public class DingdanItem extends ZYListViewBaseItem {
    @Override
    public Class layoutClass() {
        return DingdanItemLayout.class;
    }
}
