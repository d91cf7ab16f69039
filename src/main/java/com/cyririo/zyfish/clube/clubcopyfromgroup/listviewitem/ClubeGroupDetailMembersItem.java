/*
 * List row item for the member grid, rendered by ClubeGroupDetailMembersItemLayout. Besides the
 * groups model it carries an editing flag, a click listener typed by that layout's
 * OnMembersLayoutClickListener interface, and the members to show.
 */
package com.cyririo.zyfish.clube.clubcopyfromgroup.listviewitem;

import com.cyririo.zyfish.clube.clubcopyfromgroup.dbmodel.ClubeGroupsModel;
import com.cyririo.zyfish.clube.domain.ClubeGroupMembers;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewBaseItem;

import java.util.ArrayList;
import java.util.List;

public class ClubeGroupDetailMembersItem extends ZYListViewBaseItem{

    private ClubeGroupsModel groupsModel;
    private boolean isEditing;
    private ClubeGroupDetailMembersItemLayout.OnMembersLayoutClickListener onMembersLayoutClickListener;
    /**
     * Starts as an empty list and only grows through addGroupMembers; nothing here removes or
     * replaces entries. The getter returns this same list, so changes made through it show up in
     * the item.
     */
    private List<ClubeGroupMembers> mGroupMembers = new ArrayList<>();

    public boolean isEditing() {
        return isEditing;
    }

    public void setIsEditing(boolean isEditing) {
        this.isEditing = isEditing;
    }

    public ClubeGroupDetailMembersItemLayout.OnMembersLayoutClickListener getOnMembersLayoutClickListener() {
        return onMembersLayoutClickListener;
    }

    public void setOnMembersLayoutClickListener(ClubeGroupDetailMembersItemLayout.OnMembersLayoutClickListener onMembersLayoutClickListener) {
        this.onMembersLayoutClickListener = onMembersLayoutClickListener;
    }

    public List<ClubeGroupMembers> getGroupMembers() {
        return mGroupMembers;
    }

    public void addGroupMembers(ClubeGroupMembers groupMembers) {
        this.mGroupMembers.add(groupMembers);
    }

    @Override
    public Class layoutClass() {
        return ClubeGroupDetailMembersItemLayout.class;
    }

    public ClubeGroupsModel getGroupsModel() {
        return groupsModel;
    }

    public void setGroupsModel(ClubeGroupsModel groupsModel) {
        this.groupsModel = groupsModel;
    }
}
