/*
 * Shows one cell of a group's member grid, built from an inflated layout with an avatar, a
 * nickname and a delete badge, and filled from a ClubeGroupMembers item. Callers pass the item and
 * an editing flag through setmGroupMembers, which redraws the cell at once. Invitation and Remove
 * entries show fixed invite and remove labels with action icons. Real members show their avatar
 * and nick, and they show the badge only when they can be deleted and the cell is in edit mode.
 */
package com.cyririo.zyfish.clube.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.SingleObject;
import com.cyririo.zyfish.clube.domain.ClubeGroupMembers;
import com.cyririo.zyfish.thirdparty.circleimageview.CircleImageView;
import com.cyririo.zyfish.ui.widget.MemberDeleteImageView;

public class ClubeGroupMemberRelativeLayout extends RelativeLayout {

    /**
     * Context from construction, used for inflation and avatar loading.
     */
    private Context mContent;

    private CircleImageView memberAvatar;

    /**
     * Public; besides its visibility it carries the member's user name, set in updateView.
     */
    public MemberDeleteImageView memberDelete;

    private TextView memberNick;

    private ClubeGroupMembers mGroupMembers;


    /**
     * Edit-mode flag from the last setmGroupMembers call, read only by updateView.
     */
    private boolean isEditing;

    public ClubeGroupMemberRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public ClubeGroupMemberRelativeLayout(Context context) {
        super(context);
        init(context);
    }

    public ClubeGroupMemberRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Every constructor calls this; attachToRoot true puts the layout's children inside this view,
     * so findViewById finds them here.
     */
    public void init(Context context) {
        this.mContent = context;
        LayoutInflater.from(mContent).inflate(R.layout.group_member_layout, this, true);
        memberAvatar = (CircleImageView) findViewById(R.id.member_avatar);
        memberDelete = (MemberDeleteImageView) findViewById(R.id.member_delete);
        memberNick = (TextView) findViewById(R.id.member_nick);
    }


    /**
     * Requires mGroupMembers to be set, since it is read first; the badge is hidden up front so
     * action cells never show it.
     */
    public void updateView() {

        ClubeGroupMembers.MermberType mermberType = mGroupMembers.mermberType;
        memberDelete.setVisibility(INVISIBLE);

        if (mermberType == ClubeGroupMembers.MermberType.Invitation) {
            memberNick.setText("邀请");
            memberAvatar.setImageResource(R.drawable.group_add_member);
        } else if (mermberType == ClubeGroupMembers.MermberType.Remove) {
            memberNick.setText("移除");
            memberAvatar.setImageResource(R.drawable.group_delete_member);
        } else {
            String avatoUrl = mGroupMembers.getThumbnailAvatorUrl();
            String nick = mGroupMembers.getNick();
            String username = mGroupMembers.getUserName();

            boolean candelete = mGroupMembers.isCanDelete();
            boolean isEditMode = isEditing;
            // Example: a deletable member with isEditing false keeps the badge hidden but still
            // tagged with its user name.
            if (candelete && isEditMode) {
                memberDelete.setVisibility(VISIBLE);
                memberDelete.setUserName(username);
            } else {
                memberDelete.setUserName(username);
                memberDelete.setVisibility(INVISIBLE);
            }

            SingleObject.getInstance().getDefaultGlideAvatarPictureOptionsBuilder(mContent, avatoUrl, memberAvatar);

            // Concatenating with an empty string shows a null nick as the text "null" instead of
            // failing.
            memberNick.setText(nick + "");

        }


    }

    public ClubeGroupMembers getmGroupMembers() {
        return mGroupMembers;
    }

    public void setmGroupMembers(ClubeGroupMembers mGroupMembers, boolean isEditing) {
        this.mGroupMembers = mGroupMembers;
        this.isEditing = isEditing;
        // Redraws immediately, so the member and the flag must be passed together on each bind.
        updateView();
    }
}
