/*
 * Item for the campaign time row, drawn by CampaignDetailTimeItemLayout.
 */
package com.cyririo.zyfish.fragment.listviewitem;

public class CampaignDetailTimeItem extends CampaignListViewItem {
    @Override
    public Class layoutClass() {
        return CampaignDetailTimeItemLayout.class;
    }
}
