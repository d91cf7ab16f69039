/*
 * Builds a report body that fastjson writes with the keys inform_type, post_id and content.
 */
package com.cyririo.zyfish.domain.campaign;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class CampaignReportEntity implements Serializable{
    /**
     * Defaults to activity, so a report built without calling setInformType is still sent with
     * that type. The setter can replace it, including with null.
     */
    private String informType = "activity";
    private String postId;
    private String content;

    @JSONField(name = "inform_type")
    public String getInformType() {
        return informType;
    }

    @JSONField(name = "inform_type")
    public void setInformType(String informType) {
        this.informType = informType;
    }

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
