/*
 * Row view that inflates at_haoyou_holde_item and reads nothing from the bound item, so every row
 * it shows looks the same.
 */
package com.cyririo.zyfish.fragment.listviewitem;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItem;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItemRelativeLayout;

public class AtHaoyouHoldeItemLayout extends ZYListViewItemRelativeLayout implements View.OnClickListener{

    public AtHaoyouHoldeItemLayout(Context context) {
        super(context);
    }

    public AtHaoyouHoldeItemLayout(Context context,AttributeSet attributeSet){
        super(context,attributeSet);
    }

    public AtHaoyouHoldeItemLayout(Context context,AttributeSet attributeSet,int defaultStyle){
        super(context,attributeSet,defaultStyle);
    }

    @Override
    public void init() {
        // Inflated with attachToRoot true, so the layout's views become children of this row.
        super.init();
        LayoutInflater.from(mContext).inflate(R.layout.at_haoyou_holde_item,this,true);
    }

    /**
     * Takes no data from the item; the value returned comes from the base class alone.
     */
    @Override
    public boolean shouldUpdateViewWithItem(ZYListViewItem zyListViewItem) {


        return super.shouldUpdateViewWithItem(zyListViewItem);
    }


    @Override
    public void onClick(View v) {
    }
}
