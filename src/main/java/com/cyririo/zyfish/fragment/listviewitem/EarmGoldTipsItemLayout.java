/*
 * Draws a gold tips row as a single text view: init inflates the layout and finds the view, and
 * each binding copies the EarmGoldTipsItem's title into it.
 */
package com.cyririo.zyfish.fragment.listviewitem;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItem;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItemRelativeLayout;

public class EarmGoldTipsItemLayout extends ZYListViewItemRelativeLayout {

    private TextView goldTipTv;

    public EarmGoldTipsItemLayout(Context context) {
        super(context);
    }
    public EarmGoldTipsItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public EarmGoldTipsItemLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void init() {
        super.init();
        LayoutInflater.from(mContext).inflate(R.layout.earm_gold_tips_item, this, true);
        goldTipTv = (TextView) findViewById(R.id.gold_tip_tv);
    }

    @Override
    public boolean shouldUpdateViewWithItem(ZYListViewItem item) {
        // The bound item must be an EarmGoldTipsItem; any other type fails this cast.
        EarmGoldTipsItem earmGoldTipsItem = (EarmGoldTipsItem)item;
        String title = earmGoldTipsItem.getTitle();
        // A null title shows as the text "null", because it is joined with an empty string.
        goldTipTv.setText(title+"");
        return super.shouldUpdateViewWithItem(item);
    }
}
