package com.cyririo.zyfish.fragment.listviewitem;

/**
 * Message-tab row for new comments: unread count and the newest push shown in the row.
 */
public class NewCommentMessageItem extends PushMessageItem {

    @Override
    public Class layoutClass() {
        return NewCommentItemMessageLayout.class;
    }
}
