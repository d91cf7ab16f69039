/*
 * Row view built on a relative layout. It inflates a fixed layout and takes nothing from the item
 * it is bound to, so binding passes to the base class.
 */
package com.cyririo.zyfish.fragment.listviewitem;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItem;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItemRelativeLayout;

public class DingdanItemLayout extends ZYListViewItemRelativeLayout {

    public DingdanItemLayout(Context context) {
        super(context);
    }

    public DingdanItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DingdanItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void init() {
        super.init();
        // attachToRoot is true, so the inflated views are added as children of this layout.
        LayoutInflater.from(mContext).inflate(R.layout.dingdant_item_layout, this, true);
    }

    @Override
    public boolean shouldUpdateViewWithItem(ZYListViewItem item) {
        // No item data is read, and the result is the base class's decision.
        return super.shouldUpdateViewWithItem(item);
    }
}
