/*
 * Item for the campaign detail summary row. CampaignDetailItemLayout reads its campaign through
 * getCampaignEntity and its want-button listener from here.
 */
package com.cyririo.zyfish.fragment.listviewitem;

public class CampaignDetailItem extends CampaignListViewItem {
    /**
     * While this is null, want-button taps do nothing.
     */
    private CampaignDetailItemLayout.OnCampaignClickListener onCampaignClickListener;

    public void setOnCampaignClickListener(CampaignDetailItemLayout.OnCampaignClickListener onCampaignClickListener) {
        this.onCampaignClickListener = onCampaignClickListener;
    }

    public CampaignDetailItemLayout.OnCampaignClickListener getOnCampaignClickListener() {
        return onCampaignClickListener;
    }


    @Override
    public Class layoutClass() {
        return CampaignDetailItemLayout.class;
    }
}
