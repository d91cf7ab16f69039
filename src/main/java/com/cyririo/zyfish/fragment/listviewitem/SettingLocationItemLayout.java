/*
 * Displays the location-setting row and passes taps on it to a callback. init inflates
 * setting_location_item_layout, finds the frame and registers this view as its click listener.
 * onClick casts the base class's item field to SettingLocationItem and calls that item's callback
 * when one is set. Binding adds nothing and returns the base result.
 */
package com.cyririo.zyfish.fragment.listviewitem;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItem;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItemLinearLayout;

public class SettingLocationItemLayout extends ZYListViewItemLinearLayout implements View.OnClickListener {

    private FrameLayout settingLocationLayout;

    public SettingLocationItemLayout(Context context) {
        super(context);
    }

    public SettingLocationItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SettingLocationItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void init() {
        super.init();
        LayoutInflater.from(mContext).inflate(R.layout.setting_location_item_layout, this, true);
        settingLocationLayout = (FrameLayout) findViewById(R.id.setting_location_layout);
        // This is the only view this listener is registered on in init.
        settingLocationLayout.setOnClickListener(this);
    }

    @Override
    public boolean shouldUpdateViewWithItem(ZYListViewItem item) {
        return super.shouldUpdateViewWithItem(item);
    }

    @Override
    public void onClick(View v) {
        // The cast runs before the id check and throws ClassCastException if the bound item is not
        // a SettingLocationItem.
        SettingLocationItem locationItem = (SettingLocationItem) this.item;
        switch (v.getId()) {
            case R.id.setting_location_layout:
                OnSettingLocationLayoutClickLister onSettingLocationLayoutClickLister = locationItem.getOnSettingLocationLayoutClickLister();
                // With no callback set, a tap does nothing.
                if (onSettingLocationLayoutClickLister != null) {
                    onSettingLocationLayoutClickLister.onSettingLocationClick();
                }
                break;
        }

    }

    /**
     * Callback run when the location frame is tapped; it takes no arguments.
     */
    public interface OnSettingLocationLayoutClickLister{
        void onSettingLocationClick();
    }
}
