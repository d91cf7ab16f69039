/*
 * Assigns view-type numbers to fish-men list rows by class, for ListView view recycling; type 0
 * covers every row that matches none of the four checks.
 */
package com.cyririo.zyfish.fragment.adapter;

import android.content.Context;

import com.cyririo.zyfish.fragment.baselistview.ZYBaseAdapter;
import com.cyririo.zyfish.fragment.listviewitem.CatchesNullItem;
import com.cyririo.zyfish.fragment.listviewitem.GangFishMenItem;
import com.cyririo.zyfish.fragment.listviewitem.ListFishMenItem;
import com.cyririo.zyfish.fragment.listviewitem.SpreadMessageItem;

public class SubFishMenBaseAdapter extends ZYBaseAdapter {
    public SubFishMenBaseAdapter(Context context) {
        super(context);
    }

    @Override
    public int getViewTypeCount() {
        // Five pools for the numbers 0 to 4; 0 is the fallback returned at the end.
        return 5;
    }

    @Override
    public int getItemViewType(int position) {

        Object itemObj = this.getItem(position);

        // The first match wins, so the order of these checks decides the number for an object that
        // is an instance of more than one tested class.
        if (itemObj instanceof GangFishMenItem) {
            return 1;
        } else if (itemObj instanceof ListFishMenItem) {
            return 2;
        } else
            if (itemObj instanceof CatchesNullItem){
            return 3;
        }  else if(itemObj instanceof SpreadMessageItem){
                return 4;
        }


            return 0;
    }
}
