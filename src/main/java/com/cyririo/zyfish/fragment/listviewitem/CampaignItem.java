/*
 * Model for one campaign list row. It adds a padding flag and a click listener to the inherited
 * campaign entity, and names CampaignItemLayout as its view, which reads all three when it binds
 * and when it is tapped.
 */
package com.cyririo.zyfish.fragment.listviewitem;

public class CampaignItem extends CampaignListViewItem{

    private boolean isNeedPadding;

    public boolean isNeedPadding() {
        return isNeedPadding;
    }

    public void setIsNeedPadding(boolean isNeedPadding) {
        this.isNeedPadding = isNeedPadding;
    }

    /**
     * Read by CampaignItemLayout.onClick when the row is tapped; while it is null the tap does
     * nothing.
     */
    private CampaignItemLayout.OnCampaignClickListener onCampaignClickListener;

    public void setOnCampaignClickListener(CampaignItemLayout.OnCampaignClickListener onCampaignClickListener){
        this.onCampaignClickListener = onCampaignClickListener;
    }

    public CampaignItemLayout.OnCampaignClickListener getOnCampaignClickListener(){
        return onCampaignClickListener;
    }

    @Override
    public Class layoutClass() {
        return CampaignItemLayout.class;
    }
}
