/*
 * Renders up to four members of a group in fixed slots and turns taps on them into calls on the
 * item's OnMembersLayoutClickListener. init inflates the layout and wires the surrounding
 * container. shouldUpdateViewWithItem hides every slot, then fills and shows one slot per member
 * in list order, registering this object for slot clicks, delete-icon clicks and long clicks.
 * onClick and onLongClick route by view id: container taps, slot taps, delete taps (with the
 * member's username) and slot long presses each go to their own callback. The handlers work from
 * the inherited item field, not from the member list.
 */
package com.cyririo.zyfish.chat.listviewitem;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.domain.groupchat.GroupMembers;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItem;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItemRelativeLayout;
import com.cyririo.zyfish.fragment.widget.GroupMemberRelativeLayout;
import com.cyririo.zyfish.ui.widget.MemberDeleteImageView;

import java.util.List;

/**
 * 显示群聊详情的群成员
 */
public class GroupDetailMembersItemLayout extends ZYListViewItemRelativeLayout implements View.OnClickListener,View.OnLongClickListener{
    /**
     * Four fixed slots, filled in list order with one member each; members past the fourth get no
     * slot.
     */
    private GroupMemberRelativeLayout membersOneLayout;
    private GroupMemberRelativeLayout membersTwoLayout;
    private GroupMemberRelativeLayout membersThressLayout;
    private GroupMemberRelativeLayout membersFourLayout;
    /**
     * Container whose click is wired once in init and reported as onDissmissLayoutClick.
     */
    private LinearLayout groupMemberLayout;

    public GroupDetailMembersItemLayout(Context context) {
        super(context);
    }

    public GroupDetailMembersItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GroupDetailMembersItemLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void init() {
        super.init();
        LayoutInflater.from(mContext).inflate(R.layout.group_detail_member_item,this,true);
        membersOneLayout = (GroupMemberRelativeLayout)findViewById(R.id.members_one_layout);
        membersTwoLayout = (GroupMemberRelativeLayout)findViewById(R.id.members_two_layout);
        membersThressLayout = (GroupMemberRelativeLayout)findViewById(R.id.members_three_layout);
        membersFourLayout = (GroupMemberRelativeLayout)findViewById(R.id.members_four_layout);
        groupMemberLayout = (LinearLayout)findViewById(R.id.group_member_layout);

        // Only the container is registered here; the member slots get their listeners in
        // shouldUpdateViewWithItem each time they are shown.
        groupMemberLayout.setOnClickListener(this);

    }

    @Override
    public boolean shouldUpdateViewWithItem(ZYListViewItem item) {
        // The cast requires the bound item to be a GroupDetailMembersItem, and getGroupMembers()
        // must return a non-null list because size() is called on it directly.
        GroupDetailMembersItem membersItem = (GroupDetailMembersItem)item;
        List<GroupMembers> groupMembers= membersItem.getGroupMembers();
        boolean isEditing = membersItem.isEditing();
        int size = groupMembers.size();

        // All slots are hidden first because this view can be rebound: if it showed four members
        // before and now gets two, slots three and four would otherwise keep the old members.
        // INVISIBLE keeps their space, so the visible slots stay where they are.
        membersOneLayout.setVisibility(View.INVISIBLE);
        membersTwoLayout.setVisibility(View.INVISIBLE);
        membersThressLayout.setVisibility(View.INVISIBLE);
        membersFourLayout.setVisibility(View.INVISIBLE);
        // Each threshold shows one more slot. For size 3 the first three blocks run and the fourth
        // slot stays hidden. For size 0 every slot stays hidden. isEditing is passed along with
        // each member.
        if (size >=1) {
            membersOneLayout.setVisibility(View.VISIBLE);
            GroupMembers members = groupMembers.get(0);
            membersOneLayout.setmGroupMembers(members,isEditing);
            membersOneLayout.setOnClickListener(this);
            membersOneLayout.memberDelete.setOnClickListener(this);
            membersOneLayout.setOnLongClickListener(this);
        }
        if (size >=2) {
            membersTwoLayout.setVisibility(View.VISIBLE);
            GroupMembers members = groupMembers.get(1);
            membersTwoLayout.setmGroupMembers(members,isEditing);
            membersTwoLayout.setOnClickListener(this);
            membersTwoLayout.memberDelete.setOnClickListener(this);
            membersTwoLayout.setOnLongClickListener(this);
        }
        if (size >=3) {
            membersThressLayout.setVisibility(View.VISIBLE);
            GroupMembers members = groupMembers.get(2);
            membersThressLayout.setmGroupMembers(members,isEditing);
            membersThressLayout.setOnClickListener(this);
            membersThressLayout.memberDelete.setOnClickListener(this);
            membersThressLayout.setOnLongClickListener(this);
        }
        if (size >=4) {
            membersFourLayout.setVisibility(View.VISIBLE);
            GroupMembers members = groupMembers.get(3);
            membersFourLayout.setmGroupMembers(members,isEditing);
            membersFourLayout.setOnClickListener(this);
            membersFourLayout.memberDelete.setOnClickListener(this);
            membersFourLayout.setOnLongClickListener(this);
        }

        return super.shouldUpdateViewWithItem(item);
    }

