package com.cyririo.zyfish.fragment.listviewitem;

import com.cyririo.zyfish.fragment.baselistview.ZYListViewBaseItem;

/**
 * Message row for comments: only the unread count.
 */
public class CommentMessageItem extends ZYListViewBaseItem {

    private int messageCount;

    public int getMessageCount() {
        return messageCount;
    }

    public void setMessageCount(int messageCount) {
        this.messageCount = messageCount;
    }

    @Override
    public Class layoutClass() {
        return CommentMessageLayout.class;
    }
}
