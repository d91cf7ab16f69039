/*
 * Renders one list row with up to four member slots and turns taps on them into callbacks. Binding
 * through shouldUpdateViewWithItem reads the member list and edit flag from a
 * ClubeGroupDetailMembersItem, fills the slots in list order, and attaches this view as the click
 * and long-click handler. onClick and onLongClick then map the tapped view's id to one of the four
 * methods of OnMembersLayoutClickListener, which is fetched from the bound item on each event.
 * init must run before any bind, because it inflates the layout and looks up the slot views that
 * binding writes to.
 */
package com.cyririo.zyfish.clube.clubcopyfromgroup.listviewitem;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.clube.domain.ClubeGroupMembers;
import com.cyririo.zyfish.clube.widget.ClubeGroupMemberRelativeLayout;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItem;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItemRelativeLayout;
import com.cyririo.zyfish.fragment.widget.GroupMemberRelativeLayout;
import com.cyririo.zyfish.ui.widget.MemberDeleteImageView;

import java.util.List;

public class ClubeGroupDetailMembersItemLayout extends ZYListViewItemRelativeLayout implements View.OnClickListener, View.OnLongClickListener{

    public ClubeGroupDetailMembersItemLayout(Context context) {
        super(context);
    }

    public ClubeGroupDetailMembersItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClubeGroupDetailMembersItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * The four slots, filled from list index 0 to 3 on each bind.
     */
    private ClubeGroupMemberRelativeLayout membersOneLayout;
    private ClubeGroupMemberRelativeLayout membersTwoLayout;
    private ClubeGroupMemberRelativeLayout membersThressLayout;
    private ClubeGroupMemberRelativeLayout membersFourLayout;

    private LinearLayout groupMemberLayout;
    @Override
    public void init() {
        super.init();
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // Passing true attaches the inflated views to this layout, so the findViewById calls below
        // search inside it.
        inflater.inflate(R.layout.clube_group_detail_member_item, this, true);

        membersOneLayout = (ClubeGroupMemberRelativeLayout)findViewById(R.id.members_one_layout);
        membersTwoLayout = (ClubeGroupMemberRelativeLayout)findViewById(R.id.members_two_layout);
        membersThressLayout =(ClubeGroupMemberRelativeLayout)findViewById(R.id.members_three_layout);
        membersFourLayout = (ClubeGroupMemberRelativeLayout)findViewById(R.id.members_four_layout);
        groupMemberLayout = (LinearLayout)findViewById(R.id.group_member_layout);
        // The container's click handler is set once here, while the slot handlers are set on each
        // bind; its tap is reported as onDissmissLayoutClick.
        groupMemberLayout.setOnClickListener(this);
    }
    @Override
    public boolean shouldUpdateViewWithItem(ZYListViewItem listViewItem) {
        ClubeGroupDetailMembersItem item = (ClubeGroupDetailMembersItem)listViewItem;
        List<ClubeGroupMembers> list = item.getGroupMembers();
        boolean isEdit = item.isEditing();
        int size = list.size();
        // Every slot is reset first because a reused row may still show members from an earlier,
        // longer list; INVISIBLE rather than GONE keeps each slot's space. For example, a list of
        // 2 shows members 0 and 1 in slots one and two and leaves three and four blank, while a
        // list of 6 shows only members 0 to 3.
        membersOneLayout.setVisibility(View.INVISIBLE);
        membersTwoLayout.setVisibility(View.INVISIBLE);
        membersThressLayout.setVisibility(View.INVISIBLE);
        membersFourLayout.setVisibility(View.INVISIBLE);
        // Each filled slot gets the member and the edit flag, and this view handles the slot's
        // tap, its delete icon's tap and its long press.
        if (size>=1){
            membersOneLayout.setVisibility(View.VISIBLE);
            ClubeGroupMembers member = list.get(0);
            membersOneLayout.setmGroupMembers(member, isEdit);
            membersOneLayout.setOnClickListener(this);
            membersOneLayout.memberDelete.setOnClickListener(this);
            membersOneLayout.setOnLongClickListener(this);
        }
        if (size>=2){
            membersTwoLayout.setVisibility(View.VISIBLE);
            ClubeGroupMembers member = list.get(1);
            membersTwoLayout.setmGroupMembers(member, isEdit);
            membersTwoLayout.setOnClickListener(this);
            membersTwoLayout.memberDelete.setOnClickListener(this);
            membersTwoLayout.setOnLongClickListener(this);
        }
        if (size>= 3 ){
            membersThressLayout.setVisibility(View.VISIBLE);
            ClubeGroupMembers member = list.get(2);
            membersThressLayout.setmGroupMembers(member, isEdit);
            membersThressLayout.setOnClickListener(this);
            membersThressLayout.memberDelete.setOnClickListener(this);
            membersThressLayout.setOnLongClickListener(this);
        }
        if (size>=4){
            membersFourLayout.setVisibility(View.VISIBLE);
            ClubeGroupMembers member = list.get(3);
            membersFourLayout.setmGroupMembers(member, isEdit);
            membersFourLayout.setOnClickListener(this);
            membersFourLayout.memberDelete.setOnClickListener(this);
            membersFourLayout.setOnLongClickListener(this);
        }



        // The base class decides the return value; this override only updates the views.
        return super.shouldUpdateViewWithItem(listViewItem);
    }

