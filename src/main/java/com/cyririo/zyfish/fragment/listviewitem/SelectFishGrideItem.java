package com.cyririo.zyfish.fragment.listviewitem;

import com.cyririo.zyfish.fragment.baselistview.ZYListViewBaseItem;

/**
 * A fish picked in SelectFishListActivity, shown as a cell of the picks grid.
 */
public class SelectFishGrideItem extends ZYListViewBaseItem {

    /**
     * The fish name the grid cell shows. It comes from the picks made in SelectFishListActivity.
     */
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public Class layoutClass() {
        return SelectFishGrideLayout.class;
    }
}
