/*
 * List entry for the control that clears the shop search history. It carries only the optional
 * listener for that action and names SearchNavShopHistoryCleanItemLayout as its view class.
 */
package com.cyririo.zyfish.fragment.listviewitem;

import com.cyririo.zyfish.fragment.baselistview.ZYListViewBaseItem;

public class SearchNavShopHistoryCleanItem extends ZYListViewBaseItem {

    /**
     * May stay null, in which case a tap on the clear button does nothing.
     */
    private SearchNavShopHistoryCleanItemLayout.OnSearchNavShopRemoveAllClickLisetener onSearchNavShopRemoveAllClickLisetener;

    public SearchNavShopHistoryCleanItemLayout.OnSearchNavShopRemoveAllClickLisetener getOnSearchNavShopRemoveAllClickLisetener() {
        return onSearchNavShopRemoveAllClickLisetener;
    }

    public void setOnSearchNavShopRemoveAllClickLisetener(SearchNavShopHistoryCleanItemLayout.OnSearchNavShopRemoveAllClickLisetener onSearchNavShopRemoveAllClickLisetener) {
        this.onSearchNavShopRemoveAllClickLisetener = onSearchNavShopRemoveAllClickLisetener;
    }

    @Override

    public Class layoutClass() {
        return SearchNavShopHistoryCleanItemLayout.class;
    }
}
