/*
 * Item for the sign-out row: holds a GroupsModel for the group and names
 * GroupDetailSignOutItemLayout as its view, though that layout does not read the model.
 */
package com.cyririo.zyfish.chat.listviewitem;

import com.cyririo.zyfish.db.model.groups.GroupsModel;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewBaseItem;

/**
 * 显示群聊详情的退出布局
 */
public class GroupDetailSignOutItem extends ZYListViewBaseItem {
    @Override
    public Class layoutClass() {
        return GroupDetailSignOutItemLayout.class;
    }


    private GroupsModel groupsModel;

    public GroupsModel getGroupsModel() {return groupsModel;}

    public void setGroupsModel(GroupsModel groupsModel) {this.groupsModel = groupsModel;}
}
