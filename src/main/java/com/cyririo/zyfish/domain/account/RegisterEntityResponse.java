/*
 * Wraps a list of AccountInfoEntity under the public entities field, also exposed by a getter and
 * setter, so fastjson can fill it from an entities array; it stays null until set.
 */
package com.cyririo.zyfish.domain.account;

import java.io.Serializable;
import java.util.List;

public class RegisterEntityResponse implements Serializable {

	public List<AccountInfoEntity> entities;

	public List<AccountInfoEntity> getEntities() {
		return entities;
	}

	public void setEntities(List<AccountInfoEntity> entities) {
		this.entities = entities;
	}
}
