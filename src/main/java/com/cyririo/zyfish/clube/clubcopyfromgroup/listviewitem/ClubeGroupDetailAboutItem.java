/*
 * List row item that holds the ClubeGroupsModel for the group-description row and names
 * ClubeGroupDetailAboutItemLayout as the view class that renders it.
 */
package com.cyririo.zyfish.clube.clubcopyfromgroup.listviewitem;

import com.cyririo.zyfish.clube.clubcopyfromgroup.dbmodel.ClubeGroupsModel;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewBaseItem;

public class ClubeGroupDetailAboutItem extends ZYListViewBaseItem {

    private ClubeGroupsModel groupsModel;
    @Override
    public Class layoutClass() {
        return ClubeGroupDetailAboutItemLayout.class;
    }

    public ClubeGroupsModel getGroupsModel() {
        return groupsModel;
    }

    public void setGroupsModel(ClubeGroupsModel groupsModel) {
        this.groupsModel = groupsModel;
    }
}
