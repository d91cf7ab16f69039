/*
 * Data-free item whose only role is to name ClubeGroupDetailTopViewItemLayout as its view.
 */
package com.cyririo.zyfish.clube.clubcopyfromgroup.listviewitem;

import com.cyririo.zyfish.fragment.baselistview.ZYListViewBaseItem;

public class ClubeGroupDetailTopViewItem extends ZYListViewBaseItem{
    @Override
    public Class layoutClass() {
        return ClubeGroupDetailTopViewItemLayout.class;
    }
}
