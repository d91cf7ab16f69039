/*
 * Holds one mentioned user: a username, a nick and an avatar URL. It can be filled from an
 * org.json JSONObject through the constructor, or by fastjson through the annotated accessors.
 * Fastjson writes out username and nick but never the avatar URL.
 */
package com.cyririo.zyfish.domain.atuser;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

import org.json.JSONObject;

public class AtJSONModel implements Serializable {
    private String username;
    private String nick;
    private String avatarUrl;

    public AtJSONModel(){}

    /**
     * A null object leaves all three fields null. For a missing key, optString returns an empty
     * string instead of throwing, so a partial object still builds.
     */
    public AtJSONModel(JSONObject jsonObject) {
        if (jsonObject != null) {
            this.username = jsonObject.optString("username");
            this.nick = jsonObject.optString("nick");
            this.avatarUrl = jsonObject.optString("avatar_url");
        }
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

    /**
     * serialize = false keeps the avatar URL out of fastjson output, even though the constructor
     * reads it from avatar_url.
     */
    @JSONField(serialize = false)
    public String getAvatarUrl() {
        return avatarUrl;
    }

    @JSONField(serialize = false)
    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }
}
