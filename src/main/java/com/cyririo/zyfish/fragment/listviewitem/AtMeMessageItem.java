package com.cyririo.zyfish.fragment.listviewitem;

/**
 * Message-tab row for posts that mention the user: unread count and the newest push shown in the row.
 */
public class AtMeMessageItem extends PushMessageItem {

    @Override
    public Class layoutClass() {
        // This row type only differs from the other push rows in the layout it names.
        return AtMeMessageItemLayout.class;
    }
}
