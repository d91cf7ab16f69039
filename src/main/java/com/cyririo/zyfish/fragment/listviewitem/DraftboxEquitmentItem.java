/*
 * Row item for one equipment draft. It holds the WriteEquitmentEntity that
 * DraftBoxEquitmentItemLayout shows, and the OnDraftBoxClickListner that layout calls when delete,
 * edit or the body is tapped. Both fields start null, and the entity must be set before the row is
 * bound.
 */
package com.cyririo.zyfish.fragment.listviewitem;

import com.cyririo.zyfish.domain.WriteEquitmentEntity;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewBaseItem;

public class DraftboxEquitmentItem extends ZYListViewBaseItem {

    private DraftBoxEquitmentItemLayout.OnDraftBoxClickListner onDraftBoxClickListner;
    private WriteEquitmentEntity writeEquitmentEntity;

    public DraftBoxEquitmentItemLayout.OnDraftBoxClickListner getOnDraftBoxClickListner() {
        return onDraftBoxClickListner;
    }

    public void setOnDraftBoxClickListner(DraftBoxEquitmentItemLayout.OnDraftBoxClickListner onDraftBoxClickListner) {
        this.onDraftBoxClickListner = onDraftBoxClickListner;
    }

    @Override
    public Class layoutClass() {
        // Every draft item is drawn by DraftBoxEquitmentItemLayout.
        return DraftBoxEquitmentItemLayout.class;    }

    public WriteEquitmentEntity getWriteEquitmentEntity() {
        return writeEquitmentEntity;
    }

    public void setWriteEquitmentEntity(WriteEquitmentEntity writeEquitmentEntity) {
        this.writeEquitmentEntity = writeEquitmentEntity;
    }
}
