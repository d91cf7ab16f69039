/*
 * Maps each row object of a mixed club list to a view-type number, so the list recycles row views
 * only between rows of the same kind; the items themselves come from the base adapter through
 * getItem.
 */
package com.cyririo.zyfish.clube.adapter;

import android.content.Context;

import com.cyririo.zyfish.clube.items.ClubeChooseItem;
import com.cyririo.zyfish.clube.items.ClubeMessageItem;
import com.cyririo.zyfish.clube.items.ClubeTitleItem;
import com.cyririo.zyfish.clube.items.ClubeToolsItem;
import com.cyririo.zyfish.fragment.baselistview.ZYBaseAdapter;
import com.cyririo.zyfish.fragment.listviewitem.CatchesContentItem;
import com.cyririo.zyfish.fragment.listviewitem.CatchesLocationItem;
import com.cyririo.zyfish.fragment.listviewitem.CatchesNullItem;
import com.cyririo.zyfish.fragment.listviewitem.CatchesOtherItem;
import com.cyririo.zyfish.fragment.listviewitem.CatchesPictuceItem;
import com.cyririo.zyfish.fragment.listviewitem.CatchesTitleItem;

public class ClubeBaseAdapter extends ZYBaseAdapter {
    public ClubeBaseAdapter(Context context) {
        super(context);
    }


    @Override
    public int getViewTypeCount() {
        // Android requires every value from getItemViewType to lie below this count, and the codes
        // returned here run from 0 to 9.
        return 11;
    }

    @Override
    public int getItemViewType(int position) {
        Object object = getItem(position);
        // The checks run in order and the first class the object matches decides the code.
        if (object instanceof CatchesTitleItem ){
            return 0;
        } else if (object instanceof  CatchesContentItem ) {
            return 1;
        } else if (object instanceof  CatchesPictuceItem) {
            return 2;
        } else if (object instanceof  CatchesLocationItem) {
            return 3;
        } else if (object instanceof  CatchesOtherItem) {
            return 4;
        } else if (object instanceof CatchesNullItem) {
            return 5;
        } else if (object instanceof ClubeTitleItem) {
            return 6;
        } else if (object instanceof ClubeToolsItem) {
            return 7;
        } else if (object instanceof ClubeMessageItem) {
            return 8;
        } else if (object instanceof ClubeChooseItem) {
            return 9;
        }
        // Objects matching none of the classes above fall through to 0, the same code
        // CatchesTitleItem rows get.
        return 0;
    }


}
