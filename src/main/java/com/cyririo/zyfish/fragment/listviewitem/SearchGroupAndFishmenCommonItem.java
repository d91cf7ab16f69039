package com.cyririo.zyfish.fragment.listviewitem;

import com.cyririo.zyfish.fragment.baselistview.ZYListViewBaseItem;

/**
 * Section tip row of the people-and-groups search list.
 */
public class SearchGroupAndFishmenCommonItem extends ZYListViewBaseItem {

    /**
     * The section title text that sits above a group of search results.
     */
    private String tips;

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    @Override
    public Class layoutClass() {
        // This is a heading row, not a result row, and it carries only its text.
        return SearchGroupAndFishmenCommonItemLayout.class;
    }
}
