/*
 * Campaign row model that carries a tips string and names CampaignTipsItemLayout as its view,
 * which prints that string.
 */
package com.cyririo.zyfish.fragment.listviewitem;

public class CampaignTipsItem extends CampaignListViewItem {

    private String tipsContent;

    public String getTipsContent() {
        return tipsContent;
    }

    public void setTipsContent(String tipsContent) {
        this.tipsContent = tipsContent;
    }

    @Override
    public Class layoutClass() {
        return CampaignTipsItemLayout.class;
    }
}
