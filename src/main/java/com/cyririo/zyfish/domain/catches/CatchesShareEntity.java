/*
 * One share action as received in a list: the acting account, a created value and a channel
 * string, bound to JSON keys of the same names. CatchesShareResponeEntity collects these records
 * under entities.
 */
package com.cyririo.zyfish.domain.catches;

import com.alibaba.fastjson.annotation.JSONField;
import com.cyririo.zyfish.domain.account.AccountInfoEntity;

import java.io.Serializable;

public class CatchesShareEntity implements Serializable {

    /**
     * A primitive long, so a record without created reads as 0 rather than null.
     */
    private long created;
    private AccountInfoEntity actor;
    /**
     * Unlike the Integer channel in CatchesPostShareEntity, this is a String, so comparing it with
     * those int codes needs a conversion.
     */
    private String channel;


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

    @JSONField(name = "channel")
    public String getChannel() {
        return channel;
    }

    @JSONField(name = "channel")
    public void setChannel(String channel) {
        this.channel = channel;
    }
}
