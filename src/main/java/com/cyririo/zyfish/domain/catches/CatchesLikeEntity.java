/*
 * Records one like on a catch: the account that gave it, under the key actor, and a long timestamp
 * value, under created. It is the element type of the list held by CatchesLikeResponeEntity.
 */
package com.cyririo.zyfish.domain.catches;

import com.alibaba.fastjson.annotation.JSONField;
import com.cyririo.zyfish.domain.account.AccountInfoEntity;

import java.io.Serializable;

/**
 * describe : 渔获喜欢实体
 */

public class CatchesLikeEntity implements Serializable {

    private long created;
    private AccountInfoEntity actor;
    @JSONField(name = "created")
    public long getCreated() {
        return created;
    }
    @JSONField(name = "created")
    public void setCreated(long created) {
        this.created = created;
    }
    @JSONField(name = "actor")
    public AccountInfoEntity getActor() {
        return actor;
    }
    @JSONField(name = "actor")
    public void setActor(AccountInfoEntity actor) {
        this.actor = actor;
    }


}
