/*
 * A TextView for one tag: centred text, 10dp by default. updateTagTextView replaces its text,
 * colour and size, sets small padding and gives it wrap-content LinearLayout params.
 */
package com.cyririo.zyfish.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.utils.DisplayUtils;

public class HoTextView extends TextView{
    private int tagMarginLeft;

    public HoTextView(Context context) {
        super(context);
        initUI();
    }

    public HoTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initUI();
    }

    public HoTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initUI();
    }

    private void initUI() {
        setGravity(Gravity.CENTER);
        setTextSize(TypedValue.COMPLEX_UNIT_DIP,10);
        // Read from resources once per view at construction.
        tagMarginLeft = getResources().getDimensionPixelSize(R.dimen.tag_margin_left);

    }

    public void updateTagTextView(int color,String str,int size){
        setText(str);
        setTextColor(color);
        // The size is read as dp, so 12 means 12dp, which overrides the 10dp default set in
        // initUI.
        setTextSize(TypedValue.COMPLEX_UNIT_DIP,size);
        // The padding is 1dp left and right and 2dp top and bottom.
        setPadding(DisplayUtils.dip2px(getContext(),1),DisplayUtils.dip2px(getContext(),2),DisplayUtils.dip2px(getContext(),1),DisplayUtils.dip2px(getContext(),2));
        // Fresh wrap-content params with no margins are set on each call, so HoLinearLayoutView
        // places tags side by side with only this padding between them.
        LinearLayout.LayoutParams mParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        setLayoutParams(mParam);
    }
}
