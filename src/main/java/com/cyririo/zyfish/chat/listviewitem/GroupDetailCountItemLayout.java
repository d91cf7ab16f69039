package com.cyririo.zyfish.chat.listviewitem;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.db.model.groups.GroupsModel;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItem;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItemRelativeLayout;

/**
 * Row view for the member count. Unlike the other detail rows it has no owner styling and only
 * sets its text.
 */
public class GroupDetailCountItemLayout extends ZYListViewItemRelativeLayout implements View.OnClickListener {

    private TextView detailCountTv;


    public GroupDetailCountItemLayout(Context context) {
        super(context);
    }

    public GroupDetailCountItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GroupDetailCountItemLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void init() {
        super.init();
        // Inflated with attachToRoot true, so detail_count_tv is found under this row.
        LayoutInflater.from(mContext).inflate(R.layout.group_detail_count_item, this, true);
        detailCountTv = (TextView) findViewById(R.id.detail_count_tv);
    }

    @Override
    public boolean shouldUpdateViewWithItem(ZYListViewItem item) {
        // Shows "members/max", for example 12 members with maxUsers 50 gives "12/50". With a null
        // member list the text is left unchanged.
        GroupDetailCountItem countItem = (GroupDetailCountItem) item;
        // groupsModel itself is not null-checked, so binding without one throws here.
        GroupsModel groupsModel = countItem.getGroupsModel();
        // Left unassigned when memberList is null, since it is used only inside the check.
        int length;
        if (groupsModel.memberList != null) {
            length = groupsModel.memberList.size();
            // Unboxing into int here needs maxUsers to be present whenever memberList is.
            int maxUsers = groupsModel.maxUsers;
            detailCountTv.setText(length+"/"+maxUsers);
        }
        return super.shouldUpdateViewWithItem(item);
    }

    @Override
    public void onClick(View v) {


    }
}
