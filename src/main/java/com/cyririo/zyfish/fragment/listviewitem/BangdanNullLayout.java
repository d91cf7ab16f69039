/*
 * Placeholder row. init inflates a fixed layout, and binding passes straight to the base class, so
 * none of the item's data is shown.
 */
package com.cyririo.zyfish.fragment.listviewitem;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItem;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItemLinearLayout;

public class BangdanNullLayout extends ZYListViewItemLinearLayout{

    public BangdanNullLayout(Context context) {
        super(context);
    }

    public BangdanNullLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public BangdanNullLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void init() {
        super.init();
        // The third argument true attaches the inflated content to this view, so that content
        // becomes the whole row.
        LayoutInflater.from(mContext).inflate(R.layout.bangdan_null_layout,this,true);
    }

    @Override
    public boolean shouldUpdateViewWithItem(ZYListViewItem item) {
        return super.shouldUpdateViewWithItem(item);
    }
}
