package com.cyririo.zyfish.fragment.listviewitem;

import com.cyririo.zyfish.fragment.baselistview.ZYListViewBaseItem;

/**
 * Base of the message-tab rows that show an unread count; each row names its own layout.
 */
public abstract class MessageCountItem extends ZYListViewBaseItem {

    /**
     * The unread count. It is 0 until it is set, and each subclass only names the layout that
     * shows it.
     */
    private int messageCount;

    public int getMessageCount() {
        return messageCount;
    }

    public void setMessageCount(int messageCount) {
        this.messageCount = messageCount;
    }
}
