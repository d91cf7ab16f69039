package com.cyririo.zyfish.fragment.listviewitem;

import com.cyririo.zyfish.db.model.push.FishPushModel;

/**
 * Base of the message-tab rows for one kind of push: the unread count and the newest push shown in the row.
 */
public abstract class PushMessageItem extends MessageCountItem {

    /**
     * The newest push of this kind. It is null until it is set, while the count can still be
     * shown.
     */
    private FishPushModel fishPushModel;

    public FishPushModel getFishPushModel() {
        return fishPushModel;
    }

    public void setFishPushModel(FishPushModel fishPushModel) {
        this.fishPushModel = fishPushModel;
    }
}
