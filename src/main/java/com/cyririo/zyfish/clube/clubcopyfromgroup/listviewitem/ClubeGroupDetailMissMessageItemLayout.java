/*
 * Shows a single toggle for a group's noVoice flag and forwards user flips to the item's
 * OnVoiceCheckedChangedListener. init inflates the row and finds the toggle. Each bind copies
 * model.noVoice onto the toggle with the change listener detached, then reattaches this view, so
 * only later changes reach onCheckedChanged, which looks up the listener from the bound item.
 */
package com.cyririo.zyfish.clube.clubcopyfromgroup.listviewitem;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.clube.clubcopyfromgroup.dbmodel.ClubeGroupsModel;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItem;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItemRelativeLayout;
import com.cyririo.zyfish.ui.widget.AppToggleButton;

public class ClubeGroupDetailMissMessageItemLayout extends ZYListViewItemRelativeLayout implements View.OnClickListener,CompoundButton.OnCheckedChangeListener{

    public ClubeGroupDetailMissMessageItemLayout(Context context) {
        super(context);
    }

    public ClubeGroupDetailMissMessageItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClubeGroupDetailMissMessageItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private AppToggleButton voiveToggle;

    @Override
    public void init() {
        super.init();
        LayoutInflater inflater = LayoutInflater.from(mContext);
        inflater.inflate(R.layout.group_detail_missmessage_item, this, true);
        voiveToggle = (AppToggleButton)findViewById(R.id.voice_toggle);
    }

    @Override
    public boolean shouldUpdateViewWithItem(ZYListViewItem item) {
        ClubeGroupsModel model = ((ClubeGroupDetailMissMessageItem)item).getGroupsModel();
        voiveToggle.setOnCheckedChangeListener(null);
        // With a null model the toggle is not set at all and keeps the state it already had, which
        // on a reused row is the earlier row's state.
        if(model!=null){
            if (model.noVoice){
                voiveToggle.setChecked(true);
            }else{
                voiveToggle.setChecked(false);
            }
        }

        // The listener is attached after setChecked, so restoring the stored state does not report
        // a change. When the row is bound again, the old listener is removed before
        // setChecked, so a state change at that point is not reported.
        voiveToggle.setOnCheckedChangeListener(this);
        return super.shouldUpdateViewWithItem(item);
    }

    @Override
    public void onClick(View v) {

    }



    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The listener is looked up from the bound item on each change, so replacing it on the
        // item takes effect without a rebind; with none set, the change is not reported.
        ClubeGroupDetailMissMessageItem item = (ClubeGroupDetailMissMessageItem) this.item;
        OnVoiceCheckedChangedListener changedListener = item.getOnVoiceCheckedChangedListener();
        if (changedListener!=null){
            changedListener.onVoiceCheckedChanged(item,isChecked);
        }
    }




    /**
     * 改变禁言状态
     */
    public interface OnVoiceCheckedChangedListener {
        /**
         * isChecked true corresponds to noVoice set, matching how the bind maps model.noVoice to
         * the checked state.
         */
        void onVoiceCheckedChanged(ClubeGroupDetailMissMessageItem item,boolean isChecked);
    }


}
