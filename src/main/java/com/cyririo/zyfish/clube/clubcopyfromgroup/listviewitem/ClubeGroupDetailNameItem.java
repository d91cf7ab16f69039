/*
 * Data for the group-name row: it carries the group model that ClubeGroupDetailNameItemLayout
 * reads for the name and the owner flag, and names that class as its view.
 */
package com.cyririo.zyfish.clube.clubcopyfromgroup.listviewitem;

import com.cyririo.zyfish.clube.clubcopyfromgroup.dbmodel.ClubeGroupsModel;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewBaseItem;

public class ClubeGroupDetailNameItem extends ZYListViewBaseItem{
    private ClubeGroupsModel groupsModel;
    @Override
    public Class layoutClass() {
        return ClubeGroupDetailNameItemLayout.class;
    }

    public ClubeGroupsModel getGroupsModel() {
        return groupsModel;
    }

    public void setGroupsModel(ClubeGroupsModel groupsModel) {
        this.groupsModel = groupsModel;
    }
}
