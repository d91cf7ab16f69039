/*
 * Row view for a HaiDiaoFirstItem entry: init inflates the haidiao_first__item layout straight
 * into this RelativeLayout. Binding casts the item to HaiDiaoFirstItem and then returns whatever
 * the base class's shouldUpdateViewWithItem decides.
 */
package com.cyririo.zyfish.fragment.listviewitem;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItem;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItemRelativeLayout;

public class HaiDiaoFristItemLayout extends ZYListViewItemRelativeLayout implements View.OnClickListener {

    public HaiDiaoFristItemLayout(Context context) {
        super(context);
    }

    public HaiDiaoFristItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HaiDiaoFristItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void init() {
        super.init();
        // Passing this with attachToRoot true makes the inflated views direct children of this
        // row. mContext is the base class's context field.
        LayoutInflater.from(mContext).inflate(R.layout.haidiao_first__item, this, true);

    }

    @Override
    public boolean shouldUpdateViewWithItem(ZYListViewItem item) {
        // The cast throws ClassCastException if the list hands this row any item other than a
        // HaiDiaoFirstItem.
        HaiDiaoFirstItem haiDiaoFirstItem = (HaiDiaoFirstItem)item;

		return super.shouldUpdateViewWithItem(item);
    }

    @Override
    public void onClick(View v) {

    }
}
