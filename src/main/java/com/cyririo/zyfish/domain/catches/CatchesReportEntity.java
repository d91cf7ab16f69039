/*
 * A report written to JSON with the keys inform_type, username and content.
 */
package com.cyririo.zyfish.domain.catches;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class CatchesReportEntity implements Serializable {
	/**
	 * Defaults to user, so a report built without calling setInformType still carries inform_type
	 * user.
	 */
	private String informType = "user";
	/**
	 * Whatever the field spelling, both accessors bind it to the JSON key username.
	 */
	private String userNaeme;
	private String content;
	
	@JSONField(name = "inform_type")
	public String getInformType() {
		return informType;
	}
	
	@JSONField(name = "inform_type")
	public void setInformType(String informType) {
		this.informType = informType;
	}
	
	@JSONField(name = "username")
	public String getUserNaeme() {
		return userNaeme;
	}
	
	@JSONField(name = "username")
	public void setUserNaeme(String userNaeme) {
		this.userNaeme = userNaeme;
	}
	
	@JSONField(name = "content")
	public String getContent() {
		return content;
	}
	
	@JSONField(name = "content")
	public void setContent(String content) {
		this.content = content;
	}
	
	

}
