/*
 * Binds a toggle to the group's noVoice flag and reports changes of that toggle to the item's
 * OnVoiceCheckedChangedListener. shouldUpdateViewWithItem sets the toggle from the model, and
 * onCheckedChanged forwards each later change together with the item.
 */
package com.cyririo.zyfish.chat.listviewitem;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.db.model.groups.GroupsModel;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItem;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItemRelativeLayout;
import com.cyririo.zyfish.ui.widget.AppToggleButton;

/**
 * 显示群聊详情的消息免打扰
 */
public class GroupDetailMissMessageItemLayout extends ZYListViewItemRelativeLayout implements View.OnClickListener,CompoundButton.OnCheckedChangeListener{
    private AppToggleButton voiveToggle;

    public GroupDetailMissMessageItemLayout(Context context) {
        super(context);
    }

    public GroupDetailMissMessageItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GroupDetailMissMessageItemLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void init() {
        super.init();
        LayoutInflater.from(mContext).inflate(R.layout.group_detail_missmessage_item,this,true);
        voiveToggle = (AppToggleButton) findViewById(R.id.voice_toggle);
    }

    @Override
    public boolean shouldUpdateViewWithItem(ZYListViewItem item) {
        GroupDetailMissMessageItem messageItem = (GroupDetailMissMessageItem)item;
        GroupsModel groupsModel = messageItem.getGroupsModel();
        // The listener is removed before setChecked and put back afterwards, so setting the state
        // from the model does not fire onCheckedChanged and report a change the user never made.
        voiveToggle.setOnCheckedChangeListener(null);
        // With a null model the toggle keeps whatever state it had from the previous bind.
        if (groupsModel !=null) {
            if (groupsModel.noVoice) {
                voiveToggle.setChecked(true);
            }else {
                voiveToggle.setChecked(false);
            }
        }
        voiveToggle.setOnCheckedChangeListener(this);
        return super.shouldUpdateViewWithItem(item);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The cast requires the bound item to be a GroupDetailMissMessageItem. With no listener
        // set, the change is dropped.
        GroupDetailMissMessageItem missMessageItem = (GroupDetailMissMessageItem)item;
        OnVoiceCheckedChangedListener onVoiceCheckedChangedListener = missMessageItem.getOnVoiceCheckedChangedListener();
        if (onVoiceCheckedChangedListener!=null) {
            onVoiceCheckedChangedListener.onVoiceCheckedChanged(missMessageItem,isChecked);
        }
    }

    public static interface OnVoiceCheckedChangedListener{
        public void onVoiceCheckedChanged(GroupDetailMissMessageItem missMessageItem,boolean isChecked);
    }
}
