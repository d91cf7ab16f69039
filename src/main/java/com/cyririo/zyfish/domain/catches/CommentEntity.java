/*
 * Carries a comment's content and the id of the post it belongs to, under the JSON keys content
 * and post_id. CatchesReplyEntity extends it to add reply targets.
 */
package com.cyririo.zyfish.domain.catches;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class CommentEntity implements Serializable {
	private String content;
	private String postId;
	
	@JSONField(name = "post_id")
	public String getPostId() {
		return postId;
	}
	
	@JSONField(name = "post_id")
	public void setPostId(String postId) {
		this.postId = postId;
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
