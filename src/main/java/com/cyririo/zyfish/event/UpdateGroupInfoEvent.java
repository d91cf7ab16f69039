package com.cyririo.zyfish.event;

/**
 * Posted after a group's avatar, name, description or approval setting changed.
 */
public class UpdateGroupInfoEvent extends AbstractGroupInfoEvent {

    /**
     * Passes everything to the superclass; the type alone tells subscribers that a group, not a
     * club, changed.
     */
    public UpdateGroupInfoEvent(String groupAvatar, String groupName, String groupDesc, String groupId, boolean isAppro) {
        super(groupAvatar, groupName, groupDesc, groupId, isAppro);
    }
}
