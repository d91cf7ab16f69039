/*
 * A base row view on a RelativeLayout, built the same way as ZYListViewItemLinearLayout. The
 * constructors chain to the three-argument form, which saves the context and calls the init hook,
 * and binding stores the item in a protected field.
 */
package com.cyririo.zyfish.fragment.baselistview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class ZYListViewItemRelativeLayout extends RelativeLayout implements ZYListViewInterfaceLayout {

    protected Context mContext = null;
    protected ZYListViewItem item = null;

    public ZYListViewItemRelativeLayout(Context context) {
        this(context, null);
    }

    public ZYListViewItemRelativeLayout(Context context, AttributeSet attrs){
        this(context, attrs, 0);
    }

    public ZYListViewItemRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        // init runs inside the constructor, before the field initializers of any subclass that
        // overrides it.
        init();
    }

    public void init(){}

    @Override
    public boolean shouldUpdateViewWithItem(ZYListViewItem item) {
        this.item = item;
        // Always returns true; ZYBaseAdapter.getView does not read the result.
        return true;
    }

}
