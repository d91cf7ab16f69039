/*
 * Holds one location row's data: an LbsJSONModel, whether the row shows a check mark, and a
 * no-visible flag. It always reports the NORMAL row type.
 */
package com.cyririo.zyfish.ui.widget.recycler.model;

import com.cyririo.zyfish.domain.lbs.LbsJSONModel;

public class LocationModel extends BaseRcvModel{



    /**
     * This may be null, and LocationItem then shows its no-visible text instead of the name and
     * address.
     */
    private LbsJSONModel lbsJSONModel;
    private boolean shouldCheck;
    private boolean isNeedNoVisibleItem;


    public boolean isShouldCheck() {
        return shouldCheck;
    }

    public void setShouldCheck(boolean shouldCheck) {
        this.shouldCheck = shouldCheck;
    }

    public LbsJSONModel getLbsJSONModel() {
        return lbsJSONModel;
    }

    public void setLbsJSONModel(LbsJSONModel lbsJSONModel) {
        this.lbsJSONModel = lbsJSONModel;
    }

    public boolean isNeedNoVisibleItem() {
        return isNeedNoVisibleItem;
    }

    public void setNeedNoVisibleItem(boolean needNoVisibleItem) {
        isNeedNoVisibleItem = needNoVisibleItem;
    }

    @Override
    public RcvModelType getRcvModelType() {
        return RcvModelType.NORMAL;
    }

}
