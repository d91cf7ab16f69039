package com.cyririo.zyfish.clube.event;

/**
 * Posted after the user left or was removed from the group with this id.
 */
public class ClubeExistEvent {
    /**
     * Only settable here; whoever posts the event fills it first.
     */
    private String groupId;

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }
}
