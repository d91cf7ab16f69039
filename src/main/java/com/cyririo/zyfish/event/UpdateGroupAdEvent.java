package com.cyririo.zyfish.event;

/**
 * Posted after a banner of the group with this id was created, changed or deleted.
 */
public class UpdateGroupAdEvent {
    /**
     * Set once in the constructor; there is no setter.
     */
    private String groupId;

    public UpdateGroupAdEvent(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupId() {
        return groupId;
    }
}
