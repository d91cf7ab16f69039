package com.cyririo.zyfish.chat.listviewitem;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.SingleObject;
import com.cyririo.zyfish.db.model.groups.GroupsModel;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItem;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItemRelativeLayout;
import com.cyririo.zyfish.thirdparty.circleimageview.CircleImageView;

/**
 * Row view for the group avatar, styled like the description row: the arrow and selector appear
 * for owners, and plain white otherwise.
 */
public class GroupDetailAvatarItemLayout extends ZYListViewItemRelativeLayout implements View.OnClickListener {

    private CircleImageView detailAvatar;
    private LinearLayout detailAvatarLayout;
    private ImageView rightTriangle;


    public GroupDetailAvatarItemLayout(Context context) {
        super(context);
    }

    public GroupDetailAvatarItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GroupDetailAvatarItemLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void init() {
        super.init();
        // Inflated with attachToRoot true, so the views looked up below are children of this row.
        LayoutInflater.from(mContext).inflate(R.layout.group_detail_avatar_item, this, true);
        detailAvatar = (CircleImageView) findViewById(R.id.detail_avatar);
        detailAvatarLayout = (LinearLayout) findViewById(R.id.detail_avatar_layout);
        rightTriangle = (ImageView) findViewById(R.id.right_triangle);
    }

    @Override
    public boolean shouldUpdateViewWithItem(ZYListViewItem item) {

        // The cast holds only for items whose layoutClass names this layout. groupsModel must be
        // non-null, since its fields are read without a check.
        GroupDetailAvatarItem avatarItem = (GroupDetailAvatarItem) item;
        GroupsModel groupsModel = avatarItem.getGroupsModel();
        // groupAvatar is passed to the image helper as it is, with no null or empty check here.
        String groupAvatar = groupsModel.groupAvatar;
        // Both branches reset the background, clickability and arrow so that a recycled view does
        // not keep the previous row's look.
        if (groupsModel.isOwner) {
            detailAvatarLayout.setBackgroundResource(R.drawable.share_item_selector);
            detailAvatarLayout.setClickable(false);
            rightTriangle.setVisibility(VISIBLE);
        }else {
            rightTriangle.setVisibility(INVISIBLE);
            detailAvatarLayout.setClickable(true);
            detailAvatarLayout.setBackgroundColor(getResources().getColor(R.color.white));
        }
         // The avatar image is loaded for every bind, whether or not the user is the owner.
         SingleObject.getInstance().getDefaultGlideAvatarPictureOptionsBuilder(mContext, groupAvatar, detailAvatar);
        // The styling and image load happen first, and the base class's answer is returned
        // unchanged.
        return super.shouldUpdateViewWithItem(item);
    }


    @Override
    public void onClick(View v) {


    }
}
