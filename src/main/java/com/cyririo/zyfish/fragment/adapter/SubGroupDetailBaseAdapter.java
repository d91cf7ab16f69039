/*
 * Gives each group-detail row class its own view-type number, so the ListView reuses a row view
 * only for rows built from the same kind of item. The numbers 1 to 13 come from a first-match
 * instanceof chain, and rows that match no branch share type 0. getViewTypeCount must stay above
 * the largest number returned.
 */
package com.cyririo.zyfish.fragment.adapter;

import android.content.Context;

import com.cyririo.zyfish.chat.listviewitem.GroupDetailAboutItem;
import com.cyririo.zyfish.chat.listviewitem.GroupDetailAvatarItem;
import com.cyririo.zyfish.chat.listviewitem.GroupDetailCountItem;
import com.cyririo.zyfish.chat.listviewitem.GroupDetailMembersItem;
import com.cyririo.zyfish.chat.listviewitem.GroupDetailMissMessageItem;
import com.cyririo.zyfish.chat.listviewitem.GroupDetailNameItem;
import com.cyririo.zyfish.chat.listviewitem.GroupDetailNumberItem;
import com.cyririo.zyfish.chat.listviewitem.GroupDetailShareItem;
import com.cyririo.zyfish.chat.listviewitem.GroupDetailSignOutItem;
import com.cyririo.zyfish.chat.listviewitem.GroupDetailTopViewItem;
import com.cyririo.zyfish.chat.listviewitem.GroupDetailValidateItem;
import com.cyririo.zyfish.chat.listviewitem.GroupDetailWangItem;
import com.cyririo.zyfish.fragment.baselistview.ZYBaseAdapter;
import com.cyririo.zyfish.fragment.listviewitem.CatchesNullItem;

public class SubGroupDetailBaseAdapter extends ZYBaseAdapter {

    public SubGroupDetailBaseAdapter(Context context) {
        super(context);
    }

    @Override
    public int getViewTypeCount() {
        // Every value getItemViewType returns must lie in 0 to 14; the chain below uses 0 to 13.
        return 15;
    }

    @Override
    public int getItemViewType(int position) {

        Object itemObj = this.getItem(position);

        // Tested in order: the first class the item is an instance of decides its number. A new
        // row kind needs a new branch here.
        if (itemObj instanceof GroupDetailTopViewItem) {
            return 1;
        } else if (itemObj instanceof GroupDetailMembersItem) {
            return 2;
        }  else if (itemObj instanceof CatchesNullItem){
            return 3;
        } else if(itemObj instanceof GroupDetailAvatarItem){
            return 4;
    }  else if(itemObj instanceof GroupDetailNameItem){
        return 5;
    }  else if(itemObj instanceof GroupDetailNumberItem){
        return 6;
    }  else if(itemObj instanceof GroupDetailWangItem){
        return 7;
    }  else if(itemObj instanceof GroupDetailCountItem){
        return 8;
    }  else if(itemObj instanceof GroupDetailAboutItem){
        return 9;
    }  else if(itemObj instanceof GroupDetailValidateItem){
        return 10;
    }  else if(itemObj instanceof GroupDetailMissMessageItem){
        return 11;
    }  else if(itemObj instanceof GroupDetailShareItem){
        return 12;
    }  else if(itemObj instanceof GroupDetailSignOutItem){
        return 13;
    }

        // Items of any class not tested above share type 0, so one of their views may be handed
        // back as convertView for another unmatched row. ZYBaseAdapter.getView then rebuilds that
        // view if its class differs from the row's layout class.
        return 0;
    }

}
