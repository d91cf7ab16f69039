package com.cyririo.zyfish.chat.listviewitem;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.db.model.groups.GroupsModel;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItem;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItemRelativeLayout;

/**
 * Row view for the description. Owners get the selector background and the arrow, while other
 * users get a plain white background.
 */
public class GroupDetailAboutItemLayout extends ZYListViewItemRelativeLayout implements View.OnClickListener {


    private TextView detailAboutTv;
    private RelativeLayout detailAboutLayout;
    private ImageView rightTriangle;


    public GroupDetailAboutItemLayout(Context context) {
        super(context);
    }

    public GroupDetailAboutItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GroupDetailAboutItemLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void init() {
        super.init();
        // Inflated with attachToRoot true, so the layout's views become children of this row and
        // the lookups below find them.
        LayoutInflater.from(mContext).inflate(R.layout.group_detail_about_item, this, true);
        detailAboutTv = (TextView) findViewById(R.id.detail_about_tv);
        detailAboutLayout = (RelativeLayout) findViewById(R.id.detail_about_layout);
        rightTriangle = (ImageView) findViewById(R.id.right_triangle);
    }

    @Override
    public boolean shouldUpdateViewWithItem(ZYListViewItem item) {

        // The cast holds only for items whose layoutClass names this layout. groupsModel must be
        // non-null, since desc is read without a check.
        GroupDetailAboutItem aboutItem = (GroupDetailAboutItem) item;
        GroupsModel model = aboutItem.getGroupsModel();
        String desc = model.desc;

        // Appending "" turns a null desc into the text "null" instead of passing null to setText.
        detailAboutTv.setText(desc+"");
        // Clickability is set explicitly in both branches because recycled rows keep their last
        // state. Owner rows are made non-clickable while showing the arrow.
        if (model.isOwner) {
            detailAboutLayout.setBackgroundResource(R.drawable.share_item_selector);
            detailAboutLayout.setClickable(false);
            rightTriangle.setVisibility(VISIBLE);
        }else {
            detailAboutLayout.setClickable(true);
            detailAboutLayout.setBackgroundColor(getResources().getColor(R.color.white));
            rightTriangle.setVisibility(INVISIBLE);
        }

        // This row's views are filled first, and the base class's answer is returned unchanged.
        return super.shouldUpdateViewWithItem(item);
    }

    @Override
    public void onClick(View v) {


    }
}
