/*
 * Shows the group number from the bound item's GroupsModel in a single text view, setting it again
 * on every bind.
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
 * 显示群聊详情的群号
 */
public class GroupDetailNumberItemLayout extends ZYListViewItemRelativeLayout implements View.OnClickListener{
    private TextView detailNumberTv;

    public GroupDetailNumberItemLayout(Context context) {
        super(context);
    }

    public GroupDetailNumberItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GroupDetailNumberItemLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void init() {
        super.init();
        LayoutInflater.from(mContext).inflate(R.layout.group_detail_number_item,this,true);
        detailNumberTv = (TextView)findViewById(R.id.detail_number_tv);
    }

    @Override
    public boolean shouldUpdateViewWithItem(ZYListViewItem item) {
        GroupDetailNumberItem numberItem = (GroupDetailNumberItem)item;
        // The item must carry a non-null GroupsModel, since groupnumber is read from it directly.
        // A null groupnumber is shown as the text "null" because of the string concatenation
        // below.
        String groupNumber = numberItem.getGroupsModel().groupnumber;
        detailNumberTv.setText(""+groupNumber);
        return super.shouldUpdateViewWithItem(item);
    }

    /**
     * Empty handler; this class never registers itself as a listener.
     */
    @Override
    public void onClick(View v) {

    }
}
