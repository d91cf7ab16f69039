/*
 * Holds the same kind of post id as CatchesPostIdEntity, but binds it to the JSON key id instead
 * of post_id.
 */
package com.cyririo.zyfish.domain.catches;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class CatchesPostIdEntity2 implements Serializable {

    private String postId;

    @JSONField(name = "id")
    public String getPostId() {
        return postId;
    }
    @JSONField(name = "id")
    public void setPostId(String postId) {
        this.postId = postId;
    }
}
