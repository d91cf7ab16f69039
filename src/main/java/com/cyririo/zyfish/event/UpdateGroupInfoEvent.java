package com.cyririo.zyfish.event;

/**
 * Posted after a group's avatar, name, description or approval setting changed.
 */
public class UpdateGroupInfoEvent {
    private String groupAvatar;
    private String groupName;
    private String groupDesc;
    private String groupId;
    private boolean isAppro;

    public UpdateGroupInfoEvent(String groupAvatar, String groupName, String groupDesc, String groupId, boolean isAppro) {
        this.groupAvatar = groupAvatar;
        this.groupName = groupName;
        this.groupDesc = groupDesc;
        this.groupId = groupId;
        this.isAppro = isAppro;
    }

    public String getGroupAvatar() {
        return groupAvatar;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getGroupDesc() {
        return groupDesc;
    }

    public String getGroupId() {
        return groupId;
    }

    public boolean isAppro() {
        return isAppro;
    }
}
