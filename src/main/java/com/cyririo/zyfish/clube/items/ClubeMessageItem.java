/*
 * A list item drawn by ClubeMessageItemLayout, with no fields of its own.
 */
package com.cyririo.zyfish.clube.items;

import com.cyririo.zyfish.fragment.baselistview.ZYListViewBaseItem;

public class ClubeMessageItem extends ZYListViewBaseItem {
    @Override
    public Class layoutClass() {
        return ClubeMessageItemLayout.class;
    }
}
