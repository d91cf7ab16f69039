package com.cyririo.zyfish.clube.domain;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * A cell of the member grid on the club details screen: a member's name, nick and avatar, or (mermberType set) the "invite" or "remove" cell at
 * the end of the grid.
 */
public class ClubeGroupMembers implements Serializable {

    public enum MermberType {
        Invitation,
        Remove
    }

    /** Null for a member; Invitation or Remove for the two action cells. */
    public MermberType mermberType;
    private String userName;
    private String nick;
    private String avatar;
    private boolean isCanDelete;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    /** The avatar scaled to 100x100 by the image host, as the account rows use it. */
    public String getThumbnailAvatorUrl() {
        if (!TextUtils.isEmpty(avatar)) {
            return avatar + "?imageView2/1/w/100/h/100";
        }
        return avatar;
    }

    public boolean isCanDelete() {
        return isCanDelete;
    }

    public void setIsCanDelete(boolean isCanDelete) {
        this.isCanDelete = isCanDelete;
    }
}
