/*
 * A base row view on a LinearLayout. All three constructors chain into the three-argument one,
 * which stores the context and then calls the init hook. shouldUpdateViewWithItem keeps the bound
 * item in a protected field for subclasses.
 */
package com.cyririo.zyfish.fragment.baselistview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class ZYListViewItemLinearLayout extends LinearLayout implements ZYListViewInterfaceLayout {

    protected Context mContext = null;
    protected ZYListViewItem item = null;

    public ZYListViewItemLinearLayout(Context context) {
        this(context, null);
    }

    public ZYListViewItemLinearLayout(Context context, AttributeSet attrs){
        this(context, attrs, 0);
    }

    public ZYListViewItemLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        // init runs inside the constructor, so in an overriding subclass it runs before that
        // subclass's own field initializers.
        init();
    }

    public void init(){}

    @Override
    public boolean shouldUpdateViewWithItem(ZYListViewItem item) {
        this.item = item;
        // Always returns true; ZYBaseAdapter.getView ignores the result.
        return true;
    }

}
