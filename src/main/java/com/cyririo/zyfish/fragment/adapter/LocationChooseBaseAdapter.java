/*
 * Assigns list view types by the concrete class of each item: area items get 1, tips items 2, LBS
 * items 3, and anything else 0.
 */
package com.cyririo.zyfish.fragment.adapter;

import android.content.Context;

import com.cyririo.zyfish.fragment.baselistview.ZYBaseAdapter;
import com.cyririo.zyfish.fragment.listviewitem.LocationChooseAreaItem;
import com.cyririo.zyfish.fragment.listviewitem.LocationChooseLbsItem;
import com.cyririo.zyfish.fragment.listviewitem.LocationChooseTipsItem;

public class LocationChooseBaseAdapter extends ZYBaseAdapter{


    public LocationChooseBaseAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemViewType(int position) {
        Object viewItem = getItem(position);
        // The checks run in order and the first match wins, so an object matching several classes
        // gets the earliest type.
        if(viewItem instanceof LocationChooseAreaItem)
        {
            return 1;
        }else if(viewItem instanceof LocationChooseTipsItem)
        {
            return 2;
        }else if(viewItem instanceof LocationChooseLbsItem)
        {
            return 3;
        }
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        // A count of four covers types 0 to 3, the full range this adapter returns.
        return 4;
    }
}
