/*
 * List item with no data that names ListsLayout as its view.
 */
package com.cyririo.zyfish.fragment.listviewitem;

import com.cyririo.zyfish.fragment.baselistview.ZYListViewBaseItem;

public class ListsItem extends ZYListViewBaseItem {

    public ListsItem(){

    }

    @Override
    public Class layoutClass() {
        return ListsLayout.class;
    }
}
