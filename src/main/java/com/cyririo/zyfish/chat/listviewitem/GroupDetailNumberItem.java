/*
 * Data for the group-number row: holds the GroupsModel whose groupnumber
 * GroupDetailNumberItemLayout shows, and layoutClass names that layout as its view.
 */
package com.cyririo.zyfish.chat.listviewitem;

import com.cyririo.zyfish.db.model.groups.GroupsModel;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewBaseItem;

/**
 * 这里是显示群聊详情的群聊号
 */
public class GroupDetailNumberItem extends ZYListViewBaseItem {
    private GroupsModel groupsModel;

    public GroupsModel getGroupsModel() {
        return groupsModel;
    }

    public void setGroupsModel(GroupsModel groupsModel) {
        this.groupsModel = groupsModel;
    }

    @Override
    public Class layoutClass() {
        return GroupDetailNumberItemLayout.class;
    }
}
