/*
 * An event that carries one CampaignResponseEntity, set and read through its accessors; it is null
 * until the setter is called.
 */
package com.cyririo.zyfish.event;

import com.cyririo.zyfish.domain.campaign.CampaignResponseEntity;

import java.io.Serializable;

public class CampaignReleaseEvent implements Serializable{
    private CampaignResponseEntity responseEntity;

    public CampaignResponseEntity getResponseEntity() {
        return responseEntity;
    }

    public void setResponseEntity(CampaignResponseEntity responseEntity) {
        this.responseEntity = responseEntity;
    }
}
