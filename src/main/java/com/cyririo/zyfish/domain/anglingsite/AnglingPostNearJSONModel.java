/*
 * Holds a list of CatchesEntity that fastjson binds to the key entities.
 * AnglingSiteResponseJSONModle builds it from the post_near object.
 */
package com.cyririo.zyfish.domain.anglingsite;

import com.alibaba.fastjson.annotation.JSONField;
import com.cyririo.zyfish.domain.catches.CatchesEntity;

import java.io.Serializable;
import java.util.List;

public class AnglingPostNearJSONModel implements Serializable{
    private List<CatchesEntity> entities;

    @JSONField(name = "entities")
    public List<CatchesEntity> getEntities() {
        return entities;
    }

    @JSONField(name = "entities")
    public void setEntities(List<CatchesEntity> entities) {
        this.entities = entities;
    }
}
