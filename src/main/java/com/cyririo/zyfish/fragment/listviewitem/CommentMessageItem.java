package com.cyririo.zyfish.fragment.listviewitem;

/**
 * Message row for comments: only the unread count.
 */
public class CommentMessageItem extends MessageCountItem {

    @Override
    public Class layoutClass() {
        // Like FollowMessageItem, this holds only the count from MessageCountItem and no push
        // model.
        return CommentMessageLayout.class;
    }
}
