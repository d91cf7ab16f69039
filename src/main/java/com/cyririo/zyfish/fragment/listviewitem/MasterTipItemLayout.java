/*
 * Binds a MasterTipItem to a row holding one text view, inflated from master_tip_layout in init.
 * The text view is shown only when the item's content is non-empty.
 */
package com.cyririo.zyfish.fragment.listviewitem;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItem;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItemLinearLayout;

public class MasterTipItemLayout extends ZYListViewItemLinearLayout {


    private TextView catcheContent;

    public MasterTipItemLayout(Context context) {
        super(context);
    }

    public MasterTipItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MasterTipItemLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void init() {
        super.init();
        LayoutInflater.from(mContext).inflate(R.layout.master_tip_layout, this, true);
        catcheContent = (TextView) findViewById(R.id.catche_content);


    }

    @Override
    public boolean shouldUpdateViewWithItem(ZYListViewItem item) {
        String content = ((MasterTipItem) item).getContent();
        // Reset to GONE before every bind, so a recycled row whose new item has null or empty
        // content shows nothing instead of the previous row's text.
        catcheContent.setVisibility(GONE);
        if (!TextUtils.isEmpty(content)) {
            catcheContent.setVisibility(VISIBLE);
            catcheContent.setText(content);
        }

        return super.shouldUpdateViewWithItem(item);
    }

}
