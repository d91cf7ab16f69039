package com.cyririo.zyfish.chat.listviewitem;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.db.model.groups.GroupsModel;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItem;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItemRelativeLayout;

/**
 * Row view for the join policy. The row is always clickable on a white background, set once in
 * init rather than on each bind.
 */
public class GroupDetailJoinItemLayout extends ZYListViewItemRelativeLayout implements View.OnClickListener {



    private LinearLayout detailNameLayout;
    private TextView validateName;


    public GroupDetailJoinItemLayout(Context context) {
        super(context);
    }

    public GroupDetailJoinItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GroupDetailJoinItemLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void init() {
        super.init();
        // Inflated with attachToRoot true, so the lookups below find views under this row.
        LayoutInflater.from(mContext).inflate(R.layout.group_detail_join_item, this, true);
        detailNameLayout = (LinearLayout) findViewById(R.id.detail_name_layout);
        validateName = (TextView) findViewById(R.id.validate_name);
        detailNameLayout.setClickable(true);
        detailNameLayout.setBackgroundColor(getResources().getColor(R.color.white));
    }

    @Override
    public boolean shouldUpdateViewWithItem(ZYListViewItem item) {
        // The cast holds only for items whose layoutClass names this layout.
        GroupDetailJoinItem joinItem = (GroupDetailJoinItem) item;
        GroupsModel groupsModel = joinItem.getGroupsModel();
        // With a null model the text is not touched, so the row keeps whatever the view held
        // before.
        if (groupsModel != null) {
            // approval is unboxed into a boolean, so it must be non-null once the model itself is
            // present.
            boolean approval = groupsModel.approval;
            // True shows that the leader's consent is needed to join, and false shows that anyone
            // may join.
            if (approval) {
                validateName.setText("需要帮主同意");
            }else {
                validateName.setText("允许任何人加入");
            }
        }

        // The text is set first, and the base class's answer is returned unchanged.
        return super.shouldUpdateViewWithItem(item);
    }



    @Override
    public void onClick(View v) {


    }

}
