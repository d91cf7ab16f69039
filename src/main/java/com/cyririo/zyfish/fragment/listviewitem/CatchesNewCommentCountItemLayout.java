/*
 * Shows a catch's total comment count as one line of text in the form "全部N条评论" ("all N comments").
 * For example, a count of 8 produces "全部8条评论". shouldUpdateViewWithItem reads the count from the
 * entity inherited from CatchesListViewItem.
 */
package com.cyririo.zyfish.fragment.listviewitem;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.domain.catches.CatchesEntity;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItem;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItemLinearLayout;

public class CatchesNewCommentCountItemLayout extends ZYListViewItemLinearLayout implements View.OnClickListener {

    private TextView generalHarvestContentTv;
    public CatchesNewCommentCountItemLayout(Context context) {
        super(context);
    }

    public CatchesNewCommentCountItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CatchesNewCommentCountItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    @Override
    public void init() {
        super.init();
        LayoutInflater.from(mContext).inflate(R.layout.catches_new_comment_count_layout, this, true);
        generalHarvestContentTv = (TextView)findViewById(R.id.general_harvest_content_tv);

    }

    @Override
    public boolean shouldUpdateViewWithItem(ZYListViewItem item) {
        CatchesNewCommentCountItem newCommentItem = (CatchesNewCommentCountItem)item;
        // The entity must be non-null here, because getCommentCount is called on it without a
        // check.
        CatchesEntity catchesEntity = newCommentItem.getCatchesEntity();
        int commentCount = catchesEntity.getCommentCount();
        generalHarvestContentTv.setText("全部" + commentCount + "条评论");

        return super.shouldUpdateViewWithItem(item);
    }

    @Override
    public void onClick(View v) {

    }
}
