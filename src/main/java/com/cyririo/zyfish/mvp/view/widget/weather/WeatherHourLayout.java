/*
 * A 20dp-high horizontal row of hour labels for the weather chart, built up one child at a time.
 * Callers add a narrow grey "time" caption with createChildTipView, then fixed-width hour cells
 * with either createChildView overload. Children appear in call order and this class never removes
 * any, so a rebuild must clear the row first. Sizes in dp are converted to pixels once in initUI.
 */
package com.cyririo.zyfish.mvp.view.widget.weather;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.utils.DisplayUtils;

public class WeatherHourLayout extends LinearLayout {

    private Context mContext;

    private int maxHight;
    private int maxWidth;
    private int maxSmallWidth;
    private int marginRight;
    private int backgroundColor = 0xFFF6F6F6;

    public WeatherHourLayout(Context context) {
        super(context);
        initUI(context);
    }

    public WeatherHourLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initUI(context);
    }

    public WeatherHourLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initUI(context);
    }

    private void initUI(Context context) {
        maxHight = DisplayUtils.dip2px(context, 20);
        maxWidth = DisplayUtils.dip2px(context, 50);
        maxSmallWidth = DisplayUtils.dip2px(context, 40);
        marginRight = DisplayUtils.dip2px(context, 5);
        setBackgroundColor(backgroundColor);
        this.mContext = context;
        // The row sets its own params so it fills its parent's width at the cell height, even when
        // it is added without params.
        setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, maxHight));
        setOrientation(LinearLayout.HORIZONTAL);
    }

    private TextView childView(String dataHourse) {
        TextView textView = new TextView(mContext);
        // Every hour cell is 50dp wide, so the row's content width grows with the number of cells.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(maxWidth, maxHight);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        textView.setTextColor(Color.BLACK);
        textView.setLayoutParams(layoutParams);
        textView.setText("" + dataHourse);
        return textView;
    }

    private TextView childTipView(String dataHourse) {
        TextView textView = new TextView(mContext);
        // The caption is narrower, at 40dp; it is right-aligned with 5dp of right padding and
        // fills the row height over a line background drawable.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(maxSmallWidth, LayoutParams.MATCH_PARENT);
        textView.setPadding(0, 0, marginRight, 0);
        textView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        textView.setTextColor(0xFF999999);
        textView.setBackgroundResource(R.drawable.layer_right_small_line_bg);
        textView.setLayoutParams(layoutParams);
        textView.setText("" + dataHourse);
        return textView;
    }

    public void createChildTipView() {
        // "时间" is the caption text, meaning "time".
        addView(childTipView("时间"));
    }

    public void createChildView(int dataHourse) {
        // The int is turned into text by concatenation, so 9 shows as "9" with no zero padding.
        addView(childView("" + dataHourse));
    }

    public void createChildView(String dataHourse) {
        addView(childView("" + dataHourse));
    }

}
