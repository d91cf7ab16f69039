/*
 * Spacer row view that inflates group_null_layout once in init and binds nothing. Unlike the other
 * group-detail rows it extends the LinearLayout-based list item, and shouldUpdateViewWithItem only
 * passes the item on to the base class.
 */
package com.cyririo.zyfish.chat.listviewitem;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItem;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItemLinearLayout;

public class GroupDetailNullLayout extends ZYListViewItemLinearLayout{
    public GroupDetailNullLayout(Context context) {
        super(context);
    }

    public GroupDetailNullLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GroupDetailNullLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void init() {
        super.init();
        // Inflated with attachToRoot set to true, so the layout's views become children of this
        // row.
        LayoutInflater.from(mContext).inflate(R.layout.group_null_layout,this,true);
    }

    @Override
    public boolean shouldUpdateViewWithItem(ZYListViewItem item) {
        return super.shouldUpdateViewWithItem(item);
    }
}
