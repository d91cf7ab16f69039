/*
 * Tile for one group member: an avatar, a nickname and a delete badge, inflated into this
 * RelativeLayout. setmGroupMembers stores the member and an editing flag, then redraws at once
 * through updateView. Invitation and Remove members show a fixed action label and icon. Any other
 * member shows its avatar and nick, and the delete badge appears only when editing and the member
 * can be deleted.
 */
package com.cyririo.zyfish.fragment.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.SingleObject;
import com.cyririo.zyfish.domain.groupchat.GroupMembers;
import com.cyririo.zyfish.thirdparty.circleimageview.CircleImageView;
import com.cyririo.zyfish.ui.widget.MemberDeleteImageView;

public class GroupMemberRelativeLayout extends RelativeLayout {

    private CircleImageView memberAvatar;
    public MemberDeleteImageView memberDelete;
    private TextView memberNick;
    private GroupMembers mGroupMembers;
    private Context context;
    private boolean isEditing;
    
    public GroupMemberRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public GroupMemberRelativeLayout(Context context) {
        super(context);
        init(context);
    }

    public GroupMemberRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public void init(Context mContext){
        this.context = mContext;
        // With attachToRoot set to true, the layout's views become children of this view, so the
        // lookups below find them.
        LayoutInflater.from(context).inflate(R.layout.group_member_layout, this,true);
        memberAvatar = (CircleImageView) findViewById(R.id.member_avatar);
        memberDelete = (MemberDeleteImageView) findViewById(R.id.member_delete);
        memberNick = (TextView)findViewById(R.id.member_nick);
    }

    /**
     * mGroupMembers must already be set, so this is only safe after setmGroupMembers.
     */
    public void updateView(){
    	
        GroupMembers.MermberType type = mGroupMembers.mermberType;
        // The badge is hidden first, so the two action tiles never show it.
        memberDelete.setVisibility(View.INVISIBLE);
        if(type == GroupMembers.MermberType.Invitation){
            memberNick.setText("邀请");
            memberAvatar.setImageResource(R.drawable.group_add_member);
        }else if (type == GroupMembers.MermberType.Remove){
            memberNick.setText("移除");
            memberAvatar.setImageResource(R.drawable.group_delete_member);
        }else{
            String url = mGroupMembers.getThumbnailAvatorUrl();
            String nickString = mGroupMembers.getNick();
            String username = mGroupMembers.getUserName();
            boolean isCanDelete = mGroupMembers.isCanDelete();
            boolean  isDeleting = isEditing;
            if(isCanDelete && isDeleting){
                memberDelete.setVisibility(View.VISIBLE);
                memberDelete.setUserName(username);
            }else{
                // The username is set in both branches, so the badge always carries the current
                // member's name even while hidden.
                memberDelete.setUserName(username);
                memberDelete.setVisibility(View.INVISIBLE);
            }
            SingleObject.getInstance().getDefaultGlideAvatarPictureOptionsBuilder(context, url,memberAvatar);
            memberNick.setText(""+nickString);
        }
    }

	public GroupMembers getmGroupMembers() {
		return mGroupMembers;
	}

	/**
	 * The editing flag is only set here, so switching edit mode means calling this again for each
	 * tile.
	 */
	public void setmGroupMembers(GroupMembers mGroupMembers,boolean isEditing) {
		this.mGroupMembers = mGroupMembers;
		this.isEditing = isEditing;
		updateView();
	}
    
    
    
    
    
    
}
