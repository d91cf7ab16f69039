/*
 * Adds a click listener to the news data; NoPictureNewsItemLayout attaches it to its catche_tg_btn
 * image on every bind, even when that button is hidden.
 */
package com.cyririo.zyfish.fragment.listviewitem;

import android.view.View;

/**
 * 无图新闻
 * @see com.cyririo.zyfish.fragment.listviewitem.NoPictureNewsItemLayout
 */
public class NoPictureNewsItem extends  NewsListViewItem{
    private View.OnClickListener onClickListener;

    @Override
    public Class layoutClass() {
        return NoPictureNewsItemLayout.class;
    }


    public View.OnClickListener getOnTGClickListener() {
        return onClickListener;
    }

    public void setOnTGClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
}
