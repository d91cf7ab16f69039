/*
 * List item whose only data is a height, which FishMenTopItemLayout reads; layoutClass names that
 * class as the view that renders it.
 */
package com.cyririo.zyfish.fragment.listviewitem;

import com.cyririo.zyfish.fragment.baselistview.ZYListViewBaseItem;

public class FishMenTopItem extends ZYListViewBaseItem {

    private int topItemHeight ;

    public int getTopItemHeight() {
        return topItemHeight;
    }

    public void setTopItemHeight(int topItemHeight) {
        this.topItemHeight = topItemHeight;
    }

    @Override
    public Class layoutClass() {
        return FishMenTopItemLayout.class;
    }
}
