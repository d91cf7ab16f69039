/*
 * Maps each list row to a view-type number by testing the row object's class, so the ListView
 * recycles a row view only for rows of the same kind. It also adds three lookups over the shared
 * listItems list for catch-related rows. The rows, their views and the list itself are handled by
 * ZYBaseAdapter, and this class only sets the type count and the scans. getViewTypeCount and
 * getItemViewType must stay in step: every number returned must be below the count.
 */
package com.cyririo.zyfish.fragment.adapter;

import android.content.Context;

import com.cyririo.zyfish.fragment.baselistview.ZYBaseAdapter;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItem;
import com.cyririo.zyfish.fragment.listviewitem.AnglingSiteItem;
import com.cyririo.zyfish.fragment.listviewitem.BannerItem;
import com.cyririo.zyfish.fragment.listviewitem.CatchesAddNullItem;
import com.cyririo.zyfish.fragment.listviewitem.CatchesAddNullTipsItem;
import com.cyririo.zyfish.fragment.listviewitem.CatchesContentItem;
import com.cyririo.zyfish.fragment.listviewitem.CatchesDetailCommentItem;
import com.cyririo.zyfish.fragment.listviewitem.CatchesDetailReplyItem;
import com.cyririo.zyfish.fragment.listviewitem.CatchesDetailSectionItem;
import com.cyririo.zyfish.fragment.listviewitem.CatchesListViewItem;
import com.cyririo.zyfish.fragment.listviewitem.CatchesLocationItem;
import com.cyririo.zyfish.fragment.listviewitem.CatchesNewOtherItem;
import com.cyririo.zyfish.fragment.listviewitem.CatchesNullItem;
import com.cyririo.zyfish.fragment.listviewitem.CatchesOtherItem;
import com.cyririo.zyfish.fragment.listviewitem.CatchesPictuceItem;
import com.cyririo.zyfish.fragment.listviewitem.CatchesTitleItem;
import com.cyririo.zyfish.fragment.listviewitem.CatchesVideoItem;
import com.cyririo.zyfish.fragment.listviewitem.SearchNavShopHistoryCleanItem;
import com.cyririo.zyfish.fragment.listviewitem.SearchNavShopHistoryHotItem;
import com.cyririo.zyfish.fragment.listviewitem.SearchNavShopHistoryTipItem;

public class SubCatchesBaseAdapter extends ZYBaseAdapter {
    public SubCatchesBaseAdapter(Context context) {
        super(context);
    }

    /**
     * The ListView keeps one recycling pool per type, so this count must stay above every number
     * getItemViewType returns; 0 through 15 are all used below.
     */
    @Override
    public int getViewTypeCount() {
        return 16;
    }


    @Override
    public int getItemViewType(int position) {
        // getItem reads listItems directly, so a position outside the list throws
        // IndexOutOfBoundsException.
        Object itemObj = this.getItem(position);
        // Checks run top to bottom and the first instanceof match wins, so if one of these item
        // classes extends another, the one tested first decides the number. A new row kind needs
        // its own branch here and a larger getViewTypeCount.
        if (itemObj instanceof CatchesTitleItem) {
            return 0;
        } else if (itemObj instanceof CatchesContentItem) {
            return 1;
        } else if (itemObj instanceof CatchesPictuceItem) {
            return 2;
        } else if (itemObj instanceof CatchesLocationItem) {
            return 3;
        } else if (itemObj instanceof CatchesOtherItem) {
            return 4;
        } else if (itemObj instanceof CatchesNullItem) {
            return 5;
        } else if (itemObj instanceof CatchesDetailCommentItem) {
            return 6;
        } else if (itemObj instanceof CatchesDetailReplyItem) {
            return 7;
        } else if (itemObj instanceof CatchesDetailSectionItem) {
            return 8;
        } else if (itemObj instanceof BannerItem) {
            return 9;
        } else if (itemObj instanceof CatchesVideoItem) {
            return 10;
        }else if(itemObj instanceof SearchNavShopHistoryHotItem){
            return 11;
        }else if(itemObj instanceof SearchNavShopHistoryTipItem){
            return 12;
        }else if(itemObj instanceof SearchNavShopHistoryCleanItem){
            return 13;
        }else if(itemObj instanceof AnglingSiteItem){
            return 14;
        }else if(itemObj instanceof CatchesNewOtherItem){
            return 15;
        }

        // Rows of any other class get -1, the value of AdapterView.ITEM_VIEW_TYPE_IGNORE, so the
        // ListView does not keep their views for reuse.
        return -1;
    }

    /**
     * Returns true as soon as a CatchesAddNullTipsItem is found, scanning from the last row
     * backwards; an empty list gives false. It overrides the base class method of the same name.
     */
    public boolean hasEmptyHintItem(){

        ZYListViewItem objectItem = null;

        for(int index = this.listItems.size() - 1 ; index >= 0 ; index --){
            objectItem = this.listItems.get(index);
            if(objectItem instanceof CatchesAddNullTipsItem){
                return true;
            }
        }
        return false;
    }

    /**
     * Because the scan starts at the end, it returns the CatchesAddNullItem nearest the bottom
     * when there are several, and null when there is none.
     */
    public CatchesAddNullItem findAddNullItem(){

        ZYListViewItem objectItem = null;

        for(int index = this.listItems.size() - 1 ; index >= 0 ; index --){
            objectItem = this.listItems.get(index);
            if(objectItem instanceof CatchesAddNullItem){
                return (CatchesAddNullItem) objectItem;
            }
        }
        return null;
    }

    /**
     * True if any row is a CatchesListViewItem or a subclass of it; the backward scan order does
     * not change the answer.
     */
    public boolean hasCatches(){

        ZYListViewItem objectItem = null;

        for(int index = this.listItems.size() - 1 ; index >= 0 ; index --){
            objectItem = this.listItems.get(index);
            if(objectItem instanceof CatchesListViewItem){
                return true;
            }
        }
        return false;
    }

}
