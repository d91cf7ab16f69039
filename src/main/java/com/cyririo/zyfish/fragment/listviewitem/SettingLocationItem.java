/*
 * A CatchesListViewItem that holds the callback for the location-setting row and returns
 * SettingLocationItemLayout as its view class. The layout fetches the callback through the getter
 * on each tap, so a callback set after the row is shown still takes effect.
 */
package com.cyririo.zyfish.fragment.listviewitem;

public class SettingLocationItem extends CatchesListViewItem {
    public SettingLocationItemLayout.OnSettingLocationLayoutClickLister onSettingLocationLayoutClickLister;

    public SettingLocationItemLayout.OnSettingLocationLayoutClickLister getOnSettingLocationLayoutClickLister() {
        return onSettingLocationLayoutClickLister;
    }

    public void setOnSettingLocationLayoutClickLister(SettingLocationItemLayout.OnSettingLocationLayoutClickLister onSettingLocationLayoutClickLister) {
        this.onSettingLocationLayoutClickLister = onSettingLocationLayoutClickLister;
    }

    @Override
    public Class layoutClass() {
        return SettingLocationItemLayout.class;
    }
}
