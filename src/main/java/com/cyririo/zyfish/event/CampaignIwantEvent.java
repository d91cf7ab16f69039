/*
 * Serializable carrier for one CampaignResponseEntity, which a sender sets and a receiver reads
 * back through the getter and setter.
 */
package com.cyririo.zyfish.event;

import com.cyririo.zyfish.domain.campaign.CampaignResponseEntity;

import java.io.Serializable;

public class CampaignIwantEvent implements Serializable {

    private CampaignResponseEntity responseEntity;

    public CampaignResponseEntity getResponseEntity() {
        return responseEntity;
    }

    public void setResponseEntity(CampaignResponseEntity responseEntity) {
        this.responseEntity = responseEntity;
    }
}
