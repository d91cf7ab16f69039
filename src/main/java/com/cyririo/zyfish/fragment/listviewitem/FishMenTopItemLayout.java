/*
 * Row view that inflates a fixed layout and, on each bind, sets its own height from the
 * FishMenTopItem it is given.
 */
package com.cyririo.zyfish.fragment.listviewitem;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItem;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItemRelativeLayout;

public class FishMenTopItemLayout extends ZYListViewItemRelativeLayout {

    private View view ;

    public FishMenTopItemLayout(Context context) {
        super(context);
    }

    public FishMenTopItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FishMenTopItemLayout(Context context, AttributeSet attrs, int defStyleAttr){
        super(context ,attrs ,defStyleAttr);
    }

    @Override
    public void init() {
        super.init();
        LayoutInflater mInflater = LayoutInflater.from(mContext);
        // With attachToRoot true, inflate returns the root it was given, so view is this layout
        // itself and its layout params are the ones its parent assigned.
        view = mInflater.inflate(R.layout.fishmen_top_item_layout , this ,true) ;
    }

    @Override
    public boolean shouldUpdateViewWithItem(ZYListViewItem item) {
        FishMenTopItem fishMenTopItem = (FishMenTopItem)item;
        int itemHeight = fishMenTopItem.getTopItemHeight() ;
        // Zero or a negative height leaves the current height untouched, so a height set by an
        // earlier bind stays.
        if (itemHeight > 0){
            view.getLayoutParams().height = itemHeight;
        }
        return super.shouldUpdateViewWithItem(item);
    }
}
