/*
 * Row item that holds a group model whose owner's nickname the matching layout displays.
 */
package com.cyririo.zyfish.clube.clubcopyfromgroup.listviewitem;

import com.cyririo.zyfish.clube.clubcopyfromgroup.dbmodel.ClubeGroupsModel;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewBaseItem;

public class ClubeGroupDetailWangItem extends ZYListViewBaseItem{
    private ClubeGroupsModel groupsModel;

    public ClubeGroupsModel getGroupsModel() {
        return groupsModel;
    }

    public void setGroupsModel(ClubeGroupsModel groupsModel) {
        this.groupsModel = groupsModel;
    }

    @Override
    public Class layoutClass() {
        // Names the view class used to draw this item.
        return ClubeGroupDetailWangItemLayout.class;
    }
}
