/*
 * List-row model that carries one angling site record and names AnglingDetailInfoItemLayout as the
 * view class the list creates to render it.
 */
package com.cyririo.zyfish.fragment.listviewitem;

import com.cyririo.zyfish.domain.anglingsite.AnglingSiteJSONModel;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewBaseItem;

public class AnglingDetailInfoItem extends ZYListViewBaseItem {

    private AnglingSiteJSONModel anglingSiteJSONModel;

    @Override
    public Class layoutClass() {
        return AnglingDetailInfoItemLayout.class;
    }

    public void setAnglingSiteJSONModel(AnglingSiteJSONModel anglingSiteJSONModel) {
        this.anglingSiteJSONModel = anglingSiteJSONModel;
    }

    public AnglingSiteJSONModel getAnglingSiteJSONModel() {
        return anglingSiteJSONModel;
    }
}
