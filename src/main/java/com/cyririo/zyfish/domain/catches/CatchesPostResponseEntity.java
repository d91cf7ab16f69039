/*
 * A serializable record of one share action on a post, holding the acting account, a created value
 * and a channel string. Fastjson binds each of these to the JSON key of the same name.
 * CatchesPostShareResponseEntity holds a list of these records.
 */
package com.cyririo.zyfish.domain.catches;

import com.alibaba.fastjson.annotation.JSONField;
import com.cyririo.zyfish.domain.account.AccountInfoEntity;

import java.io.Serializable;

public class CatchesPostResponseEntity implements Serializable{
	private AccountInfoEntity actor;
	private long created;
	private String channel;
	
	@JSONField(name = "actor")
	public AccountInfoEntity getActor() {
		return actor;
	}
	@JSONField(name = "actor")
	public void setActor(AccountInfoEntity actor) {
		this.actor = actor;
	}
	@JSONField(name = "created")
	public long getCreated() {
		return created;
	}
	@JSONField(name = "created")
	public void setCreated(long created) {
		this.created = created;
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