    /**
     * 群聊详情中群成员的点击事件
     */
    @Override
    public void onClick(View v) {
        // Dispatches by view id. Every branch reads the inherited item field and does nothing when
        // the item has no listener.
        switch (v.getId()) {
            case R.id.group_member_layout:{
                GroupDetailMembersItem membersItem = (GroupDetailMembersItem)item;
                OnMembersLayoutClickListener onMembersLayoutClickListener = membersItem.getOnMembersLayoutClickListener();
                if (onMembersLayoutClickListener!=null) {
                    onMembersLayoutClickListener.onDissmissLayoutClick(membersItem);
                }
            }break;
            case R.id.members_one_layout:
            case R.id.members_two_layout:
            case R.id.members_three_layout:
            case R.id.members_four_layout:{
                // The instanceof check guards the cast, so a view of another type carrying one of
                // these ids is ignored.
                if(v instanceof GroupMemberRelativeLayout) {
                    onMemberViewClick((GroupMemberRelativeLayout) v);
                }
            }break;
            // The username comes from the tapped delete icon itself, so the callback names the
            // member of that slot.
            case R.id.member_delete: {
                //删除某个成员
                if (v instanceof MemberDeleteImageView) {
                    MemberDeleteImageView deleteImageView = (MemberDeleteImageView)v;
                    //被删除的成员的好友号
                    String username = deleteImageView.getUserName();
                    GroupDetailMembersItem membersItem = (GroupDetailMembersItem)item;
                    OnMembersLayoutClickListener onMembersLayoutClickListener = membersItem.getOnMembersLayoutClickListener();
                    if (onMembersLayoutClickListener!=null) {
                        onMembersLayoutClickListener.onMemberDeleteViewClick(membersItem,username);
                    }
                }
            }break;
            default:break;
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // Only the four member slots react to a long press, and true is returned only when the
        // listener exists and was called.
        switch (v.getId()) {
            case R.id.members_one_layout:
            case R.id.members_two_layout:
            case R.id.members_three_layout:
            case R.id.members_four_layout:{
                if(v instanceof GroupMemberRelativeLayout) {
                    GroupDetailMembersItem membersItem = (GroupDetailMembersItem)item;
                    OnMembersLayoutClickListener onMembersLayoutClickListener = membersItem.getOnMembersLayoutClickListener();
                    if (onMembersLayoutClickListener!=null) {
                        onMembersLayoutClickListener.onLongClick(membersItem);
                        return true;
                    }
                }
            }
        }
        // Reaching here means no long-press callback ran, so the long press is not marked as consumed.
        return false;
    }

    /**
     * Passes on the tapped slot view so the listener can tell which member was chosen.
     */
    public void onMemberViewClick(GroupMemberRelativeLayout memberViewLayout) {
        GroupDetailMembersItem membersItem = (GroupDetailMembersItem)item;
        OnMembersLayoutClickListener onMembersLayoutClickListener = membersItem.getOnMembersLayoutClickListener();
        if (onMembersLayoutClickListener!=null) {
            onMembersLayoutClickListener.onMembersLayoutClick(membersItem,memberViewLayout);
        }
    }

    /**
     * Callbacks for the screen hosting this list. The layout calls them from its click and
     * long-click handlers.
     */
    public static interface OnMembersLayoutClickListener{
        public void onDissmissLayoutClick(GroupDetailMembersItem item);
        public void onMembersLayoutClick(GroupDetailMembersItem item,GroupMemberRelativeLayout memberView);
        public void onMemberDeleteViewClick(GroupDetailMembersItem item,String username);
        public void onLongClick(GroupDetailMembersItem item);
    }

}
