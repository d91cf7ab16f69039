/*
 * Shows the text content of one comment. init inflates the layout into this view and keeps its
 * single text view. shouldUpdateViewWithItem copies the comment text from the item's
 * CommentslistJSONModel into that view and then returns whatever the base class decides.
 */
package com.cyririo.zyfish.fragment.listviewitem;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.domain.anglingsite.CommentslistJSONModel;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItem;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItemRelativeLayout;

public class AnglingDetailCommentContentItemLayout extends ZYListViewItemRelativeLayout {


    private TextView content_tv;

    public AnglingDetailCommentContentItemLayout(Context context) {
        super(context);
    }

    public AnglingDetailCommentContentItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnglingDetailCommentContentItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void init() {
        super.init();
        // With attachToRoot set to true, inflate returns this view itself, so view.findViewById
        // searches the newly inflated children.
        View view = LayoutInflater.from(mContext).inflate(R.layout.angling_detail_content_item, this, true);
        content_tv = (TextView) view.findViewById(R.id.content_tv);
    }

    @Override
    public boolean shouldUpdateViewWithItem(ZYListViewItem item) {
        // Because the checks are nested, a null item, a different item type, a missing model, or
        // null or empty content all leave the text view unchanged and fall through to the base
        // call.
        if (item != null) {
            if (item instanceof AnglingDetailCommentContentItem) {
                CommentslistJSONModel commentslistJSONModel = ((AnglingDetailCommentContentItem) item).getCommentslistJSONModel();
                if (commentslistJSONModel != null) {
                    if (commentslistJSONModel.getComment_content() != null && commentslistJSONModel.getComment_content().length() > 0) {
                        content_tv.setText(commentslistJSONModel.getComment_content());
                    }
                }
            }
        }
        return super.shouldUpdateViewWithItem(item);
    }

}
