package com.cyririo.zyfish.chat.listviewitem;

import com.cyririo.zyfish.db.model.groups.GroupsModel;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewBaseItem;

/**
 * List row showing the group avatar. groupsModel must be set before the row is bound.
 */
public class GroupDetailAvatarItem extends ZYListViewBaseItem {


    private GroupsModel groupsModel;
    /**
     * GroupDetailAvatarItemLayout casts each bound item to this class, so only this item should
     * map to that layout.
     */
    @Override
    public Class layoutClass() {
        return GroupDetailAvatarItemLayout.class;
    }

    public GroupsModel getGroupsModel() {
        return groupsModel;
    }

    public void setGroupsModel(GroupsModel groupsModel) {
        this.groupsModel = groupsModel;
    }
}
