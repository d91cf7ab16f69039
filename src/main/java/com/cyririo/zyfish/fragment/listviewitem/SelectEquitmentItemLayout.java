/*
 * Shows one equipment choice as a single line of text. init inflates the select_equiment_item
 * layout and finds its text view. Each bind casts the item to SelectEquitmentItem and copies its
 * tool-category model's value into that view, then returns the base result.
 */
package com.cyririo.zyfish.fragment.listviewitem;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.domain.ToolCategoryEntityJSOMModel;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItem;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItemRelativeLayout;

public class SelectEquitmentItemLayout extends ZYListViewItemRelativeLayout {

    private TextView equitmentTv;

    public SelectEquitmentItemLayout(Context context) {
        super(context);
    }

    public SelectEquitmentItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SelectEquitmentItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void init() {
        super.init();
        LayoutInflater.from(mContext).inflate(R.layout.select_equiment_item, this, true);
        equitmentTv = (TextView) findViewById(R.id.equitment_tv);
    }

    @Override
    public boolean shouldUpdateViewWithItem(ZYListViewItem item) {
        // The cast throws ClassCastException if an item of another type is bound to this layout.
        SelectEquitmentItem selectEquitmentItem = (SelectEquitmentItem) item;
        ToolCategoryEntityJSOMModel toolCategoryEntityJSOMModel = selectEquitmentItem.getToolCategoryEntityJSOMModel();
        // When the model is null or its value is empty, setText is skipped, so a recycled row
        // keeps the text of the item it showed before.
        if (toolCategoryEntityJSOMModel != null) {
            String value = toolCategoryEntityJSOMModel.getValue();
            if (!TextUtils.isEmpty(value)) {
                equitmentTv.setText("" + value);
            }
        }
        return super.shouldUpdateViewWithItem(item);
    }

}
