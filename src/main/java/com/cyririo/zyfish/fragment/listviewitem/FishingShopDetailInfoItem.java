/*
 * Item carrying the angling site model for a shop detail header row; layoutClass ties it to
 * FishingShopDetailInfoItemLayout, which reads the model back through the getter.
 */
package com.cyririo.zyfish.fragment.listviewitem;

import com.cyririo.zyfish.domain.anglingsite.AnglingSiteJSONModel;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewBaseItem;

public class FishingShopDetailInfoItem extends ZYListViewBaseItem {

    private AnglingSiteJSONModel anglingSiteJSONModel ;

    @Override
    public Class layoutClass() {
        return FishingShopDetailInfoItemLayout.class ;
    }

    public void setAnglingSiteJSONModel(AnglingSiteJSONModel anglingSiteJSONModel) {
        this.anglingSiteJSONModel = anglingSiteJSONModel;
    }

    public AnglingSiteJSONModel getAnglingSiteJSONModel(){
        return anglingSiteJSONModel ;
    }
}
