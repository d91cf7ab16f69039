/*
 * Request body carrying one campaign id, written by fastjson under the post_id key. A null id is
 * left out of the output by default.
 */
package com.cyririo.zyfish.domain.campaign;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class CampaignWantEntity implements Serializable{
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
