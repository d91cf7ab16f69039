/*
 * Shows the group name from the item's GroupsModel and changes the row's look depending on whether
 * the current user is the owner. Both branches set the background, clickability and arrow
 * visibility, so a reused row never keeps state from the other branch.
 */
package com.cyririo.zyfish.chat.listviewitem;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.db.model.groups.GroupsModel;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItem;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItemRelativeLayout;

/**
 * 这里是显示群聊详情中的群名称
 */
public class GroupDetailNameItemLayout extends ZYListViewItemRelativeLayout implements View.OnClickListener{
    private TextView groupDetailName;
    private LinearLayout detailNameLayout;
    private ImageView rightTriangle;


    public GroupDetailNameItemLayout(Context context) {
        super(context);
    }

    public GroupDetailNameItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GroupDetailNameItemLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void init() {
        super.init();
        LayoutInflater.from(mContext).inflate(R.layout.group_detail_name_item,this,true);
        groupDetailName = (TextView)findViewById(R.id.detail_name);
        detailNameLayout = (LinearLayout)findViewById(R.id.detail_name_layout);
        rightTriangle = (ImageView)findViewById(R.id.right_triangle);
    }

    @Override
    public boolean shouldUpdateViewWithItem(ZYListViewItem item) {
        GroupDetailNameItem nameItem = (GroupDetailNameItem)item;
        GroupsModel groupsModel = nameItem.getGroupsModel();
        // groupsModel must not be null here, since isOwner is read from it directly. An owner gets
        // the selector background and a visible arrow. Anyone else gets a plain white background
        // and a hidden arrow that still takes its space.
        if (groupsModel.isOwner) {
            detailNameLayout.setBackgroundResource(R.drawable.share_item_selector);
            detailNameLayout.setClickable(false);
            rightTriangle.setVisibility(View.VISIBLE);
        }else {
            detailNameLayout.setClickable(true);
            detailNameLayout.setBackgroundColor(getResources().getColor(R.color.white));
            rightTriangle.setVisibility(View.INVISIBLE);
        }
        String name = groupsModel.groupName;
        // Concatenating with an empty string turns a null name into the text "null" instead of
        // throwing.
        groupDetailName.setText(""+name);
        return super.shouldUpdateViewWithItem(item);
    }

    @Override
    public void onClick(View v) {

    }

}
