/*
 * Wraps the list of CatchesShareEntity records read from the JSON key entities. If the key is
 * missing the list stays null, so callers must check it before iterating.
 */
package com.cyririo.zyfish.domain.catches;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class CatchesShareResponeEntity implements Serializable {

    private List<CatchesShareEntity> entities;

    @JSONField(name = "entities")
    public List<CatchesShareEntity> getEntities() {
        return entities;
    }

    @JSONField(name = "entities")
    public void setEntities(List<CatchesShareEntity> entities) {
        this.entities = entities;
    }


}
