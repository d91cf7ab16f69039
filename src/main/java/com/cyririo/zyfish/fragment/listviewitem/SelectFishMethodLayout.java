/*
 * Shows one fishing method choice, reusing the equipment row layout select_equiment_item. The
 * select_city drawable is drawn at the end of the text when the method counts as selected. There
 * are two ways to decide selection. When the item carries both a code and an already-selected
 * method string, the two are compared ignoring case; otherwise the integer selected flag must
 * equal 1.
 */
package com.cyririo.zyfish.fragment.listviewitem;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItem;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItemRelativeLayout;

public class SelectFishMethodLayout extends ZYListViewItemRelativeLayout {

    private TextView equitmentTv;

    public SelectFishMethodLayout(Context context) {
        super(context);
    }

    public SelectFishMethodLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SelectFishMethodLayout(Context context, AttributeSet attrs, int defStyleAttr) {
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
        SelectFishMethodItem selectFishMethodItem = (SelectFishMethodItem) item;
        String name = selectFishMethodItem.getName();
        int selected = selectFishMethodItem.getSelected();
        String code = selectFishMethodItem.getCode();
        String areadSelectFishMethod = selectFishMethodItem.getAreadSelectFishMethod();
        // An empty or null name skips setText, so a recycled row keeps its earlier text.
        if (!TextUtils.isEmpty(name)) {
            equitmentTv.setText("" + name);
        }
        // Example: code "m1" with areadSelectFishMethod "M1" shows the drawable, and "m2" clears
        // it. If either string is empty, the selected flag decides instead, whatever the code is.
        if(!TextUtils.isEmpty(areadSelectFishMethod) && !TextUtils.isEmpty(code)){
            if(code.equalsIgnoreCase(areadSelectFishMethod)){
                // setCompoundDrawablesWithIntrinsicBounds takes left, top, right, bottom, so the
                // drawable goes to the right of the text. Every branch either sets or clears it,
                // so no icon is left over from an earlier bind.
                equitmentTv.setCompoundDrawablesWithIntrinsicBounds(null,null,getResources().getDrawable(R.drawable.select_city),null);
            }else {
                equitmentTv.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
            }
        }else{
            if (selected == 1) {
                equitmentTv.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.select_city), null);
            } else {
                equitmentTv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
        }
        return super.shouldUpdateViewWithItem(item);
    }
}
