/*
 * List item for the total comment count, drawn by CatchesNewCommentCountItemLayout.
 */
package com.cyririo.zyfish.fragment.listviewitem;

public class CatchesNewCommentCountItem extends CatchesListViewItem {
    @Override
    public Class layoutClass() {
        return CatchesNewCommentCountItemLayout.class;
    }
}
