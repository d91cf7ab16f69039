/*
 * Static row that inflates group_detail_share_item in init and takes nothing from its item;
 * binding only calls the base class.
 */
package com.cyririo.zyfish.clube.clubcopyfromgroup.listviewitem;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItem;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItemRelativeLayout;

public class ClubeGroupDetailShareItemLayout extends ZYListViewItemRelativeLayout implements View.OnClickListener{

    public ClubeGroupDetailShareItemLayout(Context context) {
        super(context);
    }

    public ClubeGroupDetailShareItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClubeGroupDetailShareItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void init() {
        super.init();
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // No child views are kept, because nothing in this row changes between binds.
        inflater.inflate(R.layout.group_detail_share_item, this, true);
    }

    @Override
    public boolean shouldUpdateViewWithItem(ZYListViewItem item) {
        // Returns whatever the base class decides, with no view updated.
        return super.shouldUpdateViewWithItem(item);
    }

    @Override
    public void onClick(View v) {

    }
}
