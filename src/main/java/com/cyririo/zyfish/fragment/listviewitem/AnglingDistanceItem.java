/*
 * Data item holding one distance choice model; layoutClass maps it to AnglingDistanceItemLayout,
 * which shows the model's name and selected state.
 */
package com.cyririo.zyfish.fragment.listviewitem;

import com.cyririo.zyfish.domain.anglingsite.AnglingDistanceJSONModel;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewBaseItem;

public class AnglingDistanceItem  extends ZYListViewBaseItem{
    private AnglingDistanceJSONModel anglingDistanceJSONModel;

    public AnglingDistanceJSONModel getAnglingDistanceJSONModel() {
        return anglingDistanceJSONModel;
    }

    public void setAnglingDistanceJSONModel(AnglingDistanceJSONModel anglingDistanceJSONModel) {
        this.anglingDistanceJSONModel = anglingDistanceJSONModel;
    }

    public AnglingDistanceItem(){

    }
    @Override
    public Class layoutClass() {
        return AnglingDistanceItemLayout.class;
    }
}
