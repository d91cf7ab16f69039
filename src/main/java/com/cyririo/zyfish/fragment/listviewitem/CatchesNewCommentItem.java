/*
 * Comment row item. Besides the inherited catch entity, it carries one CatchesCommentListEntity.
 * It is drawn by CatchesNewCommentItemLayout, which reads the comment's nick and content from it.
 */
package com.cyririo.zyfish.fragment.listviewitem;

import com.cyririo.zyfish.domain.catches.CatchesCommentListEntity;

public class CatchesNewCommentItem extends CatchesListViewItem {
    private CatchesCommentListEntity catchesCommentListEntity;

    public CatchesCommentListEntity getCatchesCommentListEntity() {
        return catchesCommentListEntity;
    }

    public void setCatchesCommentListEntity(CatchesCommentListEntity catchesCommentListEntity) {
        this.catchesCommentListEntity = catchesCommentListEntity;
    }

    @Override
    public Class layoutClass() {
        return CatchesNewCommentItemLayout.class;
    }
}
