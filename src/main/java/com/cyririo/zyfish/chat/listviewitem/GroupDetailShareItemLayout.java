/*
 * Share row view that shows fixed content inflated from group_detail_share_item and binds no data
 * from the item. shouldUpdateViewWithItem only passes the item on to the base class. onClick is
 * empty and this class never registers it, so this class does nothing when the row is tapped.
 */
package com.cyririo.zyfish.chat.listviewitem;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItem;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItemRelativeLayout;

/**
 * 显示群聊详情中的分享布局
 */
public class GroupDetailShareItemLayout extends ZYListViewItemRelativeLayout implements View.OnClickListener {
    public GroupDetailShareItemLayout(Context context) {
        super(context);
    }

    public GroupDetailShareItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GroupDetailShareItemLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void init() {
        super.init();
        LayoutInflater.from(mContext).inflate(R.layout.group_detail_share_item,this,true);
    }
    @Override
    public boolean shouldUpdateViewWithItem(ZYListViewItem item) {
        return super.shouldUpdateViewWithItem(item);
    }

    @Override
    public void onClick(View v) {

    }
}
