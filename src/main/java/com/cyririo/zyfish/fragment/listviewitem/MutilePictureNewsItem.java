/*
 * A news list entry drawn by MutilePictureNewsItemLayout that also carries the listener that
 * layout attaches to its promotion button.
 */
package com.cyririo.zyfish.fragment.listviewitem;

import android.view.View;

public class MutilePictureNewsItem extends NewsListViewItem{
    /**
     * May be null, in which case the bound row's button gets no listener.
     */
    private  View.OnClickListener onClickListener;

    @Override
    public Class layoutClass() {

        return MutilePictureNewsItemLayout.class;

    }

    public View.OnClickListener getOnTGClickListener(){
        return onClickListener;
    }

    public void setOnTGClickListener(View.OnClickListener onClickListener){
        this.onClickListener = onClickListener;
    }
}
