/*
 * A list item with no data whose only role is to name HaiDiaoFristItemLayout as its row view.
 */
package com.cyririo.zyfish.fragment.listviewitem;

import com.cyririo.zyfish.fragment.baselistview.ZYListViewBaseItem;

public class HaiDiaoFirstItem extends ZYListViewBaseItem {
    public Class layoutClass() {
        return HaiDiaoFristItemLayout.class;
    }
}
