/*
 * List item that names LoadingMoreCampaignItemLayout as its view and stores one
 * OnLoadMoreCampaignClickListener, a type nested in that layout. It holds no other state, and the
 * listener stays null until the setter is called.
 */
package com.cyririo.zyfish.fragment.listviewitem;

import com.cyririo.zyfish.fragment.baselistview.ZYListViewBaseItem;

public class LoadingMoreCampaighItem extends ZYListViewBaseItem {

    private LoadingMoreCampaignItemLayout.OnLoadMoreCampaignClickListener onLoadMoreCampaignClickListener;
    @Override
    public Class layoutClass() {
        return LoadingMoreCampaignItemLayout.class;
    }

    public LoadingMoreCampaignItemLayout.OnLoadMoreCampaignClickListener getOnLoadMoreCampaignClickListener() {
        return onLoadMoreCampaignClickListener;
    }

    public void setOnLoadMoreCampaignClickListener(LoadingMoreCampaignItemLayout.OnLoadMoreCampaignClickListener onLoadMoreCampaignClickListener) {
        this.onLoadMoreCampaignClickListener = onLoadMoreCampaignClickListener;
    }


}
