/*
 * Wraps the "entities" array of a response, which fastjson turns into AccountADInfoEntity items.
 * The list is null when the key is absent.
 */
package com.cyririo.zyfish.domain.fishmen;

import com.alibaba.fastjson.annotation.JSONField;
import com.cyririo.zyfish.domain.account.AccountADInfoEntity;

import java.io.Serializable;
import java.util.List;

public class FishMenADInfoRepsonseEntity implements Serializable {

    private List<AccountADInfoEntity> entities;

    @JSONField(name = "entities")
    public List<AccountADInfoEntity> getEntities() {
        return entities;
    }

    @JSONField(name = "entities")
    public void setEntities(List<AccountADInfoEntity> entities) {
        this.entities = entities;
    }

}
