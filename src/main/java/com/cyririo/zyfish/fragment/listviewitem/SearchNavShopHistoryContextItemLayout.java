/*
 * Row view that shows the name of one shop from the search history. init inflates the row and
 * caches its text view, and each bind copies shopName from the item's FishShopModel into it. No
 * click listener is set here, so onClick is empty.
 */
package com.cyririo.zyfish.fragment.listviewitem;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.db.model.FishShopModel;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItem;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItemRelativeLayout;

public class SearchNavShopHistoryContextItemLayout extends ZYListViewItemRelativeLayout implements View.OnClickListener{

    private TextView navTv;

    public SearchNavShopHistoryContextItemLayout(Context context) {
        super(context);
    }

    public SearchNavShopHistoryContextItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SearchNavShopHistoryContextItemLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void init() {
        super.init();
        LayoutInflater.from(mContext).inflate(
                R.layout.search_nav_shop_history_context_item_item, this, true);

        navTv = (TextView) findViewById(R.id.nav_tv);
    }

    @Override
    public boolean shouldUpdateViewWithItem(ZYListViewItem item) {
        SearchNavShopHistoryContextItem searchNavShopHistoryContextItem = (SearchNavShopHistoryContextItem) item;
        FishShopModel fishShopModel = searchNavShopHistoryContextItem.getFishShopModel();
        // With a null model the text is not updated and keeps whatever an earlier bind set.
        if(fishShopModel != null){
            String shopName = fishShopModel.shopName;
            // Concatenating an empty string hands setText a String, so a null shopName is shown as
            // the text null.
            navTv.setText(shopName+"");
        }
        return super.shouldUpdateViewWithItem(item);
    }

    @Override
    public void onClick(View v) {
    }


}
