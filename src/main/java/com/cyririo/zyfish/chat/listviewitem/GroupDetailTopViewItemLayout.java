/*
 * Top section view that inflates group_detail_topview_item once in init and then shows it
 * unchanged. shouldUpdateViewWithItem reads nothing from the item and only passes it on to the
 * base class. onClick is empty and is not registered here.
 */
package com.cyririo.zyfish.chat.listviewitem;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItem;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItemRelativeLayout;

public class GroupDetailTopViewItemLayout extends ZYListViewItemRelativeLayout implements View.OnClickListener{
    public GroupDetailTopViewItemLayout(Context context) {
        super(context);
    }

    public GroupDetailTopViewItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GroupDetailTopViewItemLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void init() {
        super.init();
        LayoutInflater.from(mContext).inflate(R.layout.group_detail_topview_item,this,true);
    }

    @Override
    public boolean shouldUpdateViewWithItem(ZYListViewItem item) {
        return super.shouldUpdateViewWithItem(item);
    }

    @Override
    public void onClick(View v) {

    }
}
