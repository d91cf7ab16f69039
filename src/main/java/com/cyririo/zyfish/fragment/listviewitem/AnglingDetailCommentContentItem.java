/*
 * Holds the text body of one comment in an angling site detail list as a CommentslistJSONModel,
 * and names AnglingDetailCommentContentItemLayout as the view that displays it.
 */
package com.cyririo.zyfish.fragment.listviewitem;

import com.cyririo.zyfish.domain.anglingsite.CommentslistJSONModel;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewBaseItem;

public class AnglingDetailCommentContentItem extends ZYListViewBaseItem {
    @Override
    public Class layoutClass() {
        return AnglingDetailCommentContentItemLayout.class;
    }

    private CommentslistJSONModel commentslistJSONModel;

    public CommentslistJSONModel getCommentslistJSONModel() {
        return commentslistJSONModel;
    }

    public void setCommentslistJSONModel(CommentslistJSONModel commentslistJSONModel) {
        this.commentslistJSONModel = commentslistJSONModel;
    }
}
