/*
 * Draws an empty spacer row with no child views. All the work happens on bind, which sizes this
 * layout and paints its background from the bound item.
 */
package com.cyririo.zyfish.fragment.listviewitem;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.LinearLayout;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItem;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItemLinearLayout;

public class CatchesAddNullItemLayout extends ZYListViewItemLinearLayout {


    public CatchesAddNullItemLayout(Context context) {
        super(context);
    }

    public CatchesAddNullItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CatchesAddNullItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void init() {
        // Nothing is inflated, so the row has no content of its own.
        super.init();

    }

    @Override
    public boolean shouldUpdateViewWithItem(ZYListViewItem item) {
        CatchesAddNullItem catchesAddNullItem = (CatchesAddNullItem) item;
        int backGroudColor = catchesAddNullItem.getBackGroudColor();
        this.setOrientation(LinearLayout.VERTICAL);
        int nullViewHeight = catchesAddNullItem.getNullViewHeight();
        // Width fills the parent and height is nullViewHeight in pixels, so a value of 40 gives a
        // 40px gap.
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                nullViewHeight);
        this.setLayoutParams(layoutParams);
        // A color int of 0 counts as unset and is replaced by the white resource, so a fully
        // transparent background cannot be requested through this field.
        if (backGroudColor!=0){
            this.setBackgroundColor(backGroudColor);
        }else{
            this.setBackgroundColor(getResources().getColor(R.color.white));
        }
        return super.shouldUpdateViewWithItem(item);
    }
}
