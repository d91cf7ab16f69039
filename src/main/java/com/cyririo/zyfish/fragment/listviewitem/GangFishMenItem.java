/*
 * Pairs a list item that carries no data with GangFishMenItemLayout, the view class that renders
 * it.
 */
package com.cyririo.zyfish.fragment.listviewitem;

import com.cyririo.zyfish.fragment.baselistview.ZYListViewBaseItem;

public class GangFishMenItem extends ZYListViewBaseItem {
    @Override
    public Class layoutClass() {
        return GangFishMenItemLayout.class;
    }
}
