/*
 * Draws a single-line tip row. init inflates location_choose_tips_item into this view and finds
 * its TextView, and shouldUpdateViewWithItem copies the bound LocationChooseTipsItem's tip text
 * into that view.
 */
package com.cyririo.zyfish.fragment.listviewitem;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItem;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItemRelativeLayout;

public class LocationChooseTipsItemLayout extends ZYListViewItemRelativeLayout {
    private TextView locationTipTv;

    public LocationChooseTipsItemLayout(Context context) {
        super(context);
    }

    public LocationChooseTipsItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LocationChooseTipsItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void init() {
        super.init();
        LayoutInflater.from(mContext).inflate(R.layout.location_choose_tips_item,this,true);
        locationTipTv = (TextView) findViewById(R.id.location_tip_tv);
    }

    @Override
    public boolean shouldUpdateViewWithItem(ZYListViewItem item) {
        // The cast throws ClassCastException if the bound item is not a LocationChooseTipsItem.
        LocationChooseTipsItem locationChooseTipsItem = (LocationChooseTipsItem) item;
        String tipName =locationChooseTipsItem.getTipName();
        // The text is replaced on every call, and concatenating with an empty string turns a null
        // tip into the text null.
        locationTipTv.setText(""+tipName);
        return super.shouldUpdateViewWithItem(item);
    }
}
