/*
 * Row view that shows a DingdanTypeItem's type string in a single TextView found once in init.
 */
package com.cyririo.zyfish.fragment.listviewitem;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItem;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItemRelativeLayout;

public class DingdanTypeItemLayout extends ZYListViewItemRelativeLayout {

    private TextView dingdanTypeItemTv ;

    public DingdanTypeItemLayout(Context context) {
        super(context);
    }

    public DingdanTypeItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DingdanTypeItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void init() {
        super.init();
        LayoutInflater.from(mContext).inflate(R.layout.dingdantype_item_layout, this, true);
        dingdanTypeItemTv = (TextView) findViewById(R.id.dingdan_type_item_tv);
    }

    @Override
    public boolean shouldUpdateViewWithItem(ZYListViewItem item) {
        // Assumes only DingdanTypeItem is bound here; any other item type throws
        // ClassCastException.
        DingdanTypeItem dingdanTypeItem = (DingdanTypeItem) item;
        String type = dingdanTypeItem.getType();

        // The type is turned into a string through concatenation before being set.
        dingdanTypeItemTv.setText(type + "");

        // The text is set before the base class decides the return value.
        return super.shouldUpdateViewWithItem(item);
    }
}
