/*
 * A reply to a comment. It inherits content and post_id from CommentEntity and adds to and a
 * to_index list of strings, each bound by fastjson to the key of that name.
 */
package com.cyririo.zyfish.domain.catches;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class CatchesReplyEntity extends CommentEntity implements Serializable{
	
	private List<String> toIndex;
	private String to; 
	
	@JSONField(name = "to_index")
	public List<String> getToIndex() {
		return toIndex;
	}
	@JSONField(name = "to_index")
	public void setToIndex(List<String> toIndex) {
		this.toIndex = toIndex;
	}
	@JSONField(name = "to")
	public String getTo() {
		return to;
	}
	@JSONField(name = "to")
	public void setTo(String to) {
		this.to = to;
	}
	

	
	
	
	
	
}
