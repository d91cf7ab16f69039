package com.cyririo.zyfish.fragment.listviewitem;

/**
 * Message-tab row for official recommendations: unread count and the newest push shown in the row.
 */
public class NewRecommentMessageItem extends PushMessageItem {

    @Override
    public Class layoutClass() {
        return NewRecommentItemMessageLayout.class;
    }
}
