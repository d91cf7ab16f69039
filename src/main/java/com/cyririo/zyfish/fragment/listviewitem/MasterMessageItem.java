package com.cyririo.zyfish.fragment.listviewitem;

/**
 * Message-tab row for master pushes: unread count and the newest push shown in the row.
 */
public class MasterMessageItem extends PushMessageItem {

    @Override
    public Class layoutClass() {
        // Only the layout class sets this push row apart from the others.
        return MasterMessageItemLayout.class;
    }
}
