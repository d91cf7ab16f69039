/*
 * Data-free item whose only role is to name ClubeGroupDetailNullLayout as its view.
 */
package com.cyririo.zyfish.clube.clubcopyfromgroup.listviewitem;

import com.cyririo.zyfish.fragment.baselistview.ZYListViewBaseItem;

public class ClubeGroupDetailNullItem extends ZYListViewBaseItem {
    @Override
    public Class layoutClass() {
        return ClubeGroupDetailNullLayout.class;
    }
}
