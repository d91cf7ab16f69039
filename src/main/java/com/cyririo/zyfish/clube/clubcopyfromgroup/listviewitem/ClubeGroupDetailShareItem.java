/*
 * Data-free item whose only role is to name ClubeGroupDetailShareItemLayout as its view.
 */
package com.cyririo.zyfish.clube.clubcopyfromgroup.listviewitem;

import com.cyririo.zyfish.fragment.baselistview.ZYListViewBaseItem;

public class ClubeGroupDetailShareItem extends ZYListViewBaseItem {
    @Override
    public Class layoutClass() {
        return ClubeGroupDetailShareItemLayout.class;
    }
}
