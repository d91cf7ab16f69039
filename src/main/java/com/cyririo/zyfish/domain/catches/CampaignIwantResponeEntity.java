/*
 * Wrapper for a response holding a cursor string and a list of CampaignIwantEntity entries, read
 * from the JSON keys "cursor" and "entities".
 */
package com.cyririo.zyfish.domain.catches;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class CampaignIwantResponeEntity implements Serializable {
    private String cursor;
    /**
     * Stays null when "entities" is absent, so callers must check for null as well as for an empty
     * list before iterating.
     */
    private List<CampaignIwantEntity> entities;

    @JSONField(name = "cursor")
    public String getCursor() {
        return cursor;
    }

    @JSONField(name = "cursor")
    public void setCursor(String cursor) {
        this.cursor = cursor;
    }

    @JSONField(name = "entities")
    public List<CampaignIwantEntity> getEntities() {
        return entities;
    }

    @JSONField(name = "entities")
    public void setEntities(List<CampaignIwantEntity> entities) {
        this.entities = entities;
    }
}
