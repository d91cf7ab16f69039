package com.cyririo.zyfish.clube.event;

import com.cyririo.zyfish.event.AbstractGroupInfoEvent;

/**
 * Posted after a club's avatar, name, description or approval setting changed.
 */
public class UpdateClubeGroupInfoEvent extends AbstractGroupInfoEvent {

    /**
     * The arguments are passed to AbstractGroupInfoEvent in this same order. isAppro is the
     * approval setting.
     */
    public UpdateClubeGroupInfoEvent(String groupAvatar, String groupName, String groupDesc, String groupId, boolean isAppro) {
        super(groupAvatar, groupName, groupDesc, groupId, isAppro);
    }
}
