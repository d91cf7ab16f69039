/*
 * Data for the group-name row: carries the GroupsModel whose name and owner flag
 * GroupDetailNameItemLayout reads, and layoutClass names that layout as its view.
 */
package com.cyririo.zyfish.chat.listviewitem;

import com.cyririo.zyfish.db.model.groups.GroupsModel;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewBaseItem;

/**
 * 这里是显示群聊详情的群名称
 */
public class GroupDetailNameItem extends ZYListViewBaseItem {
    private GroupsModel groupsModel;


    @Override
    public Class layoutClass() {
        return GroupDetailNameItemLayout.class;
    }

    public GroupsModel getGroupsModel() {return groupsModel;}

    public void setGroupsModel(GroupsModel groupsModel) {this.groupsModel = groupsModel;}
}
