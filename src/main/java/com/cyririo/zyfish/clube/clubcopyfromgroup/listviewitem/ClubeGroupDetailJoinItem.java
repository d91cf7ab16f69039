/*
 * List row item that holds the ClubeGroupsModel for the join-rule row and names
 * ClubeGroupDetailJoinItemLayout as the view class that renders it; the model field is
 * package-visible.
 */
package com.cyririo.zyfish.clube.clubcopyfromgroup.listviewitem;

import com.cyririo.zyfish.clube.clubcopyfromgroup.dbmodel.ClubeGroupsModel;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewBaseItem;

public class ClubeGroupDetailJoinItem  extends ZYListViewBaseItem{

    ClubeGroupsModel groupsModel;


    @Override
    public Class layoutClass() {
        return ClubeGroupDetailJoinItemLayout.class;
    }

    public ClubeGroupsModel getGroupsModel() {
        return groupsModel;
    }

    public void setGroupsModel(ClubeGroupsModel groupsModel) {
        this.groupsModel = groupsModel;
    }
}
