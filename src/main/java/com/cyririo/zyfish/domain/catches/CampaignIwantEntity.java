/*
 * One entry pairing a creation time with the account that acted, mapped to the JSON keys "created"
 * and "actor" through the annotated accessors.
 */
package com.cyririo.zyfish.domain.catches;

import com.alibaba.fastjson.annotation.JSONField;
import com.cyririo.zyfish.domain.account.AccountInfoEntity;

import java.io.Serializable;

public class CampaignIwantEntity implements Serializable {
    /**
     * A primitive long, so a payload without "created" leaves it at 0 rather than null; the unit
     * is whatever the JSON carries.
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
