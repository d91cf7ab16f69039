/*
 * List entry for a hot shop suggestion in the shop search screen. It holds the
 * ShopHotResponseJSONModel to show and an optional listener for taps on it, and names
 * SearchNavShopHistoryHotItemLayout as the view class that renders it.
 */
package com.cyririo.zyfish.fragment.listviewitem;

import com.cyririo.zyfish.domain.ShopHotResponseJSONModel;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewBaseItem;

public class SearchNavShopHistoryHotItem extends ZYListViewBaseItem {

    private ShopHotResponseJSONModel shopHotResponseJSONModel;

    /**
     * Stored as given, including null; this class does no checking and only hands it back through
     * the getter.
     */
    private SearchNavShopHistoryHotItemLayout.OnSearchNavHotItemClickListener onSearchNavHotItemClickListener;

    public SearchNavShopHistoryHotItemLayout.OnSearchNavHotItemClickListener getOnSearchNavHotItemClickListener() {
        return onSearchNavHotItemClickListener;
    }

    public void setOnSearchNavHotItemClickListener(SearchNavShopHistoryHotItemLayout.OnSearchNavHotItemClickListener onSearchNavHotItemClickListener) {
        this.onSearchNavHotItemClickListener = onSearchNavHotItemClickListener;
    }

    public ShopHotResponseJSONModel getShopHotResponseJSONModel() {
        return shopHotResponseJSONModel;
    }

    public void setShopHotResponseJSONModel(ShopHotResponseJSONModel shopHotResponseJSONModel) {
        this.shopHotResponseJSONModel = shopHotResponseJSONModel;
    }

    @Override
    public Class layoutClass() {
        return SearchNavShopHistoryHotItemLayout.class;
    }
}
