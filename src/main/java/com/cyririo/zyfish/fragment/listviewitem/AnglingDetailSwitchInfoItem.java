/*
 * List-row model that pairs a site record with a boolean flag and two strings, and returns
 * AnglingDetailSwitchInfoItemLayout from layoutClass so the list can create that view. This class
 * only stores and returns these values; what they mean depends on the layout that reads them.
 */
package com.cyririo.zyfish.fragment.listviewitem;

import com.cyririo.zyfish.domain.anglingsite.AnglingSiteJSONModel;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewBaseItem;

public class AnglingDetailSwitchInfoItem extends ZYListViewBaseItem {

    private AnglingSiteJSONModel anglingSiteJSONModel;
    /**
     * Defaults to false until setAboutCheck is called; following the boolean getter convention,
     * its getter is isAboutCheck.
     */
    private boolean isAboutCheck;
    private String emptyContent;
    private String rightTipName;

    public String getRightTipName() {
        return rightTipName;
    }

    public void setRightTipName(String rightTipName) {
        this.rightTipName = rightTipName;
    }

    @Override
    public Class layoutClass() {
        return AnglingDetailSwitchInfoItemLayout.class;
    }

    public void setAnglingSiteJSONModel(AnglingSiteJSONModel anglingSiteJSONModel) {
        this.anglingSiteJSONModel = anglingSiteJSONModel;
    }

    public AnglingSiteJSONModel getAnglingSiteJSONModel() {
        return anglingSiteJSONModel;
    }

    public boolean isAboutCheck() {
        return isAboutCheck;
    }

    public void setAboutCheck(boolean aboutCheck) {
        isAboutCheck = aboutCheck;
    }

    public String getEmptyContent() {
        return emptyContent;
    }

    public void setEmptyContent(String emptyContent) {
        this.emptyContent = emptyContent;
    }
}
