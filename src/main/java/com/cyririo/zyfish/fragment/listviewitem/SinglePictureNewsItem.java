/*
 * A NewsListViewItem that returns SinglePictureNewsItemLayout as its view class. It carries one
 * click listener, stored and returned through the setOnTGClickListener and getOnTGClickListener
 * pair.
 */
package com.cyririo.zyfish.fragment.listviewitem;

import android.view.View;

public class SinglePictureNewsItem extends NewsListViewItem {

    private View.OnClickListener onClickListener;

    @Override
    public Class layoutClass() {
        return SinglePictureNewsItemLayout.class;
    }

    public View.OnClickListener getOnTGClickListener() {
        return onClickListener;
    }

    public void setOnTGClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
}
