/*
 * Data holder for one comment row. It carries the comment entity, a position, whether the divider
 * line shows, and the row and avatar click listeners. CatchesDetailCommentItemLayout looks these
 * up when the row is bound or tapped. A null comment entity makes that layout show its empty state
 * instead.
 */
package com.cyririo.zyfish.fragment.listviewitem;

import com.cyririo.zyfish.domain.catches.CatchesCommentEntity;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewBaseItem;

public class CatchesDetailCommentItem extends ZYListViewBaseItem {

	/**
	 * Either listener may stay null; the layout checks for null before calling it.
	 */
	private CatchesDetailCommentItemLayout.OnCommentItemLayoutClickListener onCommentItemLayoutClickListener;

	private CatchesDetailCommentItemLayout.OnCommentItemAvatarClickListener onCommentItemAvatarClickListener;

	private CatchesCommentEntity commentEntity;

	/**
	 * Boxed Integer, so it is null until setPosition is called.
	 */
	private Integer position;

	/**
	 * Read at bind time to show or hide the divider under the comment; it defaults to false, which
	 * hides it.
	 */
	private boolean isLineVisible;

	public Integer getPosition() {
		return position;
	}

	public CatchesDetailCommentItemLayout.OnCommentItemAvatarClickListener getOnCommentItemAvatarClickListener() {
		return onCommentItemAvatarClickListener;
	}

	public void setOnCommentItemAvatarClickListener(
			CatchesDetailCommentItemLayout.OnCommentItemAvatarClickListener onCommentItemAvatarClickListener) {
		this.onCommentItemAvatarClickListener = onCommentItemAvatarClickListener;
	}


	public CatchesDetailCommentItemLayout.OnCommentItemLayoutClickListener getOnCommentItemLayoutClickListener() {
		return onCommentItemLayoutClickListener;
	}

	public void setOnCommentItemLayoutClickListener(
			CatchesDetailCommentItemLayout.OnCommentItemLayoutClickListener onCommentItemLayoutClickListener) {
		this.onCommentItemLayoutClickListener = onCommentItemLayoutClickListener;
	}

	public void setPosition(Integer position) {
		this.position = position;
	}


	@Override
	public Class layoutClass() {
		return CatchesDetailCommentItemLayout.class;
	}
	public void setLineVisibity(boolean isLineVisible) {
		this.isLineVisible = isLineVisible;

	}

	public boolean getLineVisibity() {
		return isLineVisible;
	}

	public CatchesCommentEntity getCommentEntity() {
		return commentEntity;
	}

	public void setCommentEntity(CatchesCommentEntity commentEntity) {
		this.commentEntity = commentEntity;
	}
}
