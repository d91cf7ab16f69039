/*
 * Data item for a ranking summary card: it carries an AccoutRankIndexJSONModel and a
 * LevelCallBackListener, and names LevelListItemLayout as the view that binds the model and
 * forwards taps to the listener.
 */
package com.cyririo.zyfish.fragment.listviewitem;

import com.cyririo.zyfish.domain.account.AccoutRankIndexJSONModel;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewBaseItem;

public class LevelListItem extends ZYListViewBaseItem {

    private AccoutRankIndexJSONModel accoutRankIndexJSONModel;

    public LevelListItemLayout.LevelCallBackListener getLevelCallBackListener() {
        return levelCallBackListener;
    }

    public void setLevelCallBackListener(LevelListItemLayout.LevelCallBackListener levelCallBackListener) {
        this.levelCallBackListener = levelCallBackListener;
    }

    /**
     * LevelListItemLayout.onClick ignores every tap while this is null.
     */
    public LevelListItemLayout.LevelCallBackListener levelCallBackListener;

    public AccoutRankIndexJSONModel getAccoutRankIndexJSONModel() {
        return accoutRankIndexJSONModel;
    }

    public void setAccoutRankIndexJSONModel(AccoutRankIndexJSONModel accoutRankIndexJSONModel) {
        this.accoutRankIndexJSONModel = accoutRankIndexJSONModel;
    }

    /**
     * Tells the base list which view class renders this item.
     */
    @Override
    public Class layoutClass() {
        return LevelListItemLayout.class;
    }

}
