/*
 * A list row with no data, paired with TipsFishMenItemLayout, which inflates a fixed resource.
 */
package com.cyririo.zyfish.fragment.listviewitem;

import com.cyririo.zyfish.fragment.baselistview.ZYListViewBaseItem;

public class TipsFishMenItem extends ZYListViewBaseItem{
    @Override
    public Class layoutClass() {
        return TipsFishMenItemLayout.class;
    }
}
