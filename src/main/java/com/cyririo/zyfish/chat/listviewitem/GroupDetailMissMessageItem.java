/*
 * Data for the do-not-disturb row: holds the group's GroupsModel and the listener to call when its
 * toggle changes, and layoutClass names GroupDetailMissMessageItemLayout as the view that renders
 * it. That layout reads the model when it binds and the listener when the toggle changes.
 */
package com.cyririo.zyfish.chat.listviewitem;

import com.cyririo.zyfish.db.model.groups.GroupsModel;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewBaseItem;

public class GroupDetailMissMessageItem extends ZYListViewBaseItem {
    private GroupsModel groupsModel;
    private GroupDetailMissMessageItemLayout.OnVoiceCheckedChangedListener onVoiceCheckedChangedListener;

    public GroupDetailMissMessageItemLayout.OnVoiceCheckedChangedListener getOnVoiceCheckedChangedListener() {
        return onVoiceCheckedChangedListener;
    }

    public void setOnVoiceCheckedChangedListener(GroupDetailMissMessageItemLayout.OnVoiceCheckedChangedListener onVoiceCheckedChangedListener) {
        this.onVoiceCheckedChangedListener = onVoiceCheckedChangedListener;
    }

    public GroupsModel getGroupsModel() {
        return groupsModel;
    }

    public void setGroupsModel(GroupsModel groupsModel) {
        this.groupsModel = groupsModel;
    }

    @Override
    public Class layoutClass() {
        return GroupDetailMissMessageItemLayout.class;
    }
}
