/*
 * Wraps the list of share records read from the JSON key entities. The list is null when that key
 * is absent, so check it before iterating.
 */
package com.cyririo.zyfish.domain.catches;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class CatchesPostShareResponseEntity implements Serializable{
	
	private List<CatchesPostResponseEntity> entities;
	
	@JSONField(name = "entities")
	public List<CatchesPostResponseEntity> getEntities() {
		return entities;
	}
	@JSONField(name = "entities")
	public void setEntities(List<CatchesPostResponseEntity> entities) {
		this.entities = entities;
	}

	
	
	

}
