/*
 * Data holder for one reply row. It carries the reply comment and the reply's place within its
 * group, which CatchesDetailReplyItemLayout uses to pick the background drawable and bottom
 * margin.
 */
package com.cyririo.zyfish.fragment.listviewitem;

import com.cyririo.zyfish.domain.catches.CatchesCommentEntity;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewBaseItem;

public class CatchesDetailReplyItem extends ZYListViewBaseItem {

	private CatchesCommentEntity replyCommentEntity;
	
	/**
	 * Where the reply sits in its group: first, last, in the middle, or the only one.
	 */
	public enum Background{isFirst,isLast,isMid,isSingle};

	private Background background;
	
	public CatchesCommentEntity getReplyCommentEntity() {
		return replyCommentEntity;
	}

	public void setReplyCommentEntity(CatchesCommentEntity replyCommentEntity) {
		this.replyCommentEntity = replyCommentEntity;
	}
	
	public void setBackground(Background background) {
		this.background = background;
	}
	
	public Background getBackground(){
		return background;
	};
	
	@Override
	public Class layoutClass() {
		return CatchesDetailReplyItemLayout.class;
	}
}
