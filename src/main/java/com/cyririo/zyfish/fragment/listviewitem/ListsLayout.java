/*
 * Static row view: init inflates rooked_item into this RelativeLayout, and binding leaves every
 * view as inflated, so all ListsItem rows look the same.
 */
package com.cyririo.zyfish.fragment.listviewitem;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItem;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItemRelativeLayout;

public class ListsLayout extends ZYListViewItemRelativeLayout{
    public ListsLayout(Context context) {
        super(context);
    }

    public ListsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListsLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void init() {
        super.init();
        // attachToRoot is true, so the inflated views become children of this layout.
        LayoutInflater.from(mContext).inflate(R.layout.rooked_item,this,true);
    }

    @Override
    public boolean shouldUpdateViewWithItem(ZYListViewItem item) {
        return super.shouldUpdateViewWithItem(item);
    }
}
