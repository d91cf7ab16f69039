/*
 * List item carrying a group's GroupsModel and naming GroupDetailWangItemLayout as the view class
 * that renders it, which reads the owner's nick from this model.
 */
package com.cyririo.zyfish.chat.listviewitem;

import com.cyririo.zyfish.db.model.groups.GroupsModel;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewBaseItem;

public class GroupDetailWangItem extends ZYListViewBaseItem {
    private GroupsModel groupsModel;

    public GroupsModel getGroupsModel() {
        return groupsModel;
    }

    public void setGroupsModel(GroupsModel groupsModel) {
        this.groupsModel = groupsModel;
    }

    @Override
    public Class layoutClass() {
        return GroupDetailWangItemLayout.class;
    }
}
