/*
 * News item for the menu row. Besides the inherited news model and flags, it carries the
 * edit/delete listener and an optional WriteEquitmentEntity, whose nick and title the layout shows
 * in preference to the news model's. layoutClass selects NoPictureNewsItemMenuLayout to display
 * it.
 */
package com.cyririo.zyfish.fragment.listviewitem;

import com.cyririo.zyfish.domain.WriteEquitmentEntity;

/**
 * 无图菜单新闻项
 * @see com.cyririo.zyfish.fragment.listviewitem.NoPictureNewsItemMenuLayout
 */
public class NoPictureNewsMenuItem extends  NewsListViewItem{
    /**
     * NoPictureNewsItemMenuLayout.onClick reads this through the getter; a null value makes taps
     * do nothing.
     */
    public NoPictureNewsItemMenuLayout.OnNoPictureItemClickListener onNoPictureItemClickListener;

    private WriteEquitmentEntity writeEquitmentEntity;

    public NoPictureNewsItemMenuLayout.OnNoPictureItemClickListener getOnNoPictureItemClickListener() {
        return onNoPictureItemClickListener;
    }

    public void setOnNoPictureItemClickListener(NoPictureNewsItemMenuLayout.OnNoPictureItemClickListener onNoPictureItemClickListener) {
        this.onNoPictureItemClickListener = onNoPictureItemClickListener;
    }

    @Override
    public Class layoutClass() {
        return NoPictureNewsItemMenuLayout.class;
    }

    public void setWriteEquitmentEntity(WriteEquitmentEntity writeEquitmentEntity){
        this.writeEquitmentEntity = writeEquitmentEntity;
    }

    public WriteEquitmentEntity getWriteEquitmentEntity(){
        return writeEquitmentEntity;
    }
}
