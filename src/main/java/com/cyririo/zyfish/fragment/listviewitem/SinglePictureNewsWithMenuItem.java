/*
 * Item for a one-picture row with edit and delete buttons, displayed as
 * SinglePictureNewsMenuItemLayout. On top of NewsListViewItem it holds the menu listener that the
 * row calls on a tap. It also holds an optional WriteEquitmentEntity; when that is set, the row
 * shows the entity's picture, nick and title over those of the news model.
 */
package com.cyririo.zyfish.fragment.listviewitem;

import com.cyririo.zyfish.domain.WriteEquitmentEntity;
import com.cyririo.zyfish.fragment.listviewitem.SinglePictureNewsMenuItemLayout.OnSinglePictureNewsMenuClickListener;

public class SinglePictureNewsWithMenuItem extends NewsListViewItem {

    private OnSinglePictureNewsMenuClickListener onSinglePictureNewsMenuClickListener;
    private WriteEquitmentEntity writeEquitmentEntity;

    public OnSinglePictureNewsMenuClickListener getOnSinglePictureNewsMenuClickListener() {
        return onSinglePictureNewsMenuClickListener;
    }

    public void setOnSinglePictureNewsMenuClickListener(OnSinglePictureNewsMenuClickListener onSinglePictureNewsMenuClickListener) {
        this.onSinglePictureNewsMenuClickListener = onSinglePictureNewsMenuClickListener;
    }

    @Override
    public Class layoutClass() {
        return SinglePictureNewsMenuItemLayout.class; // 自定义的layout
    }

    public void setWriteEquitmentEntity(WriteEquitmentEntity writeEquitmentEntity) {
        this.writeEquitmentEntity = writeEquitmentEntity;
    }

    public WriteEquitmentEntity getWriteEquitmentEntity() {
        return writeEquitmentEntity;
    }
}
