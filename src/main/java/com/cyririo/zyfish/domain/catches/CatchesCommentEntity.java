package com.cyririo.zyfish.domain.catches;

import com.alibaba.fastjson.annotation.JSONField;
import com.cyririo.zyfish.domain.campaign.CampaignCommentEntity;

import java.io.Serializable;
import java.util.List;

/**
 * A comment on a catch: a comment (id, content, created, actor) with its replies (the replies are
 * comments too).
 */
public class CatchesCommentEntity extends CampaignCommentEntity implements Serializable {
    /**
     * Replies are the same type, so they can nest. The list is null when the key is absent.
     */
    private List<CatchesCommentEntity> reply;

    /**
     * fastjson builds instances through this no-arg constructor.
     */
    public CatchesCommentEntity() {
    }

    @JSONField(name = "reply")
    public List<CatchesCommentEntity> getReply() {
        return reply;
    }

    @JSONField(name = "reply")
    public void setReply(List<CatchesCommentEntity> reply) {
        this.reply = reply;
    }

}
