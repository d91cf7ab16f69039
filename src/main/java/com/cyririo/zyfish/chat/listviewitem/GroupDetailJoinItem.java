package com.cyririo.zyfish.chat.listviewitem;

import com.cyririo.zyfish.db.model.groups.GroupsModel;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewBaseItem;

/**
 * List row showing the group's join policy. The layout skips the update when groupsModel is null.
 */
public class GroupDetailJoinItem  extends ZYListViewBaseItem{

    /**
     * Package-private, unlike the sibling items. The layout reads it only through getGroupsModel.
     */
    GroupsModel groupsModel;


    @Override
    public Class layoutClass() {
        return GroupDetailJoinItemLayout.class;
    }

    public GroupsModel getGroupsModel() {
        return groupsModel;
    }

    public void setGroupsModel(GroupsModel groupsModel) {
        this.groupsModel = groupsModel;
    }
}
