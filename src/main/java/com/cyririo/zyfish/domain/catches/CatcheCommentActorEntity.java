/*
 * Display data for a commenter: avatar URL, user name, nick and role image, each bound to a JSON
 * key. A helper derives a thumbnail URL from the avatar.
 */
package com.cyririo.zyfish.domain.catches;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class CatcheCommentActorEntity implements Serializable {

    private String avatarUrl;
    private String userName;
    private String nick;
    /**
     * Holds a single string under "actor_role_image", not a collection.
     */
    private String actorRoleImages;

    public CatcheCommentActorEntity(){
        super();
    }

    @JSONField(name = "avatar_url")
    public String getAvatarUrl() {
        return avatarUrl;
    }

    @JSONField(name = "avatar_url")
    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    @JSONField(name = "username")
    public String getUserName() {
        return userName;
    }

    @JSONField(name = "username")
    public void setUserName(String userName) {
        this.userName = userName;
    }

    @JSONField(name = "nick")
    public String getNick() {
        return nick;
    }

    @JSONField(name = "nick")
    public void setNick(String nick) {
        this.nick = nick;
    }

    @JSONField(name = "actor_role_image")
    public String getActorRoleImages() {
        return actorRoleImages;
    }

    @JSONField(name = "actor_role_image")
    public void setActorRoleImages(String actorRoleImages) {
        this.actorRoleImages = actorRoleImages;
    }

    /**
     * Appends the fixed suffix only when avatarUrl is non-empty as judged by TextUtils.isEmpty.
     * For example, "a.png" becomes "a.png?imageView2/1/w/100/h/100", while null or "" is returned
     * unchanged, so callers can still receive null.
     */
    public String getThumbnailAvatorUrl(){
        if(!TextUtils.isEmpty(avatarUrl))
            return avatarUrl + "?imageView2/1/w/100/h/100";
        else
            return avatarUrl;
    }
}
