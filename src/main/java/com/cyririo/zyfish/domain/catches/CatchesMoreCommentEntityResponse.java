/*
 * Holds one batch of comments: the entities list of CatchesCommentEntity plus a cursor string
 * returned with it, both bound by fastjson under keys of the same names. The cursor is kept as an
 * opaque string; nothing here reads or changes it.
 */
package com.cyririo.zyfish.domain.catches;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * describe : 更多评论返回
 */

public class CatchesMoreCommentEntityResponse implements Serializable {

    private String cursor;
    @JSONField(name = "cursor")
    public String getCursor() {
        return cursor;
    }
    @JSONField(name = "cursor")
    public void setCursor(String cursor) {
        this.cursor = cursor;
    }

    private List<CatchesCommentEntity> entities;

    @JSONField(name = "entities")
    public List<CatchesCommentEntity> getEntities() {
        return entities;
    }
    @JSONField(name = "entities")
    public void setEntities(List<CatchesCommentEntity> entities) {
        this.entities = entities;
    }
}
