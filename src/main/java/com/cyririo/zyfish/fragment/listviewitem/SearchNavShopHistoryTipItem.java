/*
 * Data-less list item that returns SearchNavShopHistoryTipItemLayout as the view class for a
 * search-history tip row.
 */
package com.cyririo.zyfish.fragment.listviewitem;

import com.cyririo.zyfish.fragment.baselistview.ZYListViewBaseItem;

public class SearchNavShopHistoryTipItem extends ZYListViewBaseItem {
    @Override
    public Class layoutClass() {
        return SearchNavShopHistoryTipItemLayout.class;
    }

}
