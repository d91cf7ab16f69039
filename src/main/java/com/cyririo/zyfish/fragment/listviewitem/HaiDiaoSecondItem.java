/*
 * List entry with no data of its own; layoutClass maps it to HaiDiaoSecondItemLayout as its row
 * view.
 */
package com.cyririo.zyfish.fragment.listviewitem;

import com.cyririo.zyfish.fragment.baselistview.ZYListViewBaseItem;

public class HaiDiaoSecondItem extends ZYListViewBaseItem {

    @Override
    public Class layoutClass() {
        return HaiDiaoSecondItemLayout.class;
    }

}
