package com.cyririo.zyfish.fragment.listviewitem;

import com.cyririo.zyfish.db.model.push.FishPushModel;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewBaseItem;

/**
 * Message-tab row for new comments: unread count and the newest push shown in the row.
 */
public class NewCommentMessageItem extends ZYListViewBaseItem {

    private int messageCount;
    private FishPushModel fishPushModel;

    public int getMessageCount() {
        return messageCount;
    }

    public void setMessageCount(int messageCount) {
        this.messageCount = messageCount;
    }

    public FishPushModel getFishPushModel() {
        return fishPushModel;
    }

    public void setFishPushModel(FishPushModel fishPushModel) {
        this.fishPushModel = fishPushModel;
    }

    @Override
    public Class layoutClass() {
        return NewCommentItemMessageLayout.class;
    }
}
