/*
 * Shows a static placeholder row in the fish selection list. init inflates select_fish_null_item.
 * shouldUpdateViewWithItem reads nothing from the item and returns the base result, so every such
 * row shows the same content from the layout resource.
 */
package com.cyririo.zyfish.fragment.listviewitem;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItem;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItemRelativeLayout;

public class SelectFishNullLayout extends ZYListViewItemRelativeLayout {

    private TextView harvest_type_tv;


    public SelectFishNullLayout(Context context) {
        super(context);
    }

    public SelectFishNullLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SelectFishNullLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void init() {
        super.init();
        // The layout is attached to this view as its children, and no child views are looked up.
        LayoutInflater.from(mContext).inflate(R.layout.select_fish_null_item, this, true);

    }

    @Override
    public boolean shouldUpdateViewWithItem(ZYListViewItem item) {
        return super.shouldUpdateViewWithItem(item);
    }
}
