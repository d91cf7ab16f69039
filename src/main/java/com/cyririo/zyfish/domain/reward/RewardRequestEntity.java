/*
 * Carries a post id and a credit amount for a reward request; the fastjson annotations map the two
 * properties to the JSON keys post_id and credit.
 */
package com.cyririo.zyfish.domain.reward;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class RewardRequestEntity implements Serializable{
    private String postId;
    /**
     * Integer rather than int, so a credit that was never set stays null instead of 0.
     */
    private Integer credit;
    public RewardRequestEntity(){

    }
    public RewardRequestEntity(String postId, Integer credit){
        this.postId = postId;
        this.credit = credit;
    }
    @JSONField(name = "post_id")
    public String getPostId() {
        return postId;
    }

    @JSONField(name = "post_id")
    public void setPostId(String postId) {
        this.postId = postId;
    }

    @JSONField(name = "credit")
    public Integer getCredit() {
        return credit;
    }

    @JSONField(name = "credit")
    public void setCredit(Integer credit) {
        this.credit = credit;
    }
}
