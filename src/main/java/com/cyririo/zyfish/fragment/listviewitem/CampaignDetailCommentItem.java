/*
 * Holds the data for one comment row on the campaign detail page: the comment, whether the divider
 * line shows, a position and two optional click listeners, with CampaignDetailCommentItemLayout as
 * its view.
 */
package com.cyririo.zyfish.fragment.listviewitem;

import com.cyririo.zyfish.domain.catches.CatchesCommentEntity;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewBaseItem;

/**
 * 活动详情 - 评论
 */
public class CampaignDetailCommentItem extends ZYListViewBaseItem {

    /**
     * A null comment makes the layout show its empty-comment placeholder instead of a comment.
     */
    private CatchesCommentEntity commentEntity;


    /**
     * Both listeners may stay null; the layout then does nothing on taps on the avatar or the row.
     */
    private CampaignDetailCommentItemLayout.OnCommentItemAvatarClickListener onCommentItemAvatarClickListener;
    private CampaignDetailCommentItemLayout.OnCommentItemLayoutClickListener onCommentItemLayoutClickListener;
    /**
     * The layout reads this flag to show or hide the divider under the comment; it is false until
     * set.
     */
    private boolean isLineVisible;
    /**
     * Boxed, so getPosition returns null until setPosition is called.
     */
    private Integer position;

    public Integer getPosition() {
        return position;
    }

    public CampaignDetailCommentItemLayout.OnCommentItemAvatarClickListener getOnCommentItemAvatarClickListener() {
        return onCommentItemAvatarClickListener;
    }

    public void setOnCommentItemAvatarClickListener(CampaignDetailCommentItemLayout.OnCommentItemAvatarClickListener onCommentItemAvatarClickListener) {
        this.onCommentItemAvatarClickListener = onCommentItemAvatarClickListener;
    }

    public CampaignDetailCommentItemLayout.OnCommentItemLayoutClickListener getOnCommentItemLayoutClickListener() {
        return onCommentItemLayoutClickListener;
    }

    public void setOnCommentItemLayoutClickListener(CampaignDetailCommentItemLayout.OnCommentItemLayoutClickListener onCommentItemLayoutClickListener) {
        this.onCommentItemLayoutClickListener = onCommentItemLayoutClickListener;
    }

    public void setPosition(Integer position) {
        this.position = position;
    }

    @Override
    public Class layoutClass() {
        return CampaignDetailCommentItemLayout.class;
    }


    public void setLineVisibity(boolean isVisible){
        this.isLineVisible = isVisible;
    }
    public boolean getLineVisibity(){
        return this.isLineVisible;
    }

    public CatchesCommentEntity getCommentEntity() {
        return commentEntity;
    }

    public void setCommentEntity(CatchesCommentEntity commentEntity) {
        this.commentEntity = commentEntity;
    }
}
