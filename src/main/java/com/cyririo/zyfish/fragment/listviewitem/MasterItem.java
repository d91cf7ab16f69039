/*
 * Carries a NewsNameJSONModel describing one user, plus the click callback for a list row drawn by
 * MasterItemLayout.
 */
package com.cyririo.zyfish.fragment.listviewitem;

import com.cyririo.zyfish.domain.news.NewsNameJSONModel;

public class MasterItem extends CatchesListViewItem {

    private NewsNameJSONModel newsNameJSONModel;
    /**
     * One listener receives both row taps and taps on the attention area; MasterItemLayout calls
     * it only when it is non-null, so leaving it unset makes the row ignore taps.
     */
    private MasterItemLayout.OnMasterItemLayoutClickListerner onMasterItemLayoutClickListerner;

    @Override
    public Class layoutClass() {
        return MasterItemLayout.class;
    }

    public NewsNameJSONModel getNewsNameJSONModel() {
        return newsNameJSONModel;
    }

    public void setNewsNameJSONModel(NewsNameJSONModel newsNameJSONModel) {
        this.newsNameJSONModel = newsNameJSONModel;
    }

    public MasterItemLayout.OnMasterItemLayoutClickListerner getOnMasterItemLayoutClickListerner() {
        return onMasterItemLayoutClickListerner;
    }

    public void setOnMasterItemLayoutClickListerner(MasterItemLayout.OnMasterItemLayoutClickListerner onMasterItemLayoutClickListerner) {
        this.onMasterItemLayoutClickListerner = onMasterItemLayoutClickListerner;
    }
}
