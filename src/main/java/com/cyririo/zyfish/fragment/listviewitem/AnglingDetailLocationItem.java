/*
 * List-row model holding one angling site record for the address and phone row; layoutClass tells
 * the list to render it with AnglingDetailLocationItemLayout.
 */
package com.cyririo.zyfish.fragment.listviewitem;

import com.cyririo.zyfish.domain.anglingsite.AnglingSiteJSONModel;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewBaseItem;

public class AnglingDetailLocationItem extends ZYListViewBaseItem {

    private AnglingSiteJSONModel anglingSiteJSONModel;

    @Override
    public Class layoutClass() {
        return AnglingDetailLocationItemLayout.class;
    }

    public void setAnglingSiteJSONModel(AnglingSiteJSONModel anglingSiteJSONModel) {
        this.anglingSiteJSONModel = anglingSiteJSONModel;
    }

    public AnglingSiteJSONModel getAnglingSiteJSONModel() {
        return anglingSiteJSONModel;
    }
}
