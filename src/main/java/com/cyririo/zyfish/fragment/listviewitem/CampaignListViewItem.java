/*
 * Shared base for campaign row models. It holds the CampaignEntity that the campaign layouts read,
 * while subclasses such as CampaignItem and CampaignTipsItem name their own layout class.
 */
package com.cyririo.zyfish.fragment.listviewitem;

import com.cyririo.zyfish.domain.campaign.CampaignEntity;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewBaseItem;

public class CampaignListViewItem extends ZYListViewBaseItem {

    private CampaignEntity campaignEntity;

    public CampaignEntity getCampaignEntity() {
        return campaignEntity;
    }

    public void setCampaignEntity(CampaignEntity campaignEntity) {
        this.campaignEntity = campaignEntity;
    }
}
