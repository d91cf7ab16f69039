/*
 * Data for the group-number row: it holds the group model whose groupnumber
 * ClubeGroupDetailNumberItemLayout shows, and names that class as its view.
 */
package com.cyririo.zyfish.clube.clubcopyfromgroup.listviewitem;

import com.cyririo.zyfish.clube.clubcopyfromgroup.dbmodel.ClubeGroupsModel;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewBaseItem;

public class ClubeGroupDetailNumberItem extends ZYListViewBaseItem{
    private ClubeGroupsModel groupsModel;

    public ClubeGroupsModel getGroupsModel() {
        return groupsModel;
    }

    public void setGroupsModel(ClubeGroupsModel groupsModel) {
        this.groupsModel = groupsModel;
    }

    @Override
    public Class layoutClass() {
        return ClubeGroupDetailNumberItemLayout.class;
    }
}
