/*
 * Data for the sign-out row: it stores a group model and names ClubeGroupDetailSignOutItemLayout
 * as its view, though that layout does not read the model.
 */
package com.cyririo.zyfish.clube.clubcopyfromgroup.listviewitem;

import com.cyririo.zyfish.clube.clubcopyfromgroup.dbmodel.ClubeGroupsModel;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewBaseItem;

public class ClubeGroupDetailSignOutItem extends ZYListViewBaseItem{
    private ClubeGroupsModel groupsModel;
    @Override
    public Class layoutClass() {
        return ClubeGroupDetailSignOutItemLayout.class;
    }

    public ClubeGroupsModel getGroupsModel() {
        return groupsModel;
    }

    public void setGroupsModel(ClubeGroupsModel groupsModel) {
        this.groupsModel = groupsModel;
    }
}
