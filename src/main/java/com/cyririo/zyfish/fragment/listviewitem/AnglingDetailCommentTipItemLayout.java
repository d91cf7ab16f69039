/*
 * Shows the comment-count heading and forwards taps on one text view to a listener supplied by the
 * item. init inflates the layout and caches two text views. shouldUpdateViewWithItem writes the
 * count in parentheses and replaces the click listener on every update.
 */
package com.cyririo.zyfish.fragment.listviewitem;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItem;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItemRelativeLayout;

public class AnglingDetailCommentTipItemLayout extends ZYListViewItemRelativeLayout implements View.OnClickListener {

    private TextView dianping_tv;
    private TextView ckqb_tv;


    public AnglingDetailCommentTipItemLayout(Context context) {
        super(context);
    }

    public AnglingDetailCommentTipItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnglingDetailCommentTipItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void init() {
        super.init();
        View view = LayoutInflater.from(mContext).inflate(R.layout.angling_detail_comment_tip_item, this, true);
        dianping_tv = (TextView) view.findViewById(R.id.dianping_tv);
        ckqb_tv = (TextView) view.findViewById(R.id.ckqb_tv);
    }

    @Override
    public boolean shouldUpdateViewWithItem(ZYListViewItem item) {
        if (item != null) {
            if (item instanceof AnglingDetailCommentTipItem) {
                AnglingDetailCommentTipItem item1 = (AnglingDetailCommentTipItem) item;
                // For example, a count of 12 shows "( 12 )", while a count of 0 leaves whatever
                // text the view already had.
                if (item1.getComment_count() != 0) {
                    dianping_tv.setText("( " + item1.getComment_count() + " )");
                }
                // The listener is set on every update, even when the item's listener is null;
                // passing null removes any listener a previous item left on a reused view.
                ckqb_tv.setOnClickListener(item1.getListener());
            }
        }
        return super.shouldUpdateViewWithItem(item);
    }

    @Override
    public void onClick(View view) {

    }

}
