/*
 * Row item for a gold-earning banner. It holds a list of banner models and a banner click
 * listener, and names EarmGoldBannerItemLayout as its view class. Both fields start null until
 * set, so code reading them must handle an item that was never filled.
 */
package com.cyririo.zyfish.fragment.listviewitem;

import com.cyririo.zyfish.domain.gold.GoldBannerJSONModle;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewBaseItem;

import java.util.List;

public class EarmGoldBannerItem extends ZYListViewBaseItem {

    private EarmGoldBannerItemLayout.OnGoldBannerItemClickListener onGoldBannerItemClickListener;
    private List<GoldBannerJSONModle> goldBannerJsonModelList;

    public EarmGoldBannerItemLayout.OnGoldBannerItemClickListener getOnGoldBannerItemClickListener() {
        return onGoldBannerItemClickListener;
    }

    public void setOnGoldBannerItemClickListener(EarmGoldBannerItemLayout.OnGoldBannerItemClickListener onGoldBannerItemClickListener) {
        this.onGoldBannerItemClickListener = onGoldBannerItemClickListener;
    }

    @Override
    public Class layoutClass() {
        // Pairs every banner item with EarmGoldBannerItemLayout.
        return EarmGoldBannerItemLayout.class;
    }

    public void setGoldBannerJsonModelList(List<GoldBannerJSONModle> goldBannerJsonModelList) {
        // Stores the caller's list reference itself, so later changes the caller makes to that
        // list are visible through this item.
        this.goldBannerJsonModelList = goldBannerJsonModelList;
    }

    public List<GoldBannerJSONModle> getGoldBannerJsonModelList() {
        return goldBannerJsonModelList;
    }
}
