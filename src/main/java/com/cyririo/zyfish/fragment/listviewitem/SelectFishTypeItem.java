package com.cyririo.zyfish.fragment.listviewitem;

import com.cyririo.zyfish.fragment.baselistview.ZYListViewBaseItem;

/**
 * A section heading of the fish list in SelectFishListActivity ("最近添加", "常见鱼种").
 */
public class SelectFishTypeItem extends ZYListViewBaseItem {

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public Class layoutClass() {
        return SelectFishTypeLayout.class;
    }
}
