/*
 * Data holder for one group in a search result list: the group model to display and an optional
 * click listener. Both are read by SearchGroupItemLayout, which layoutClass names as the view
 * class that renders this item.
 */
package com.cyririo.zyfish.fragment.listviewitem;

import com.cyririo.zyfish.chat.model.GroupJSONModel;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewBaseItem;

public class SearchGroupItem extends ZYListViewBaseItem {

    private GroupJSONModel mGroupJsonModel;
    /**
     * May be left null; the layout checks for null before each call, so a null listener makes taps
     * do nothing.
     */
    private SearchGroupItemLayout.OnSearchGroupItemClickListener onSearchGroupItemClickListener;

    public SearchGroupItemLayout.OnSearchGroupItemClickListener getOnSearchGroupItemClickListener() {
        return onSearchGroupItemClickListener;
    }

    public void setOnSearchGroupItemClickListener(SearchGroupItemLayout.OnSearchGroupItemClickListener onSearchGroupItemClickListener) {
        this.onSearchGroupItemClickListener = onSearchGroupItemClickListener;
    }

    public GroupJSONModel getmGroupJsonModel() {
        return mGroupJsonModel;
    }

    public void setmGroupJsonModel(GroupJSONModel mGroupJsonModel) {
        this.mGroupJsonModel = mGroupJsonModel;
    }

    @Override
    public Class layoutClass() {
        return SearchGroupItemLayout.class;
    }
}
