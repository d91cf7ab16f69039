/*
 * Carries the state of a location lookup for a list row drawn by LocationChooseLbsItemLayout. Once
 * the lookup succeeds, it also carries the resulting CatchesGpsInfoEntity.
 */
package com.cyririo.zyfish.fragment.listviewitem;

import com.cyririo.zyfish.domain.catches.CatchesGpsInfoEntity;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewBaseItem;

public class LocationChooseLbsItem extends ZYListViewBaseItem {

    /**
     * The layout picks its text and icon from these three values; a status left null matches none
     * of them, so the row keeps its earlier content.
     */
    public enum LocationLbsStatus {
        LODING, SUCCESS, FAIL
    }

    private LocationLbsStatus locationLbsStatus;
    private CatchesGpsInfoEntity catchesGpsInfoEntity;

    public LocationLbsStatus getLocationLbsStatus() {
        return locationLbsStatus;
    }

    public void setLocationLbsStatus(LocationLbsStatus locationLbsStatus) {
        this.locationLbsStatus = locationLbsStatus;
    }

    @Override
    public Class layoutClass() {
        return LocationChooseLbsItemLayout.class;
    }

    public void setCatchesGpsInfoEntity(CatchesGpsInfoEntity catchesGpsInfoEntity) {
        this.catchesGpsInfoEntity = catchesGpsInfoEntity;
    }

    public CatchesGpsInfoEntity getCatchesGpsInfoEntity() {
        return catchesGpsInfoEntity;
    }
}
