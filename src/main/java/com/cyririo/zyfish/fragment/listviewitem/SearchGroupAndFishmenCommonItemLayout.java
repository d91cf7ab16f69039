/*
 * Shows one line of tip text in a search result list, taken from a SearchGroupAndFishmenCommonItem
 * each time the row is bound. init inflates the row and caches the text view; no click listener is
 * registered, and onClick does nothing.
 */
package com.cyririo.zyfish.fragment.listviewitem;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItem;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItemRelativeLayout;

public class SearchGroupAndFishmenCommonItemLayout extends ZYListViewItemRelativeLayout implements View.OnClickListener{

    private TextView searchTips;


    public SearchGroupAndFishmenCommonItemLayout(Context context) {
        super(context);
    }

    public SearchGroupAndFishmenCommonItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SearchGroupAndFishmenCommonItemLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void init() {
        super.init();
        LayoutInflater.from(mContext).inflate(
                R.layout.search_group_and_fishmen_common_item, this, true);
        searchTips = (TextView) findViewById(R.id.search_tips);
    }

    @Override
    public boolean shouldUpdateViewWithItem(ZYListViewItem item) {
        SearchGroupAndFishmenCommonItem searchGroupAndFishmenCommonItem = (SearchGroupAndFishmenCommonItem) item;
        String tips = searchGroupAndFishmenCommonItem.getTips();
        // Appending an empty string always hands setText a String, so a null tip is shown as the
        // text null.
        searchTips.setText(tips+"");
        return super.shouldUpdateViewWithItem(item);
    }

    @Override
    public void onClick(View v) {
    }


}
