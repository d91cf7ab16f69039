package com.cyririo.zyfish.domain.catches;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * A user @-mentioned in a catch.
 */
public class AtUserJSONModel implements Serializable {
    private String username;
    private String nick;

    /**
     * fastjson builds instances through this no-arg constructor. Keep it if another constructor is
     * added.
     */
    public AtUserJSONModel() {
    }

    @JSONField(name = "username")
    public String getUsername() {
        return username;
    }

    @JSONField(name = "username")
    public void setUsername(String username) {
        this.username = username;
    }

    @JSONField(name = "nick")
    public String getNick() {
        return nick;
    }

    @JSONField(name = "nick")
    public void setNick(String nick) {
        this.nick = nick;
    }

}
