/*
 * Holds only the list under "entities" and, unlike the other list wrappers here, carries no
 * cursor. If the key is missing, the list stays null.
 */
package com.cyririo.zyfish.domain.catches;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class CatchesAdapterLikeResponeEntity implements Serializable{
    private List<CatchesAdapterLikeEntity> entities;

    @JSONField(name = "entities")
    public List<CatchesAdapterLikeEntity> getEntities() {
        return entities;
    }

    @JSONField(name = "entities")
    public void setEntities(List<CatchesAdapterLikeEntity> entities) {
        this.entities = entities;
    }
}