    @Override
    public void onClick(View v) {
        // Dispatch is by view id, so the slot, delete-icon and container cases each depend on the
        // ids used in the inflated layout.
        switch (v.getId()){
            case R.id.members_one_layout:
            case R.id.members_two_layout:
            case R.id.members_three_layout:
            case R.id.members_four_layout:
                if (v instanceof  GroupMemberRelativeLayout){
                    ClubeGroupMemberRelativeLayout membersLayout = (ClubeGroupMemberRelativeLayout) v;
                    onMemberViewClick(membersLayout);
                }
                break;
            
            case R.id.member_delete:
                if(v instanceof MemberDeleteImageView){
                    MemberDeleteImageView deleteImageView =(MemberDeleteImageView)v;
                    // The member to delete is identified by the name stored on the icon, not by
                    // the slot's index.
                    String userName = deleteImageView.getUserName();
                    ClubeGroupDetailMembersItem item = (ClubeGroupDetailMembersItem) this.item;
                    OnMembersLayoutClickListener membersLayoutClickListener = item.getOnMembersLayoutClickListener();
                    // The listener is optional; with none set on the item, the tap does nothing.
                    if (membersLayoutClickListener!=null){
                        membersLayoutClickListener.onMemberDeleteViewClick(item,userName);
                    }
                }
                break;

            case R.id.group_member_layout: {
                ClubeGroupDetailMembersItem item = (ClubeGroupDetailMembersItem) this.item;
                OnMembersLayoutClickListener membersLayoutClickListener = item.getOnMembersLayoutClickListener();
                if (membersLayoutClickListener!=null){
                    membersLayoutClickListener.onDissmissLayoutClick(item);
                }
                break;
            }


        }


    }

    //成员长按事件
    @Override
    public boolean onLongClick(View v) {
        // Only the four slot ids are handled here; a long press on any other view falls through to
        // return false.
        switch (v.getId()){
            case R.id.members_one_layout:
            case R.id.members_two_layout:
            case R.id.members_three_layout:
            case R.id.members_four_layout:
                if (v instanceof  GroupMemberRelativeLayout){
                    ClubeGroupDetailMembersItem item = (ClubeGroupDetailMembersItem) this.item;
                    OnMembersLayoutClickListener membersLayoutClickListener = item.getOnMembersLayoutClickListener();
                    if (membersLayoutClickListener!=null){
                        // The callback gets only the item, not the pressed slot, so it cannot tell
                        // which member was held.
                        membersLayoutClickListener.onLongClick(item);
                        return true;
                    }
                }
                break;

        }

        // Reaching here means no long-press callback ran, so the long press is not marked as
        // consumed.
        return false;
    }


    /*******************************成员HeadImageView点击Callback************************************/

    public void onMemberViewClick(ClubeGroupMemberRelativeLayout membersLayout) {
        // Shared by the four slot cases of onClick; it passes the tapped slot view so the listener
        // knows which slot was hit.
        ClubeGroupDetailMembersItem item = (ClubeGroupDetailMembersItem) this.item;
        OnMembersLayoutClickListener membersLayoutClickListener = item.getOnMembersLayoutClickListener();
        if (membersLayoutClickListener != null){
            membersLayoutClickListener.onMembersLayoutClick(item, membersLayout);
        }
    }



    /**
     * 控制的Item类对点击事件的callBack监听
     */
    public interface OnMembersLayoutClickListener{
        /**
         * Each method receives the item along with any detail, so one listener can serve several
         * rows.
         */
        public void onMembersLayoutClick(ClubeGroupDetailMembersItem item, ClubeGroupMemberRelativeLayout membersLayout);
        public void onDissmissLayoutClick(ClubeGroupDetailMembersItem item);
        public void onMemberDeleteViewClick(ClubeGroupDetailMembersItem item,String UserName);
        public void onLongClick(ClubeGroupDetailMembersItem item);

    }

}
