/*
 * Sign-out row view whose text is a fixed label meaning "delete and exit", set again on every bind
 * whatever item is passed.
 */
package com.cyririo.zyfish.chat.listviewitem;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItem;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItemRelativeLayout;

/**
 * 群聊详情的退出布局
 */
public class GroupDetailSignOutItemLayout extends ZYListViewItemRelativeLayout implements View.OnClickListener {
    private TextView singOutTv;

    public GroupDetailSignOutItemLayout(Context context) {
        super(context);
    }

    public GroupDetailSignOutItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GroupDetailSignOutItemLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void init() {
        super.init();
        LayoutInflater.from(mContext).inflate(R.layout.group_detail_sign_out_item,this,true);
        singOutTv = (TextView)findViewById(R.id.sign_out_tv);
    }
    @Override
    public boolean shouldUpdateViewWithItem(ZYListViewItem item) {
        // The label is the same for every group, and the item's GroupsModel plays no part in it.
        singOutTv.setText("删除并退出");
        return super.shouldUpdateViewWithItem(item);
    }
    /**
     * Empty handler; this class never registers itself as a listener.
     */
    @Override
    public void onClick(View v) {

    }
}
