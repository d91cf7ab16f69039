/*
 * List entry for one shop in the search history. It holds the FishShopModel to show and names
 * SearchNavShopHistoryContextItemLayout as the view that renders it.
 */
package com.cyririo.zyfish.fragment.listviewitem;

import com.cyririo.zyfish.db.model.FishShopModel;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewBaseItem;

public class SearchNavShopHistoryContextItem extends ZYListViewBaseItem {

    private FishShopModel fishShopModel;

    public FishShopModel getFishShopModel() {
        return fishShopModel;
    }

    public void setFishShopModel(FishShopModel fishShopModel) {
        this.fishShopModel = fishShopModel;
    }

    @Override
    public Class layoutClass() {
        return SearchNavShopHistoryContextItemLayout.class;
    }
}
