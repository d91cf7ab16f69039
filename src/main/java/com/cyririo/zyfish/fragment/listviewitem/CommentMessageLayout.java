/*
 * Row view for the comment message entry. It shows the count from CommentMessageItem as a badge,
 * and shows it only when the count is positive.
 */
package com.cyririo.zyfish.fragment.listviewitem;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItem;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItemLinearLayout;

public class CommentMessageLayout extends ZYListViewItemLinearLayout {

    private TextView messageDyCountTv;


    public CommentMessageLayout(Context context) {
        super(context);
    }

    public CommentMessageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommentMessageLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void init() {
        super.init();
        LayoutInflater.from(mContext).inflate(R.layout.commentmessage_layout, this, true);
        // Binding writes to this view, so init must run before shouldUpdateViewWithItem.
        messageDyCountTv = (TextView) findViewById(R.id.message_dy_count_tv);
    }

    @Override
    public boolean shouldUpdateViewWithItem(ZYListViewItem item) {
        // Assumes only CommentMessageItem is bound here; any other type fails the cast.
        CommentMessageItem commonMessageItem = (CommentMessageItem) item;

        int messageCount = commonMessageItem.getMessageCount();

        // A count of 3 shows "3". A count of 0 or below clears the text and uses GONE, so the
        // badge takes no space.
        if (messageCount > 0) {
            messageDyCountTv.setText(messageCount + "");
            messageDyCountTv.setVisibility(VISIBLE);
        } else {
            messageDyCountTv.setText("");
            messageDyCountTv.setVisibility(GONE);
        }

        return super.shouldUpdateViewWithItem(item);
    }

}
