/*
 * Row with one toggle that shows whether a group's approval flag is set and reports user changes
 * to the toggle. Binding copies the model's approval flag into the toggle. Later check changes go
 * to the listener stored on the bound item. The item carries both the model and the listener, so
 * this view keeps only the toggle reference.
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

public class ClubeGroupDetailValidateItemLayout extends ZYListViewItemRelativeLayout implements View.OnClickListener,CompoundButton.OnCheckedChangeListener{
    private AppToggleButton validateToggleBtn;
    public ClubeGroupDetailValidateItemLayout(Context context) {
        super(context);
    }

    public ClubeGroupDetailValidateItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClubeGroupDetailValidateItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void init() {
        super.init();
        LayoutInflater.from(mContext).inflate(R.layout.group_detail_validate_item,this,true);
        // The id must resolve to an AppToggleButton in the inflated layout, or this cast throws.
        validateToggleBtn = (AppToggleButton) findViewById(R.id.validate_toggle_btn);
    }

    @Override
    public boolean shouldUpdateViewWithItem(ZYListViewItem item) {
        // Assumes the bound item is a ClubeGroupDetailValidateItem; any other item type throws
        // ClassCastException here.
        ClubeGroupsModel model = ((ClubeGroupDetailValidateItem)item).getGroupsModel();

        // Detaching first keeps the programmatic setChecked calls below from reaching
        // onCheckedChanged.
        validateToggleBtn.setOnCheckedChangeListener(null);
        // With a null model the toggle keeps its current state, and only the listener is
        // re-attached.
        if(model != null){
             if(model.approval){
                 validateToggleBtn.setChecked(true);
             }
             else{
                 validateToggleBtn.setChecked(false);
             }
        }
        // The state is set while no listener is attached, so that set does not notify.
        validateToggleBtn.setOnCheckedChangeListener(this);
        return super.shouldUpdateViewWithItem(item);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Uses the item field kept by the base class, so the listener comes from the item this row
        // is showing at the moment of the click.
        ClubeGroupDetailValidateItem item = (ClubeGroupDetailValidateItem)this.item;
        OnValidateChangeListener onValidateChangeListener = item.getOnValidateChangeListener();
        // No listener on the item means the change is only shown on screen.
        if(onValidateChangeListener != null){
            onValidateChangeListener.onValidateChange(item,isChecked);
        }
    }

    /**
     * Callback given the item and the new checked state, true when switched on.
     */
    public interface OnValidateChangeListener{
        public void onValidateChange(ClubeGroupDetailValidateItem item,boolean validate);
    }
}
