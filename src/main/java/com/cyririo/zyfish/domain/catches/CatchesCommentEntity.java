package com.cyririo.zyfish.domain.catches;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * A comment on a catch with its author and its replies (the replies are comments too).
 */
public class CatchesCommentEntity implements Serializable {
    private String id;
    private String content;
    private long created;
    private CatcheCommentActorEntity actor;
    private List<CatchesCommentEntity> reply;

    public CatchesCommentEntity() {
    }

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

    @JSONField(name = "reply")
    public List<CatchesCommentEntity> getReply() {
        return reply;
    }

    @JSONField(name = "reply")
    public void setReply(List<CatchesCommentEntity> reply) {
        this.reply = reply;
    }

}
