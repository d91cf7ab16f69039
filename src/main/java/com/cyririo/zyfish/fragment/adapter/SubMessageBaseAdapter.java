/*
 * Sorts message-list rows into view types 1 to 10 by class, with 0 for anything unmatched, so
 * ListView recycling passes a row view only to a row of the same type. ZYBaseAdapter supplies the
 * item list, getView and view creation.
 */
package com.cyririo.zyfish.fragment.adapter;

import android.content.Context;

import com.cyririo.zyfish.fragment.baselistview.ZYBaseAdapter;
import com.cyririo.zyfish.fragment.listviewitem.CommentMessageItem;
import com.cyririo.zyfish.fragment.listviewitem.CommonMessageItem;
import com.cyririo.zyfish.fragment.listviewitem.FollowMessageItem;
import com.cyririo.zyfish.fragment.listviewitem.GroupMessageItem;
import com.cyririo.zyfish.fragment.listviewitem.MessageAdHubItem;
import com.cyririo.zyfish.fragment.listviewitem.MessageAdItem;
import com.cyririo.zyfish.fragment.listviewitem.MessageTopItem;
import com.cyririo.zyfish.fragment.listviewitem.NewCommentMessageItem;
import com.cyririo.zyfish.fragment.listviewitem.NewRecommentMessageItem;
import com.cyririo.zyfish.fragment.listviewitem.SpreadMessageItem;

public class SubMessageBaseAdapter extends ZYBaseAdapter {

    public SubMessageBaseAdapter(Context context) {
        super(context);
    }

    @Override
    public int getViewTypeCount() {
        // Eleven pools for the values 0 to 10 returned below; a new message row kind needs both a
        // branch and a larger count.
        return 11;
    }


    @Override
    public int getItemViewType(int position) {

        Object itemObj = this.getItem(position);

        // The first matching instanceof wins, so reordering branches changes the number only for
        // objects that match several classes.
        if (itemObj instanceof CommonMessageItem) {
            return 1;
        } else if (itemObj instanceof CommentMessageItem) {
            return 2;
        } else if (itemObj instanceof FollowMessageItem) {
            return 3;
        } else if(itemObj instanceof SpreadMessageItem){
            return 4;
        } else if(itemObj instanceof MessageAdHubItem){
            return 5;
        } else if(itemObj instanceof MessageAdItem){
            return 6;
        } else if(itemObj instanceof MessageTopItem){
            return 7;
        }else if(itemObj instanceof NewCommentMessageItem){
            return 8;
        } else if(itemObj instanceof NewRecommentMessageItem){
            return 9;
        } else if(itemObj instanceof GroupMessageItem){
            return 10;
        }

        // Unmatched rows share type 0; getView rebuilds a reused view whose class differs from the
        // row's layout class.
        return 0;
    }
}
