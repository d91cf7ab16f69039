/*
 * Gives the club member list its view types: 0 for ClubeMemberIndexItem rows and 1 for
 * ClubeMemberItem rows, read from the base adapter's items.
 */
package com.cyririo.zyfish.clube.adapter;

import android.content.Context;

import com.cyririo.zyfish.clube.items.ClubeMemberIndexItem;
import com.cyririo.zyfish.clube.items.ClubeMemberItem;
import com.cyririo.zyfish.fragment.baselistview.ZYBaseAdapter;

public class ClubeMemberAdapter extends ZYBaseAdapter {

    public ClubeMemberAdapter(Context context) {
        super(context);
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        Object object = getItem(position);
        if (object instanceof ClubeMemberIndexItem){
            return 0;
        } else if (object instanceof  ClubeMemberItem) {
            return 1;
        }
        // Any other object also gets 0, sharing the index row's type.
        return 0;
    }
}
