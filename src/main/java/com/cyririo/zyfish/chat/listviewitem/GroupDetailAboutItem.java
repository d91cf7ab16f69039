package com.cyririo.zyfish.chat.listviewitem;

import com.cyririo.zyfish.db.model.groups.GroupsModel;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewBaseItem;

/**
 * List row showing a group's description. The layout reads groupsModel, so it must be set before
 * binding.
 */
public class GroupDetailAboutItem extends ZYListViewBaseItem {

    private GroupsModel groupsModel;
    /**
     * GroupDetailAboutItemLayout casts each bound item back to this class, so only this item
     * should name that layout.
     */
    @Override
    public Class layoutClass() {
        return GroupDetailAboutItemLayout.class;
    }

    public GroupsModel getGroupsModel() {
        return groupsModel;
    }

    public void setGroupsModel(GroupsModel groupsModel) {
        this.groupsModel = groupsModel;
    }
}
