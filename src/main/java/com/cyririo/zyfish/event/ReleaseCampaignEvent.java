/*
 * Serializable holder of four values: a CreateCampaignActivity sync-share type, a share type
 * string, a campaign response and share info. No constructor takes them, so each stays null until
 * its setter runs, and the setters can be called in any order.
 */
package com.cyririo.zyfish.event;

import com.cyririo.zyfish.domain.campaign.CampaignResponseEntity;
import com.cyririo.zyfish.domain.catches.CatcheShareInfo;
import com.cyririo.zyfish.fragment.CreateCampaignActivity;

import java.io.Serializable;

public class ReleaseCampaignEvent implements Serializable {

    /**
     * The field type is nested in CreateCampaignActivity, so this event cannot compile without
     * that class.
     */
    private CreateCampaignActivity.CampaignSynShareType synShareType ;
    /**
     * Kept as a plain string beside synShareType, and nothing here checks that the two agree.
     */
    private String shareType ;
    private CampaignResponseEntity campaignResponseEntity ;
    private CatcheShareInfo shareInfo ;

    public CampaignResponseEntity getCampaignResponseEntity() {
        return campaignResponseEntity;
    }

    public void setCampaignResponseEntity(CampaignResponseEntity campaignResponseEntity) {
        this.campaignResponseEntity = campaignResponseEntity;
    }

    public CreateCampaignActivity.CampaignSynShareType getSynShareType() {
        return synShareType;
    }

    public void setSynShareType(CreateCampaignActivity.CampaignSynShareType synShareType) {
        this.synShareType = synShareType;
    }

    public CatcheShareInfo getShareInfo() {
        return shareInfo;
    }

    public void setShareInfo(CatcheShareInfo shareInfo) {
        this.shareInfo = shareInfo;
    }

    public String getShareType() {
        return shareType;
    }

    public void setShareType(String shareType) {
        this.shareType = shareType;
    }
}
