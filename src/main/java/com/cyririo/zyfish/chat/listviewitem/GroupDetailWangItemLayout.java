/*
 * Renders a list row that shows the nick of a group's owner, taken from the GroupsModel on a
 * GroupDetailWangItem. init inflates the row layout into this view and looks up its widgets, and
 * shouldUpdateViewWithItem then fills the text each time the row is bound.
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

public class GroupDetailWangItemLayout extends ZYListViewItemRelativeLayout implements View.OnClickListener{
    private TextView detailWangTv;
    private LinearLayout detailWangLayout;
    private ImageView rightTriangle;
    public GroupDetailWangItemLayout(Context context) {
        super(context);
    }

    public GroupDetailWangItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GroupDetailWangItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public void init() {
        super.init();
        // Attaches the inflated content to this view, so findViewById on this layout resolves the
        // ids below.
        LayoutInflater.from(mContext).inflate(R.layout.group_detail_wang_item,this,true);
        detailWangTv = (TextView)findViewById(R.id.detail_wang_tv);
        detailWangLayout = (LinearLayout)findViewById(R.id.detail_wang_layout);
    }

    @Override
    public boolean shouldUpdateViewWithItem(ZYListViewItem item) {
        GroupDetailWangItem groupDetailWangItem = (GroupDetailWangItem)item;
        GroupsModel groupsModel = groupDetailWangItem.getGroupsModel();
        // The nick comes from ownerModel, which GroupJSONModel.toGroupModel sets on every model it
        // builds.
        String nick = groupsModel.ownerModel.nick;
        // Concatenating with an empty string turns a null nick into the text "null" instead of
        // passing null to setText.
        detailWangTv.setText(nick+"");


        return super.shouldUpdateViewWithItem(item);
    }

    @Override
    public void onClick(View v) {

    }

}
