/*
 * A list row with fixed content: init inflates gang_fishmen_layout into this LinearLayout, and
 * binding adds nothing to the superclass, so every item looks the same.
 */
package com.cyririo.zyfish.fragment.listviewitem;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItem;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItemLinearLayout;

public class GangFishMenItemLayout extends ZYListViewItemLinearLayout {

    public GangFishMenItemLayout(Context context) {
        super(context);
    }

    public GangFishMenItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GangFishMenItemLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void init() {
        super.init();
        LayoutInflater.from(mContext).inflate(R.layout.gang_fishmen_layout, this, true);
    }

    /**
     * No item fields are read here, so the row is identical for every item and the result is
     * simply the superclass's.
     */
    @Override
    public boolean shouldUpdateViewWithItem(ZYListViewItem item) {

        return super.shouldUpdateViewWithItem(item);
    }

}
