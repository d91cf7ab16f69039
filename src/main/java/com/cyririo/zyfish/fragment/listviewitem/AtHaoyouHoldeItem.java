/*
 * List item that carries no data and only names AtHaoyouHoldeItemLayout as its row view.
 */
package com.cyririo.zyfish.fragment.listviewitem;

import com.cyririo.zyfish.fragment.baselistview.ZYListViewBaseItem;

public class AtHaoyouHoldeItem  extends ZYListViewBaseItem{
    @Override
    public Class layoutClass() {
        return AtHaoyouHoldeItemLayout.class;
    }
}
