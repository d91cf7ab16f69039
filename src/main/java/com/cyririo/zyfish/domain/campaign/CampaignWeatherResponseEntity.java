/*
 * Wraps the entities array of a weather response into a list of CampaignWeatherEntity. The list
 * stays null if the response has no entities key.
 */
package com.cyririo.zyfish.domain.campaign;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class CampaignWeatherResponseEntity implements Serializable{
    private List<CampaignWeatherEntity> entities;

    @JSONField(name = "entities")
    public List<CampaignWeatherEntity> getEntities() {
        return entities;
    }

    @JSONField(name = "entities")
    public void setEntities(List<CampaignWeatherEntity> entities) {
        this.entities = entities;
    }
}
