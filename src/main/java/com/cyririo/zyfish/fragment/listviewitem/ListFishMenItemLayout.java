/*
 * Static row view: init inflates list_fishmen_layout into this LinearLayout, and binding writes
 * nothing, so every ListFishMenItem renders the same content.
 */
package com.cyririo.zyfish.fragment.listviewitem;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItem;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItemLinearLayout;

public class ListFishMenItemLayout extends ZYListViewItemLinearLayout{

    public ListFishMenItemLayout(Context context) {
        super(context);
    }

    public ListFishMenItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListFishMenItemLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void init() {
        super.init();
        // attachToRoot is true, so the inflated views become children of this layout.
        LayoutInflater.from(mContext).inflate(R.layout.list_fishmen_layout,this,true);
    }

    /**
     * The item's contents are ignored and only the superclass result is returned.
     */
    @Override
    public boolean shouldUpdateViewWithItem(ZYListViewItem item) {

        return super.shouldUpdateViewWithItem(item);
    }
}
