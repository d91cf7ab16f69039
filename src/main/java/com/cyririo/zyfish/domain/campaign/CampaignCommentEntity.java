package com.cyririo.zyfish.domain.campaign;

import com.alibaba.fastjson.annotation.JSONField;
import com.cyririo.zyfish.domain.catches.CatcheCommentActorEntity;

import java.io.Serializable;

/**
 * 活动评论实体类
 */
public class CampaignCommentEntity implements Serializable {

    /**
     * The wire key is "_id"; renaming the field must keep the annotation name.
     */
    private String id;
    private String content;
    /**
     * Kept as a long. The unit is whatever the server sends.
     */
    private long created;
    /**
     * Typed with the catches' comment actor class, so campaign and catch comments share one actor
     * shape.
     */
    private CatcheCommentActorEntity actor;

    @JSONField(name = "_id")
    public String getId() {
        return id;
    }

    @JSONField(name = "_id")
    public void setId(String id) {
        this.id = id;
    }

    @JSONField(name = "content")
    public String getContent() {
        return content;
    }

    @JSONField(name = "content")
    public void setContent(String content) {
        this.content = content;
    }

    @JSONField(name = "created")
    public long getCreated() {
        return created;
    }

    @JSONField(name = "created")
    public void setCreated(long created) {
        this.created = created;
    }

    @JSONField(name = "actor")
    public CatcheCommentActorEntity getActor() {
        return actor;
    }

    @JSONField(name = "actor")
    public void setActor(CatcheCommentActorEntity actor) {
        this.actor = actor;
    }
}
