/*
 * Holds the header data of one comment as a CommentslistJSONModel, and names
 * AnglingDetailCommentTitleItemLayout as the view that reads the author, rating and creation time
 * from it.
 */
package com.cyririo.zyfish.fragment.listviewitem;

import com.cyririo.zyfish.domain.anglingsite.CommentslistJSONModel;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewBaseItem;

public class AnglingDetailCommentTitleItem extends ZYListViewBaseItem {
    @Override
    public Class layoutClass() {
        return AnglingDetailCommentTitleItemLayout.class;
    }

    private CommentslistJSONModel commentslistJSONModel;

    public CommentslistJSONModel getCommentslistJSONModel() {
        return commentslistJSONModel;
    }

    public void setCommentslistJSONModel(CommentslistJSONModel commentslistJSONModel) {
        this.commentslistJSONModel = commentslistJSONModel;
    }
}
