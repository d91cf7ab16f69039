/*
 * Row view with fixed content. init inflates skill_null_layout2 into this row, and binding shows
 * no item data.
 */
package com.cyririo.zyfish.fragment.listviewitem;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItem;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItemLinearLayout;

public class SkillNullLayout2 extends ZYListViewItemLinearLayout {
    public SkillNullLayout2(Context context) {
        super(context);
    }

    public SkillNullLayout2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SkillNullLayout2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void init() {
        super.init();
        LayoutInflater.from(this.mContext).inflate(R.layout.skill_null_layout2, this, true);
    }

    /**
     * Reads nothing from the item, so any item type binds here; the result is whatever the base
     * class returns.
     */
    @Override
    public boolean shouldUpdateViewWithItem(ZYListViewItem item) {

        return super.shouldUpdateViewWithItem(item);
    }
}
