/*
 * A list row with no data of its own, drawn by SpreadMessageLayout from a fixed resource.
 */
package com.cyririo.zyfish.fragment.listviewitem;

import com.cyririo.zyfish.fragment.baselistview.ZYListViewBaseItem;

public class SpreadMessageItem extends ZYListViewBaseItem{

    @Override
    public Class layoutClass() {
        return SpreadMessageLayout.class;
    }
}
