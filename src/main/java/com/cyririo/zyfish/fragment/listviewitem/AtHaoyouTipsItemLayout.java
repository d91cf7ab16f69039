/*
 * Static tip row for the same list. init inflates a fixed layout and caches no views. Binding only
 * returns the base class result, so no item data reaches the screen.
 */
package com.cyririo.zyfish.fragment.listviewitem;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItem;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItemRelativeLayout;

public class AtHaoyouTipsItemLayout extends ZYListViewItemRelativeLayout implements View.OnClickListener {


    public AtHaoyouTipsItemLayout(Context context) {
        super(context);
    }

    public AtHaoyouTipsItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AtHaoyouTipsItemLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    public void init() {
        super.init();
        // The third argument true attaches the inflated views to this view, so they make up the
        // row.
        LayoutInflater.from(mContext).inflate(R.layout.at_haoyou_tip_item, this, true);
    }


    /**
     * There are no fields to fill, so the base result is returned unchanged.
     */
    @Override
    public boolean shouldUpdateViewWithItem(ZYListViewItem item) {


        return super.shouldUpdateViewWithItem(item);
    }

    @Override
    public void onClick(View v) {

    }
}
