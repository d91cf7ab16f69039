/*
 * Shows the name of a SelectFishTypeItem in one text view. init inflates select_fish_type_item and
 * finds harvest_type_tv. Each bind casts the item, sets the name and returns the base result.
 */
package com.cyririo.zyfish.fragment.listviewitem;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItem;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItemRelativeLayout;

public class SelectFishTypeLayout extends ZYListViewItemRelativeLayout {

    private TextView harvest_type_tv;


    public SelectFishTypeLayout(Context context) {
        super(context);
    }

    public SelectFishTypeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SelectFishTypeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void init() {
        super.init();
        LayoutInflater.from(mContext).inflate(R.layout.select_fish_type_item, this, true);
        harvest_type_tv = (TextView) findViewById(R.id.harvest_type_tv);
    }

    @Override
    public boolean shouldUpdateViewWithItem(ZYListViewItem item) {
        // The cast throws ClassCastException if another item type is bound here.
        SelectFishTypeItem selectFishTypeItem = (SelectFishTypeItem) item;
        String name = selectFishTypeItem.getName();
        // Set without a check: a null name shows empty text, so a recycled row never shows a stale
        // name.
        harvest_type_tv.setText(name);
        return super.shouldUpdateViewWithItem(item);
    }
}
