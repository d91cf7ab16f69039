/*
 * Item for the campaign detail contact row. It pairs with CampaignDetailContactItemLayout, whose
 * clicks read the listener stored here and pass this item back.
 */
package com.cyririo.zyfish.fragment.listviewitem;

public class CampaignDetailContactItem extends CampaignListViewItem {
    /**
     * While this is null, both contact taps have no effect.
     */
    private CampaignDetailContactItemLayout.OnCampaignDetailContactItemClickListener contactItemClickListener;

    public CampaignDetailContactItemLayout.OnCampaignDetailContactItemClickListener getContactItemClickListener() {
        return contactItemClickListener;
    }

    public void setContactItemClickListener(CampaignDetailContactItemLayout.OnCampaignDetailContactItemClickListener contactItemClickListener) {
        this.contactItemClickListener = contactItemClickListener;
    }

    @Override
    public Class layoutClass() {
        return CampaignDetailContactItemLayout.class;
    }
}
