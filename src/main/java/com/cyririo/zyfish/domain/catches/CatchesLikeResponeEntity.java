/*
 * Wraps a response whose entities key holds the like records. Fastjson fills the list through the
 * annotated setter, and the list stays null when the key is absent.
 */
package com.cyririo.zyfish.domain.catches;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * describe : 渔获喜欢列表实体
 */

public class CatchesLikeResponeEntity implements Serializable {

    private List<CatchesLikeEntity> entities;

    @JSONField(name = "entities")
    public List<CatchesLikeEntity> getEntities() {
        return entities;
    }
    @JSONField(name = "entities")
    public void setEntities(List<CatchesLikeEntity> entities) {
        this.entities = entities;
    }
}
