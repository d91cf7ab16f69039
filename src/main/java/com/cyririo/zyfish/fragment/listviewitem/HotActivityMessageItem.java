package com.cyririo.zyfish.fragment.listviewitem;

/**
 * Message-tab row for activity pushes: unread count and the newest push shown in the row.
 */
public class HotActivityMessageItem extends PushMessageItem {

    @Override
    public Class layoutClass() {
        // Only the layout class sets this push row apart from the others.
        return HotActivityItemMessageLayout.class;
    }
}
