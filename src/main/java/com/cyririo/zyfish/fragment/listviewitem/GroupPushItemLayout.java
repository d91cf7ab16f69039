/*
 * Row view for a group push entry. It shows the group name, time, avatar, text, an unread marker,
 * an edit-mode checkbox, and either accept and refuse buttons or a status label. init inflates the
 * layout, looks up the views and makes this view the click listener for both buttons. Each update
 * redraws the row from the item's FishPushModel and flags. Button taps go through acceptAction or
 * refuseAction to the item's OnGroupPushActionListener. An update relies on init having run and on
 * the item carrying a push model, because it dereferences both without checks.
 */
package com.cyririo.zyfish.fragment.listviewitem;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.SingleObject;
import com.cyririo.zyfish.db.model.push.FishPushModel;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItem;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItemLinearLayout;
import com.cyririo.zyfish.utils.TimesUtils;

public class GroupPushItemLayout extends ZYListViewItemLinearLayout implements View.OnClickListener {

    TextView titleTextView;
    TextView subtitleTextView;
    TextView dateTextView;
    ImageView avatarImageView;
    RelativeLayout buttonLayout;
    TextView acceptButton;
    TextView refuseButton;
    TextView acceptStatusTextView;
    private TextView messageDyCountTv;
    private ImageView checkIv;

    public GroupPushItemLayout(Context context) {
        super(context);
    }

    public GroupPushItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GroupPushItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void init(){
        super.init();

        LayoutInflater.from(mContext).inflate(R.layout.group_push_layout, this, true);
        titleTextView = (TextView) findViewById(R.id.titleTextView);
        subtitleTextView = (TextView) findViewById(R.id.subtitleTextView);
        avatarImageView = (ImageView) findViewById(R.id.avatarImageView);
        dateTextView = (TextView) findViewById(R.id.dateTextView);
        messageDyCountTv = (TextView) findViewById(R.id.message_dy_count_tv);
        checkIv = (ImageView) findViewById(R.id.check_iv);
        acceptButton = (TextView) findViewById(R.id.accept_button);
        acceptButton.setOnClickListener(this);
        refuseButton = (TextView) findViewById(R.id.refuse_button);
        refuseButton.setOnClickListener(this);
        buttonLayout = (RelativeLayout) findViewById(R.id.button_layout);
        acceptStatusTextView = (TextView) findViewById(R.id.accept_status_text_view);

    }
    public boolean shouldUpdateViewWithItem(ZYListViewItem item){
        GroupPushItem pushItem = (GroupPushItem)item;
        FishPushModel pushModel = pushItem.getPushModel();
        boolean checkStatus = pushItem.isCheckStatus();
        boolean isEditstatus = pushItem.isEditStatus();
        // Hidden first and shown again only in edit mode, so a recycled row that leaves edit mode
        // loses its checkbox.
        checkIv.setVisibility(GONE);
        if (isEditstatus){
            checkIv.setVisibility(VISIBLE);
            if (checkStatus){
                checkIv.setImageResource(R.drawable.sc_s_ic);
            }else {
                checkIv.setImageResource(R.drawable.sx_ic);
            }

        }
        titleTextView.setText(pushModel.groupName);
        // The created value is formatted for display by TimesUtils.getFormattedTime.
        dateTextView.setText(TimesUtils.getFormattedTime(pushModel.created));
        // Loads the group avatar into avatarImageView through the shared Glide options helper on
        // the singleton.
        SingleObject.getInstance().getDefaultGlideAvatarPictureOptionsBuilder(mContext,pushModel.groupAvatar,avatarImageView);
        subtitleTextView.setText(pushModel.inner_info);

        // A read notice hides the marker with INVISIBLE rather than GONE, so the marker keeps its
        // space and the row layout does not shift.
        if (pushModel.read){
            messageDyCountTv.setVisibility(View.INVISIBLE);
        }else {
            messageDyCountTv.setVisibility(View.VISIBLE);
        }

        // Only "group_invite" and "group_join" notices show buttons or a status label.
        // TextUtils.equals treats a null type as not equal, so such a notice falls to the else
        // branch.
        if (TextUtils.equals(pushModel.type, "group_invite")||TextUtils.equals(pushModel.type, "group_join")){
            // Accepted and Refused hide the buttons and show the matching text, while WaitAccepted
            // shows the buttons and hides the label. A status outside these three changes neither
            // view.
            if(pushModel.acceptStatus == FishPushModel.GroupAcceptStatus.Accepted) {
                buttonLayout.setVisibility(GONE);
                acceptStatusTextView.setVisibility(VISIBLE);
                acceptStatusTextView.setText(R.string.group_push_accepted);
            }else if(pushModel.acceptStatus == FishPushModel.GroupAcceptStatus.Refused) {
                buttonLayout.setVisibility(GONE);
                acceptStatusTextView.setVisibility(VISIBLE);
                acceptStatusTextView.setText(R.string.group_push_refused);
            }else if(pushModel.acceptStatus == FishPushModel.GroupAcceptStatus.WaitAccepted) {
                buttonLayout.setVisibility(VISIBLE);
                acceptStatusTextView.setVisibility(GONE);
            }
        }else {
            buttonLayout.setVisibility(GONE);
            acceptStatusTextView.setVisibility(GONE);
        }

        return super.shouldUpdateViewWithItem(item);
    }

    public void acceptAction(View v){
        // The tap is ignored unless the inherited item is a GroupPushItem that has an action
        // listener set.
        if(item != null && item instanceof GroupPushItem){
            GroupPushItem groupPushItem = (GroupPushItem)item;
            if(groupPushItem.getActionListener() != null){
                groupPushItem.getActionListener().onGroupPushAccept(groupPushItem);
            }
        }
    }
    public void refuseAction(View v){
        if(item != null && item instanceof GroupPushItem){
            GroupPushItem groupPushItem = (GroupPushItem)item;
            if(groupPushItem.getActionListener() != null){
                groupPushItem.getActionListener().onGroupPushRefuse(groupPushItem);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Both buttons share this listener; the view id decides whether the tap counts as accept
        // or refuse.
        switch (v.getId()){
            case R.id.accept_button:
                acceptAction(v);
                break;
            case R.id.refuse_button:
                refuseAction(v);
                break;
        }
    }
}
