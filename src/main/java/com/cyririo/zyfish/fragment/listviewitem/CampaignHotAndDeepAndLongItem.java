/*
 * Row item for a row of three campaign buttons. It carries no data beyond an optional click
 * listener and names CampaignHotAndDeepAndLongItemLayout as its view.
 */
package com.cyririo.zyfish.fragment.listviewitem;

import com.cyririo.zyfish.fragment.baselistview.ZYListViewBaseItem;

public class CampaignHotAndDeepAndLongItem extends ZYListViewBaseItem {

    /**
     * If left null, taps on the three buttons do nothing.
     */
    private CampaignHotAndDeepAndLongItemLayout.OnCampaingByClickListner onCampaingByClickListner;

    public CampaignHotAndDeepAndLongItemLayout.OnCampaingByClickListner getOnCampaingByClickListner() {
        return onCampaingByClickListner;
    }

    public void setOnCampaingByClickListner(CampaignHotAndDeepAndLongItemLayout.OnCampaingByClickListner onCampaingByClickListner) {
        this.onCampaingByClickListner = onCampaingByClickListner;
    }

    @Override
    public Class layoutClass() {
        return CampaignHotAndDeepAndLongItemLayout.class;
    }
}
