/*
 * A list item for the group list's loading row, which also serves as its load-failed row. It holds
 * which state to show and the callback for a retry tap. It names GroupLoadAndReloadLayout as its
 * view, and that view reads both values.
 */
package com.cyririo.zyfish.fragment.listviewitem;

public class GroupLoadAndReloadItem extends CatchesListViewItem {

    public static enum LayoutType {
        Loading,//加载中
        LoadFailed//加载失败
    }

    /**
     * If this is left null, the layout changes neither panel's visibility on update.
     */
    LayoutType layoutType;

    public GroupLoadAndReloadLayout.OnReloadLayoutClickListener onReloadLayoutClickListener;

    public GroupLoadAndReloadLayout.OnReloadLayoutClickListener getOnReloadLayoutClickListener() {
        return onReloadLayoutClickListener;
    }

    public void setOnReloadLayoutClickListener(GroupLoadAndReloadLayout.OnReloadLayoutClickListener onReloadLayoutClickListener) {
        this.onReloadLayoutClickListener = onReloadLayoutClickListener;
    }

    public LayoutType getLayoutType() {
        return layoutType;
    }

    public void setLayoutType(LayoutType layoutType) {
        this.layoutType = layoutType;
    }

    public Class layoutClass() {
        return GroupLoadAndReloadLayout.class;
    }

}
