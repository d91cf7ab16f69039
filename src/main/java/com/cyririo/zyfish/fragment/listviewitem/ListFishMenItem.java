/*
 * List item with no data that names ListFishMenItemLayout as its view.
 */
package com.cyririo.zyfish.fragment.listviewitem;

import com.cyririo.zyfish.fragment.baselistview.ZYListViewBaseItem;

public class ListFishMenItem extends ZYListViewBaseItem {

    public ListFishMenItem(){

    }

    @Override
    public Class layoutClass() {
        return ListFishMenItemLayout.class;
    }
}
