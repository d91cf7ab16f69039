/*
 * Data for the join-validation row: holds the group's GroupsModel and the OnValidateChangeListener
 * declared by GroupDetailValidateItemLayout, with layoutClass naming that layout as the view that
 * renders it.
 */
package com.cyririo.zyfish.chat.listviewitem;

import com.cyririo.zyfish.db.model.groups.GroupsModel;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewBaseItem;

/**
 * 显示群聊详情的验证布局
 */
public class GroupDetailValidateItem extends ZYListViewBaseItem {
    private GroupsModel groupsModel;
    /**
     * Stays null until setOnValidateChangeListener is called.
     */
    private GroupDetailValidateItemLayout.OnValidateChangeListener onValidateChangeListener;

    public GroupDetailValidateItemLayout.OnValidateChangeListener getOnValidateChangeListener() {
        return onValidateChangeListener;
    }

    public void setOnValidateChangeListener(GroupDetailValidateItemLayout.OnValidateChangeListener onValidateChangeListener) {
        this.onValidateChangeListener = onValidateChangeListener;
    }

    @Override
    public Class layoutClass() {
        return GroupDetailValidateItemLayout.class;
    }

    public GroupsModel getGroupsModel() {return groupsModel;}

    public void setGroupsModel(GroupsModel groupsModel) {this.groupsModel = groupsModel;}
}
