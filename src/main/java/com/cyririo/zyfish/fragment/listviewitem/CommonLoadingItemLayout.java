/*
 * Row view for a loading placeholder. It only inflates the loading layout, and binding passes
 * straight to the base class because there is nothing from the item to show.
 */
package com.cyririo.zyfish.fragment.listviewitem;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItem;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItemLinearLayout;

public class CommonLoadingItemLayout extends ZYListViewItemLinearLayout{
    public CommonLoadingItemLayout(Context context) {
        super(context);
    }

    public CommonLoadingItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommonLoadingItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void init() {
        super.init();
        // attachToRoot is true, so the loading layout's views are added as children of this row.
        LayoutInflater.from(mContext).inflate(R.layout.common_loading_layout, this, true);
    }

    @Override
    public boolean shouldUpdateViewWithItem(ZYListViewItem item) {
        // No fields are read from the item here; the result is whatever the base class decides.
        return super.shouldUpdateViewWithItem(item);
    }
}
