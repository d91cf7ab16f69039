/*
 * Renders a list row holding one toggle that mirrors a group's approval flag and reports the
 * user's flips of that toggle. When a row is bound, the toggle is set from the item's GroupsModel
 * with the change listener detached, and the listener is then reattached, so only user taps reach
 * onCheckedChanged. That callback looks up the OnValidateChangeListener stored on the bound item
 * and forwards the item and the new state.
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

public class GroupDetailValidateItemLayout extends ZYListViewItemRelativeLayout implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    private AppToggleButton validateToggleBtn;

    public GroupDetailValidateItemLayout(Context context) {
        super(context);
    }

    public GroupDetailValidateItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GroupDetailValidateItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void init() {
        super.init();
        // Inflates into this view itself (attach true), so the toggle can be found directly on
        // this layout right after.
        LayoutInflater.from(mContext).inflate(R.layout.group_detail_validate_item,this,true);
        validateToggleBtn = (AppToggleButton)findViewById(R.id.validate_toggle_btn);
    }

    @Override
    public boolean shouldUpdateViewWithItem(ZYListViewItem item) {
        GroupDetailValidateItem groupDetailValidateItem = (GroupDetailValidateItem)item;
        GroupsModel groupsModel = groupDetailValidateItem.getGroupsModel();
        // Detached first so that setting the state below does not call onCheckedChanged; without
        // this every rebind would report the stored value back to the listener as if the user had
        // changed it.
        validateToggleBtn.setOnCheckedChangeListener(null);
        // With no model the toggle keeps whatever state it had from its previous binding.
        if(groupsModel!=null){
            if(groupsModel.approval){
                validateToggleBtn.setChecked(true);
            }else{
                validateToggleBtn.setChecked(false);
            }
        }
        validateToggleBtn.setOnCheckedChangeListener(this);

        return super.shouldUpdateViewWithItem(item);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Reads the item field held by the base class rather than a parameter; the cast expects
        // the row to be bound to a GroupDetailValidateItem.
        GroupDetailValidateItem groupDetailValidateItem = (GroupDetailValidateItem)this.item;
        OnValidateChangeListener onValidateChangeListener = groupDetailValidateItem.getOnValidateChangeListener();
        // With no listener on the item, a flip only changes the toggle and is not reported.
        if(onValidateChangeListener!=null) {
            onValidateChangeListener.onValidateChange(groupDetailValidateItem,isChecked);
        }

    }

    /**
     * Implemented by whoever owns a GroupDetailValidateItem; isCheck is the toggle's new state,
     * true meaning approval is on.
     */
    public interface OnValidateChangeListener{
        public void onValidateChange(GroupDetailValidateItem item,boolean isCheck);
    }


}
