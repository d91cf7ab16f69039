/*
 * One like record: a creation time and the acting account, mapped to "created" and "actor". It has
 * the same fields as CampaignIwantEntity, but the two are separate types.
 */
package com.cyririo.zyfish.domain.catches;

import com.alibaba.fastjson.annotation.JSONField;
import com.cyririo.zyfish.domain.account.AccountInfoEntity;

import java.io.Serializable;

public class CatchesAdapterLikeEntity implements Serializable {
    /**
     * A primitive long, so it is 0 when "created" is absent.
     */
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
