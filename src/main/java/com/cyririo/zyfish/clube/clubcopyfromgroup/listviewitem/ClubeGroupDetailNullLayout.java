/*
 * Fixed row that inflates group_null_layout once in init and binds no data; its bind only defers
 * to the base class.
 */
package com.cyririo.zyfish.clube.clubcopyfromgroup.listviewitem;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItem;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItemLinearLayout;

public class ClubeGroupDetailNullLayout extends ZYListViewItemLinearLayout{
    public ClubeGroupDetailNullLayout(Context context) {
        super(context);
    }

    public ClubeGroupDetailNullLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClubeGroupDetailNullLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void init() {
        super.init();
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // Nothing is looked up after inflating, because no view in this row changes with the item.
        inflater.inflate(R.layout.group_null_layout, this, true);

    }

    /**
     * Any item type is accepted here because it is never cast.
     */
    @Override
    public boolean shouldUpdateViewWithItem(ZYListViewItem item) {
        return super.shouldUpdateViewWithItem(item);
    }
}
