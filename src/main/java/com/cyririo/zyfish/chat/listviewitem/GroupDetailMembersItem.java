package com.cyririo.zyfish.chat.listviewitem;

import com.cyririo.zyfish.db.model.groups.GroupsModel;
import com.cyririo.zyfish.domain.groupchat.GroupMembers;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewBaseItem;

import java.util.ArrayList;
import java.util.List;

/**
 * List row for the member grid, holding the editing flag and the click listener that its layout
 * reads.
 */
public class GroupDetailMembersItem extends ZYListViewBaseItem{

    private GroupsModel groupsModel;
    /**
     * Starts false, so a new item is not in editing mode until setIsEditing(true) is called.
     */
    private boolean isEditing;
    /**
     * Null until set, and nothing in this class checks it before handing it out.
     */
    private GroupDetailMembersItemLayout.OnMembersLayoutClickListener onMembersLayoutClickListener;
    /**
     * Starts empty and only grows. There is no remove or clear, and the getter returns the live
     * list, so the caller owns any reset.
     */
    private List<GroupMembers> mGroupMembers = new ArrayList<>();

    public boolean isEditing() {
        return isEditing;
    }

    public void setIsEditing(boolean isEditing) {
        this.isEditing = isEditing;
    }

    public GroupDetailMembersItemLayout.OnMembersLayoutClickListener getOnMembersLayoutClickListener() {
        return onMembersLayoutClickListener;
    }

    public void setOnMembersLayoutClickListener(GroupDetailMembersItemLayout.OnMembersLayoutClickListener onMembersLayoutClickListener) {
        this.onMembersLayoutClickListener = onMembersLayoutClickListener;
    }

    public List<GroupMembers> getGroupMembers() {
        return mGroupMembers;
    }

    /**
     * Duplicates are not checked, so adding the same member twice shows it twice.
     */
    public void addGroupMembers(GroupMembers groupMembers) {
        // A null argument is stored as a null element, because ArrayList accepts nulls.
        this.mGroupMembers.add(groupMembers);
    }

    @Override
    public Class layoutClass() {
        return GroupDetailMembersItemLayout.class;
    }

    public GroupsModel getGroupsModel() {
        return groupsModel;
    }

    /**
     * May be left null, because this item never reads it itself.
     */
    public void setGroupsModel(GroupsModel groupsModel) {
        this.groupsModel = groupsModel;
    }
}
