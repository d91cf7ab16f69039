/*
 * Maps each row object of the club detail list to a view-type code, so rows of the same kind share
 * recycled views; the items come from the base adapter through getItem. The first class in the
 * chain that the object matches decides the code.
 */
package com.cyririo.zyfish.clube.adapter;

import android.content.Context;

import com.cyririo.zyfish.clube.clubcopyfromgroup.listviewitem.ClubeGroupDetailAboutItem;
import com.cyririo.zyfish.clube.clubcopyfromgroup.listviewitem.ClubeGroupDetailAvatarItem;
import com.cyririo.zyfish.clube.clubcopyfromgroup.listviewitem.ClubeGroupDetailCountItem;
import com.cyririo.zyfish.clube.clubcopyfromgroup.listviewitem.ClubeGroupDetailMembersItem;
import com.cyririo.zyfish.clube.clubcopyfromgroup.listviewitem.ClubeGroupDetailMissMessageItem;
import com.cyririo.zyfish.clube.clubcopyfromgroup.listviewitem.ClubeGroupDetailNameItem;
import com.cyririo.zyfish.clube.clubcopyfromgroup.listviewitem.ClubeGroupDetailNumberItem;
import com.cyririo.zyfish.clube.clubcopyfromgroup.listviewitem.ClubeGroupDetailShareItem;
import com.cyririo.zyfish.clube.clubcopyfromgroup.listviewitem.ClubeGroupDetailSignOutItem;
import com.cyririo.zyfish.clube.clubcopyfromgroup.listviewitem.ClubeGroupDetailTopViewItem;
import com.cyririo.zyfish.clube.clubcopyfromgroup.listviewitem.ClubeGroupDetailValidateItem;
import com.cyririo.zyfish.clube.clubcopyfromgroup.listviewitem.ClubeGroupDetailWangItem;
import com.cyririo.zyfish.fragment.baselistview.ZYBaseAdapter;
import com.cyririo.zyfish.fragment.listviewitem.CatchesNullItem;

public class ClubeGroupDetailBaseAdapter extends ZYBaseAdapter {

    public ClubeGroupDetailBaseAdapter(Context context) {
        super(context);
    }


    @Override
    public int getViewTypeCount() {
        // Android requires every view type to lie below this count, and the codes returned here
        // run from 0 to 13.
        return 15;
    }

    @Override
    public int getItemViewType(int position) {
        Object object = getItem(position);
        // Code 0 is returned only by the fallback below, so the known classes take the codes 1 to
        // 13.
        if (object instanceof ClubeGroupDetailTopViewItem){
            return 1;
        } else if (object instanceof  ClubeGroupDetailMembersItem) {
            return 2;
        } else if (object instanceof  CatchesNullItem) {
            // A CatchesNullItem from the catches package can also sit in this list, under code 3.
            return 3;
        } else if (object instanceof  ClubeGroupDetailAvatarItem) {
            return 4;
        } else if (object instanceof  ClubeGroupDetailNameItem) {
            return 5;
        } else if (object instanceof  ClubeGroupDetailNumberItem) {
            return 6;
        } else if (object instanceof ClubeGroupDetailWangItem) {
            return 7;
        } else if (object instanceof ClubeGroupDetailCountItem) {
            return 8;
        } else if (object instanceof ClubeGroupDetailAboutItem) {
            return 9;
        }else if (object instanceof ClubeGroupDetailValidateItem) {
            return 10;
        }
        else if (object instanceof ClubeGroupDetailMissMessageItem) {
            return 11;
        }else if (object instanceof ClubeGroupDetailShareItem) {
            return 12;
        }else if (object instanceof ClubeGroupDetailSignOutItem) {
            return 13;
        }

        // Any object that matches none of the classes above gets 0.
        return 0;
    }
}
