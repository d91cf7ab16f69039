/*
 * Row view with a single image button that clears the shop search history. init inflates the row
 * and attaches the click listener to that image. Binding sets no content. A tap looks up the
 * listener on the bound SearchNavShopHistoryCleanItem and calls it with no arguments, leaving the
 * actual removal to the caller.
 */
package com.cyririo.zyfish.fragment.listviewitem;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItem;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItemRelativeLayout;

public class SearchNavShopHistoryCleanItemLayout extends ZYListViewItemRelativeLayout implements View.OnClickListener{

    private ImageView removeTv;

    public SearchNavShopHistoryCleanItemLayout(Context context) {
        super(context);
    }

    public SearchNavShopHistoryCleanItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SearchNavShopHistoryCleanItemLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void init() {
        super.init();
        LayoutInflater.from(mContext).inflate(
                R.layout.search_nav_shop_history_clean_item_item, this, true);

        removeTv = (ImageView) findViewById(R.id.remove_tv);
        removeTv.setOnClickListener(this);
    }

    /**
     * Nothing in this row depends on item data, so binding only defers to the superclass.
     */
    @Override
    public boolean shouldUpdateViewWithItem(ZYListViewItem item) {

        return super.shouldUpdateViewWithItem(item);
    }

    @Override
    public void onClick(View v) {
        // No id check is needed because the image is the only view given this listener. The cast
        // requires the bound item to be a SearchNavShopHistoryCleanItem.
        SearchNavShopHistoryCleanItem item = (SearchNavShopHistoryCleanItem) this.item;
        OnSearchNavShopRemoveAllClickLisetener onSearchNavShopRemoveAllClickLisetener = item.getOnSearchNavShopRemoveAllClickLisetener();
        if(onSearchNavShopRemoveAllClickLisetener != null){
            onSearchNavShopRemoveAllClickLisetener.onSearchNavShopRemoveAllClick();
        }
    }


    public interface OnSearchNavShopRemoveAllClickLisetener {
        void onSearchNavShopRemoveAllClick();
    }
}
