/*
 * Data item for the detail page's top picture row; it holds the site model, and layoutClass names
 * AnglingDetailTopPictureItemLayout as the view the list builds for it.
 */
package com.cyririo.zyfish.fragment.listviewitem;

import com.cyririo.zyfish.domain.anglingsite.AnglingSiteJSONModel;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewBaseItem;

public class AnglingDetailTopPictureItem extends ZYListViewBaseItem{

    private AnglingSiteJSONModel anglingSiteJSONModel;

    public AnglingSiteJSONModel getAnglingSiteJSONModel() {
        return anglingSiteJSONModel;
    }

    public void setAnglingSiteJSONModel(AnglingSiteJSONModel anglingSiteJSONModel) {
        this.anglingSiteJSONModel = anglingSiteJSONModel;
    }

    public AnglingDetailTopPictureItem(){
    }

    @Override
    public Class layoutClass() {
        return AnglingDetailTopPictureItemLayout.class;
    }
}
