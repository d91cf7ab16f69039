/*
 * Row view for CatchesPictureTimeItem: init inflates the layout and finds the single time
 * TextView, and each bind copies the item's text into it.
 */
package com.cyririo.zyfish.fragment.listviewitem;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItem;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItemLinearLayout;

public class CatchesPictureTimeItemLayout extends ZYListViewItemLinearLayout {

    private TextView catchePictureTimeTv;

    public CatchesPictureTimeItemLayout(Context context) {
        super(context);
    }

    public CatchesPictureTimeItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CatchesPictureTimeItemLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void init() {
        super.init();

        LayoutInflater inflater = LayoutInflater.from(mContext);
        inflater.inflate(R.layout.catches_pictuce_time_layout, this, true);

        catchePictureTimeTv = (TextView) findViewById(R.id.catches_picture_time_tv);

    }

    /**
     * Casts without checking, so it must only be bound to a CatchesPictureTimeItem; the text is
     * replaced on every bind, so a reused row never keeps an earlier time.
     */
    public boolean shouldUpdateViewWithItem(ZYListViewItem item) {

        CatchesPictureTimeItem timeItem = (CatchesPictureTimeItem)item;
        String textTime = timeItem.getTextTime();
        catchePictureTimeTv.setText(textTime);

        return super.shouldUpdateViewWithItem(item);
    }
}
