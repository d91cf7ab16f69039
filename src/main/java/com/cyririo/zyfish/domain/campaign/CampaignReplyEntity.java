/*
 * Extends CampaignCommentEntity with the target of a reply. It adds that user's username under to
 * and their position in the comment tree under to_index, as a list of strings. Fastjson reads and
 * writes both.
 */
package com.cyririo.zyfish.domain.campaign;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * 回复实体类,继承自评论实体类
 */

public class CampaignReplyEntity extends CampaignCommentEntity implements Serializable {

    /**
     * 回复的那个人的用户名
     */
    private String to;

    /**
     * 回复的那个人在层树中的位置
     */
    private List<String> toIndex;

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
