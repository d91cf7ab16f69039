/*
 * Carries one LocationChooseModel for a list row and returns LocationChooseAreaItemLayout as the
 * class that draws it.
 */
package com.cyririo.zyfish.fragment.listviewitem;

import com.cyririo.zyfish.domain.LocationChooseModel;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewBaseItem;

public class LocationChooseAreaItem extends ZYListViewBaseItem {

    /**
     * Null until set; the layout calls getName on it without a check, so set it before the row is
     * bound.
     */
    private LocationChooseModel locationChooseModel;

    @Override
    public Class layoutClass() {
        return LocationChooseAreaItemLayout.class;
    }

    public void setLocationChooseModel(LocationChooseModel locationChooseModel) {
        this.locationChooseModel = locationChooseModel;
    }

    public LocationChooseModel getLocationChooseModel() {
        return locationChooseModel;
    }
}
