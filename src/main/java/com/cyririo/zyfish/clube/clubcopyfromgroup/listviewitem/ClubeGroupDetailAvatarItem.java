/*
 * List row item that holds the ClubeGroupsModel for the group-avatar row and names
 * ClubeGroupDetailAvatarItemLayout as the view class that renders it.
 */
package com.cyririo.zyfish.clube.clubcopyfromgroup.listviewitem;

import com.cyririo.zyfish.clube.clubcopyfromgroup.dbmodel.ClubeGroupsModel;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewBaseItem;

public class ClubeGroupDetailAvatarItem extends ZYListViewBaseItem {


    private ClubeGroupsModel groupsModel;
    @Override
    public Class layoutClass() {
        return ClubeGroupDetailAvatarItemLayout.class;
    }

    public ClubeGroupsModel getGroupsModel() {
        return groupsModel;
    }

    public void setGroupsModel(ClubeGroupsModel groupsModel) {
        this.groupsModel = groupsModel;
    }
}
