package com.cyririo.zyfish.fragment.listviewitem;

/**
 * Message-tab row for attention pushes: unread count and the newest push shown in the row.
 */
public class NewAttentionMessageItem extends PushMessageItem {

    @Override
    public Class layoutClass() {
        return NewAttentionItemMessageLayout.class;
    }
}
