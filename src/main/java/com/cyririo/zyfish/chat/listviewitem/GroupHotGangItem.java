/*
 * List item holding one parsed GroupJSONModel for the hot-group list and naming
 * GroupHotGangtemLayout as the view class that draws the row from this model.
 */
package com.cyririo.zyfish.chat.listviewitem;

import com.cyririo.zyfish.chat.model.GroupJSONModel;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewBaseItem;

public class GroupHotGangItem extends ZYListViewBaseItem {
    private GroupJSONModel groupJSONModel;
    @Override
    public Class layoutClass() {
        return GroupHotGangtemLayout.class;
    }

    public GroupJSONModel getGroupJSONModel() {
        return groupJSONModel;
    }

    public void setGroupJSONModel(GroupJSONModel groupJSONModel) {
        this.groupJSONModel = groupJSONModel;
    }
}
