/*
 * Carries one boolean that fastjson binds to the is_exist key through both accessors; it reads
 * false until set.
 */
package com.cyririo.zyfish.domain.account;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class MobileRegisteredEntity implements Serializable {

	private boolean exist;

	@JSONField(name = "is_exist")
	public void setExist(boolean exist) {
		this.exist = exist;
	}

	@JSONField(name = "is_exist")
	public boolean isExist() {
		return exist;
	}
}
