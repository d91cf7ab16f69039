package com.cyririo.zyfish.event;

/**
 * What changed of a group or a club: its avatar, name, description and approval setting.
 * Nobody subscribes to this type itself (EventBus also delivers an event to its superclasses' subscribers):
 * UpdateGroupInfoEvent and UpdateClubeGroupInfoEvent are posted.
 */
public abstract class AbstractGroupInfoEvent {
    private String groupAvatar;
    private String groupName;
    private String groupDesc;
    private String groupId;
    /**
     * Whether joining needs the owner's approval.
     */
    private boolean isAppro;

    /**
     * Protected, so only the posted subclasses build it; with no setters an event cannot change
     * after posting.
     */
    protected AbstractGroupInfoEvent(String groupAvatar, String groupName, String groupDesc, String groupId, boolean isAppro) {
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
