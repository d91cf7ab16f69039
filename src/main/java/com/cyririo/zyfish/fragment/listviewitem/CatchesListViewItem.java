/*
 * Shared base for catch rows that carry one CatchesEntity. Subclasses in this package choose their
 * layout through layoutClass, and those layouts read this entity.
 */
package com.cyririo.zyfish.fragment.listviewitem;

import com.cyririo.zyfish.domain.catches.CatchesEntity;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewBaseItem;

public class CatchesListViewItem extends ZYListViewBaseItem{
    private CatchesEntity catchesEntity;

    public CatchesEntity getCatchesEntity() {
        return catchesEntity;
    }

    public void setCatchesEntity(CatchesEntity catchesEntity) {
        this.catchesEntity = catchesEntity;
    }
}
