/*
 * Pairs a cursor string with a list of CatchesCommentEntity items. The comments come from the key
 * "content", not "entities" as in the other list wrappers.
 */
package com.cyririo.zyfish.domain.catches;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class CatchesCommentEntityResponse implements Serializable{
    private String cursor;
    /**
     * Stays null when "content" is absent, so check it before iterating.
     */
    private List<CatchesCommentEntity> content;

    @JSONField(name = "cursor")
    public String getCursor() {
        return cursor;
    }

    @JSONField(name = "cursor")
    public void setCursor(String cursor) {
        this.cursor = cursor;
    }

    @JSONField(name = "content")
    public List<CatchesCommentEntity> getContent() {
        return content;
    }

    @JSONField(name = "content")
    public void setContent(List<CatchesCommentEntity> content) {
        this.content = content;
    }
}
