package com.cyririo.zyfish.domain.catches;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * A comment that a feed card previews: the commenter's nick and the text.
 */
public class CatchesCommentListEntity implements Serializable {
    private String nick;
    /**
     * The username arrives alongside the nick.
     */
    private String username;
    private String content;

    /**
     * fastjson builds instances through this no-arg constructor. Keys match field names one to
     * one.
     */
    public CatchesCommentListEntity() {
    }

    @JSONField(name = "nick")
    public String getNick() {
        return nick;
    }

    @JSONField(name = "nick")
    public void setNick(String nick) {
        this.nick = nick;
    }

    @JSONField(name = "username")
    public String getUsername() {
        return username;
    }

    @JSONField(name = "username")
    public void setUsername(String username) {
        this.username = username;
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
