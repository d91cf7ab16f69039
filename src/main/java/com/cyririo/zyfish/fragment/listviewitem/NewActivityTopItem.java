/*
 * A list entry for NewActivityTopItemLayout holding a CampaignShortcutEntity and a click listener.
 * Both are plain fields set by the caller and remain null until set. The layout class returned
 * here is what the list uses to create the row's view.
 */
package com.cyririo.zyfish.fragment.listviewitem;

import com.cyririo.zyfish.domain.catches.CampaignShortcutEntity;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewBaseItem;

public class NewActivityTopItem extends ZYListViewBaseItem{
    /**
     * The shortcut data this entry carries, read through getShortcutEntity.
     */
    private CampaignShortcutEntity shortcutEntity;
    private NewActivityTopItemLayout.OnNewActivityTopItemClickListener onNewActivityTopItemClickListener;

    public CampaignShortcutEntity getShortcutEntity() {
        return shortcutEntity;
    }

    public void setShortcutEntity(CampaignShortcutEntity shortcutEntity) {
        this.shortcutEntity = shortcutEntity;
    }

    public NewActivityTopItemLayout.OnNewActivityTopItemClickListener getOnNewActivityTopItemClickListener() {
        return onNewActivityTopItemClickListener;
    }

    public void setOnNewActivityTopItemClickListener(NewActivityTopItemLayout.OnNewActivityTopItemClickListener onNewActivityTopItemClickListener) {
        this.onNewActivityTopItemClickListener = onNewActivityTopItemClickListener;
    }

    @Override
    public Class layoutClass() {
        return NewActivityTopItemLayout.class;
    }

}
