/*
 * Wraps a response whose entities key holds a list of CatchesEntity objects. Fastjson binds that
 * key through the annotated accessors, leaving the list null when the key is missing.
 */
package com.cyririo.zyfish.domain.catches;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class CatchesLikedEntityResponse implements Serializable {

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
