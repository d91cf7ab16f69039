/*
 * Data for the mute-toggle row. It holds the group model whose noVoice flag sets the toggle and
 * the listener that ClubeGroupDetailMissMessageItemLayout calls when the user flips it, and
 * layoutClass names that layout as the view for this item.
 */
package com.cyririo.zyfish.clube.clubcopyfromgroup.listviewitem;

import com.cyririo.zyfish.clube.clubcopyfromgroup.dbmodel.ClubeGroupsModel;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewBaseItem;

public class ClubeGroupDetailMissMessageItem extends ZYListViewBaseItem{
    //禁言监听
    private ClubeGroupDetailMissMessageItemLayout.OnVoiceCheckedChangedListener onVoiceCheckedChangedListener;
    /**
     * Read on every bind; if it is left null, the layout leaves the toggle's state as it was.
     */
    private ClubeGroupsModel groupsModel;

    public ClubeGroupDetailMissMessageItem() {
        super();
    }

    public ClubeGroupDetailMissMessageItemLayout.OnVoiceCheckedChangedListener getOnVoiceCheckedChangedListener() {
        return onVoiceCheckedChangedListener;
    }

    public void setOnVoiceCheckedChangedListener(ClubeGroupDetailMissMessageItemLayout.OnVoiceCheckedChangedListener onVoiceCheckedChangedListener) {
        this.onVoiceCheckedChangedListener = onVoiceCheckedChangedListener;
    }

    public ClubeGroupsModel getGroupsModel() {
        return groupsModel;
    }

    public void setGroupsModel(ClubeGroupsModel groupsModel) {
        this.groupsModel = groupsModel;
    }

    @Override
    public Class layoutClass() {
        return ClubeGroupDetailMissMessageItemLayout.class;
    }


}
