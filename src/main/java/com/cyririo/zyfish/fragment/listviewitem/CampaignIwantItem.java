/*
 * Model for a CampaignIwantItemLayout row. It holds one CampaignIwantEntity and an optional avatar
 * click listener; the layout reads the entity when binding and the listener when its visible
 * container is tapped.
 */
package com.cyririo.zyfish.fragment.listviewitem;

import com.cyririo.zyfish.domain.catches.CampaignIwantEntity;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewBaseItem;

public class CampaignIwantItem extends ZYListViewBaseItem {

    /**
     * May be null, in which case the layout shows its empty placeholder instead of an actor.
     */
    private CampaignIwantEntity campaignIwantEntity;

    public CampaignIwantEntity getCampaignIwantEntity() {
        return campaignIwantEntity;
    }

    public void setCampaignIwantEntity(CampaignIwantEntity campaignIwantEntity) {
        this.campaignIwantEntity = campaignIwantEntity;
    }

    private CampaignIwantItemLayout.OnIwantAvatarClickListener onIwantAvatarClickListener;

    public CampaignIwantItemLayout.OnIwantAvatarClickListener getOnIwantAvatarClickListener() {
        return onIwantAvatarClickListener;
    }

    public void setOnIwantAvatarClickListener(CampaignIwantItemLayout.OnIwantAvatarClickListener onIwantAvatarClickListener) {
        this.onIwantAvatarClickListener = onIwantAvatarClickListener;
    }

    @Override
    public Class layoutClass() {
        return CampaignIwantItemLayout.class;
    }
}
