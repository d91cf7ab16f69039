/*
 * Shows a MessageUpdateItem's tip text in one text view, inflated from message_update_layout in
 * init.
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

public class MessageUpdateLayout extends ZYListViewItemLinearLayout {

    private TextView updateTipTv;


    public MessageUpdateLayout(Context context) {
        super(context);
    }

    public MessageUpdateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MessageUpdateLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void init() {
        super.init();
        LayoutInflater.from(mContext).inflate(R.layout.message_update_layout, this, true);
        updateTipTv = (TextView) findViewById(R.id.update_tip_tv);

    }
    @Override
    public boolean shouldUpdateViewWithItem(ZYListViewItem item) {
        String updateTip =  ( (MessageUpdateItem) item).getUpdateTip();
        // A null or empty tip leaves the text view as it was, so a recycled row keeps the previous
        // text. The "" concatenation yields a String for setText.
        if(!TextUtils.isEmpty(updateTip)) {
            updateTipTv.setText("" + updateTip);
        }
        return super.shouldUpdateViewWithItem(item);
    }
}
