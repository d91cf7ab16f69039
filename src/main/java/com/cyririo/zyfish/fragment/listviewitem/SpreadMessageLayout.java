/*
 * Shows a fixed row: init inflates spreadmessage_layout into this LinearLayout-based view. Binding
 * sets no content, so every SpreadMessageItem looks the same.
 */
package com.cyririo.zyfish.fragment.listviewitem;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItem;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItemLinearLayout;

public class SpreadMessageLayout extends ZYListViewItemLinearLayout {

    public SpreadMessageLayout(Context context) {
        super(context);
    }

    public SpreadMessageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SpreadMessageLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void init() {
        super.init();
        LayoutInflater.from(mContext).inflate(R.layout.spreadmessage_layout,this,true);
    }

    @Override
    public boolean shouldUpdateViewWithItem(ZYListViewItem item) {
        // Adds nothing to the base binding; the result is whatever the base class returns.
        return super.shouldUpdateViewWithItem(item);
    }
}
