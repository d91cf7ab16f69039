/*
 * Holds the data for one location-picker row (the chosen LocationChooseModel, whether the row is
 * styled in city mode or the other mode, and whether it is checked), which AnglingCityItemLayout,
 * named by layoutClass, reads each time it redraws.
 */
package com.cyririo.zyfish.fragment.listviewitem;

import com.cyririo.zyfish.domain.LocationChooseModel;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewBaseItem;

public class AnglingCityItem extends ZYListViewBaseItem {

    private LocationChooseModel locationChooseModel;
    private boolean isCityMode;
    private boolean isChecked;

    public LocationChooseModel getLocationChooseModel() {
        return locationChooseModel;
    }

    public void setLocationChooseModel(LocationChooseModel locationChooseModel) {
        this.locationChooseModel = locationChooseModel;
    }

    public boolean isCityMode() {
        return isCityMode;
    }

    public void setCityMode(boolean cityMode) {
        isCityMode = cityMode;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    @Override
    public Class layoutClass() {
        return AnglingCityItemLayout.class;
    }
}
