/*
 * Row item for a popular-group entry, holding the JSON group model that the matching layout reads.
 */
package com.cyririo.zyfish.clube.clubcopyfromgroup.listviewitem;

import com.cyririo.zyfish.clube.clubcopyfromgroup.jsonmodel.ClubeGroupJSONModel;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewBaseItem;

public class ClubeGroupHotGangItem extends ZYListViewBaseItem{
    private ClubeGroupJSONModel groupJSONModel;

    public ClubeGroupJSONModel getGroupJSONModel() {
        return groupJSONModel;
    }

    public void setGroupJSONModel(ClubeGroupJSONModel groupJSONModel) {
        this.groupJSONModel = groupJSONModel;
    }

    @Override
    public Class layoutClass() {
        // Names the view class used to draw this item.
        return ClubeGroupHotGangtemLayout.class;
    }
}
