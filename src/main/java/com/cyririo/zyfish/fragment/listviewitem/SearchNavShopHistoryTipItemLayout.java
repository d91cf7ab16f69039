/*
 * Displays a fixed tip row in the search history list. init inflates a static layout and keeps no
 * view references. shouldUpdateViewWithItem binds nothing from the item and simply returns the
 * base result, so every tip row looks the same.
 */
package com.cyririo.zyfish.fragment.listviewitem;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItem;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItemRelativeLayout;

public class SearchNavShopHistoryTipItemLayout extends ZYListViewItemRelativeLayout implements View.OnClickListener {

    public SearchNavShopHistoryTipItemLayout(Context context) {
        super(context);
    }

    public SearchNavShopHistoryTipItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SearchNavShopHistoryTipItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void init() {
        super.init();
        // Passing true as attachToRoot adds the inflated views directly as children of this
        // layout, so no separate addView call is needed.
        LayoutInflater.from(mContext).inflate(R.layout.search_nav_shop_history_tip_item_item, this, true);

    }

    @Override
    public boolean shouldUpdateViewWithItem(ZYListViewItem item) {
        return super.shouldUpdateViewWithItem(item);
    }

    @Override
    public void onClick(View v) {
    }
}
