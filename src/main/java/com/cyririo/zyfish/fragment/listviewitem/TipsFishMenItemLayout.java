/*
 * Shows a fixed row: init inflates tips_fishmen_item into this LinearLayout-based view. Binding
 * sets no content, so every TipsFishMenItem looks the same.
 */
package com.cyririo.zyfish.fragment.listviewitem;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItem;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItemLinearLayout;

public class TipsFishMenItemLayout extends  ZYListViewItemLinearLayout{
    public TipsFishMenItemLayout(Context context) {
        super(context);
    }

    public TipsFishMenItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TipsFishMenItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void init() {
        super.init();
        LayoutInflater.from(mContext).inflate(R.layout.tips_fishmen_item,this,true);
    }

    @Override
    public boolean shouldUpdateViewWithItem(ZYListViewItem item) {
        // Adds nothing to the base binding; the result is whatever the base class returns.
        return super.shouldUpdateViewWithItem(item);
    }
}
