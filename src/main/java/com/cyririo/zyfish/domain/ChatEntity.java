package com.cyririo.zyfish.domain;

import java.io.Serializable;

/**
 * Whom a chat screen talks to: the other user (single chat) or the group (group chat), with the
 * name and avatar its title shows.
 */
public class ChatEntity implements Serializable {

    /**
     * The serialVersionUID is fixed so that serialized copies stay readable after fields are
     * added. Changing it makes older copies unreadable.
     */
    private static final long serialVersionUID = 1L;
    private String username;
    private String userNick;
    private String avatarUrl;
    private String groupId;
    private String groupName;
    private String groupAvatar;

    /**
     * This is a plain bean. Nothing is validated, and unset fields stay null.
     */
    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUserNick() {
        return userNick;
    }

    public void setUserNick(String userNick) {
        this.userNick = userNick;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupAvatar() {
        return groupAvatar;
    }

    public void setGroupAvatar(String groupAvatar) {
        this.groupAvatar = groupAvatar;
    }
}
