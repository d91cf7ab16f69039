/*
 * Inflates a fixed top section into a list row and adds no data binding of its own. Both setup and
 * binding are left to the base row class.
 */
package com.cyririo.zyfish.clube.clubcopyfromgroup.listviewitem;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItem;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItemRelativeLayout;

public class ClubeGroupDetailTopViewItemLayout extends ZYListViewItemRelativeLayout implements View.OnClickListener{

    public ClubeGroupDetailTopViewItemLayout(Context context) {
        super(context);
    }

    public ClubeGroupDetailTopViewItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClubeGroupDetailTopViewItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void init() {
        super.init();
        // Passing this with attachToRoot true adds the inflated views directly as children of this
        // RelativeLayout.
        LayoutInflater.from(mContext).inflate(R.layout.group_detail_topview_item,this,true);
    }

    @Override
    public boolean shouldUpdateViewWithItem(ZYListViewItem item) {
        // Reads nothing from the item; the result is whatever the base class decides.
        return super.shouldUpdateViewWithItem(item);
    }

    @Override
    public void onClick(View v) {

    }
}
