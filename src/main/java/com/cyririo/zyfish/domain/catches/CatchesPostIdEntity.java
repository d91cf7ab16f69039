/*
 * Holds the id returned for an uploaded post, which fastjson reads as a string from the post_id
 * key.
 */
package com.cyririo.zyfish.domain.catches;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * describe : 上传成功的渔获id
 */

public class CatchesPostIdEntity implements Serializable {

    private String postId;

    @JSONField(name = "post_id")
    public String getPostId() {
        return postId;
    }
    @JSONField(name = "post_id")
    public void setPostId(String postId) {
        this.postId = postId;
    }
}
