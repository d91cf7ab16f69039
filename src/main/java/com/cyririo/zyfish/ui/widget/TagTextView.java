/*
 * Renders one small tag label: centered text, an optional icon on its left, tight padding and a
 * trailing margin. Construction fixes the 10 dp text size and reads the margin. updateTagTextView
 * then fills in the icon, text, padding and LinearLayout params, so the chip expects a
 * LinearLayout parent. setTagTextSize can override the size afterwards.
 */
package com.cyririo.zyfish.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.utils.DisplayUtils;

public class TagTextView extends TextView{
    /**
     * Read from the tag_margin_left dimension but applied as the right margin, which puts this gap
     * after each chip in a row.
     */
    private int tagMarginLeft;
    public TagTextView(Context context) {
        super(context);
        initUI();
    }

    public TagTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initUI();
    }

    public TagTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initUI();
    }
    private void initUI(){
        setGravity(Gravity.CENTER);
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        // getDimensionPixelSize rounds the dimension to whole pixels.
        tagMarginLeft = getResources().getDimensionPixelSize(R.dimen.tag_margin_left);
    }

    /**
     *
     * @param mTagTextColor 标签字体颜色
     */
    public void updateTagTextView(int mTagTextColor, String mTagStr, int mIconResId){
        // An id of -1 means "no icon". Any other id is loaded and drawn left of the text at its
        // intrinsic size, with a 2 dp gap.
        if (mIconResId != -1) {
            Drawable mDrawable = getResources().getDrawable(mIconResId);
            setCompoundDrawablesWithIntrinsicBounds(mDrawable, null, null, null);
            setCompoundDrawablePadding(DisplayUtils.dip2px(getContext(), 2));
        }
        setText(mTagStr);
        setPadding(DisplayUtils.dip2px(getContext(), 1), DisplayUtils.dip2px(getContext(), 2), DisplayUtils.dip2px(getContext(), 1), DisplayUtils.dip2px(getContext(), 2));
        // New params are built on every call, so any margins or sizes set earlier on this view are
        // replaced.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 0, tagMarginLeft, 0);
        setLayoutParams(layoutParams);
    }
    //自己添加字体大小
    public void setTagTextSize(int mTextSize){
        // The size is interpreted in dp, so it scales with screen density but not with the user's
        // font-scale setting.
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, mTextSize);
    }
}
