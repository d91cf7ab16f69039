/*
 * Holds the data for the heading row above a site's comments: an AnglingSiteJSONModel, a comment
 * count, and a click listener. AnglingDetailCommentTipItemLayout shows the count and attaches the
 * listener to one of its text views.
 */
package com.cyririo.zyfish.fragment.listviewitem;

import android.view.View;

import com.cyririo.zyfish.domain.anglingsite.AnglingSiteJSONModel;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewBaseItem;

public class AnglingDetailCommentTipItem extends ZYListViewBaseItem {
    @Override
    public Class layoutClass() {
        return AnglingDetailCommentTipItemLayout.class;
    }

    private AnglingSiteJSONModel anglingSiteJSONModel;

    public void setAnglingSiteJSONModel(AnglingSiteJSONModel anglingSiteJSONModel) {
        this.anglingSiteJSONModel = anglingSiteJSONModel;
    }

    public AnglingSiteJSONModel getAnglingSiteJSONModel() {
        return anglingSiteJSONModel;
    }

    /**
     * The layout treats zero as "no count" and leaves its label unchanged in that case.
     */
    private int comment_count;

    public int getComment_count() {
        return comment_count;
    }

    public void setComment_count(int comment_count) {
        this.comment_count = comment_count;
    }

    public View.OnClickListener getListener() {
        return listener;
    }

    public void setListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    private View.OnClickListener listener;
}
