/*
 * A list item carrying a group's ad models for a banner row. layoutClass names
 * GroupAdBannerItemLayout as the view class the base list uses to show it.
 */
package com.cyririo.zyfish.fragment.listviewitem;

import com.cyririo.zyfish.db.model.groups.GroupsAdModel;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewBaseItem;

import java.util.List;

public class GroupAdBannerItem extends ZYListViewBaseItem {

    private List<GroupsAdModel> adModels;

    public List<GroupsAdModel> getAdModels() {
        return adModels;
    }

    public void setAdModels(List<GroupsAdModel> adModels) {
        this.adModels = adModels;
    }

    @Override
    public Class layoutClass() {
        return GroupAdBannerItemLayout.class;
    }
}
