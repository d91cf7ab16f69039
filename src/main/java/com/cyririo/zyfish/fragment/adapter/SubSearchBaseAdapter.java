/*
 * Gives the three search row classes view types 1 to 3 and everything else 0, so ListView
 * recycling hands a row view only to a row of the same type.
 */
package com.cyririo.zyfish.fragment.adapter;

import android.content.Context;

import com.cyririo.zyfish.fragment.baselistview.ZYBaseAdapter;
import com.cyririo.zyfish.fragment.listviewitem.AttentionAndFansItem;
import com.cyririo.zyfish.fragment.listviewitem.SearchGroupAndFishmenCommonItem;
import com.cyririo.zyfish.fragment.listviewitem.SearchGroupItem;

public class SubSearchBaseAdapter extends ZYBaseAdapter {
    public SubSearchBaseAdapter(Context context) {
        super(context);
    }
    @Override
    public int getItemViewType(int position) {

        Object itemObj = getItem(position);
        // The first match wins, so an object matching several of these classes gets the earliest
        // number.
        if (itemObj instanceof AttentionAndFansItem){
            return  1;
        }else if(itemObj instanceof SearchGroupItem){
            return  2;
        }else if(itemObj instanceof SearchGroupAndFishmenCommonItem){
            return  3;
        }

        return 0;
    }
    @Override
    public int getViewTypeCount() {
        // Four pools match the values 0 to 3 returned above.
        return 4;
    }
}
