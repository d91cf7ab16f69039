package com.cyririo.zyfish.fragment.listviewitem;

/**
 * Message row for new followers: only the unread count.
 */
public class FollowMessageItem extends MessageCountItem {

    @Override
    public Class layoutClass() {
        // This row has a count only; there is no push model behind it.
        return FollowMessageLayout.class;
    }
}
