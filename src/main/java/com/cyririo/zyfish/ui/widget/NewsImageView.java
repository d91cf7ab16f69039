/*
 * Sizes an image thumbnail so three fit across the screen, ignoring the size the parent offers,
 * and crops the image to fill that box. Both the width and the 3:4 height come only from the
 * display width and fixed dp margins.
 */
package com.cyririo.zyfish.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.cyririo.zyfish.utils.DisplayUtils;

public class NewsImageView extends ImageView{
    public NewsImageView(Context context) {
        super(context);
        init();
    }

    public NewsImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NewsImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){
        // CENTER_CROP scales the image to cover the whole box and trims the overflow, because the
        // box ratio is fixed regardless of the image.
        setScaleType(ScaleType.CENTER_CROP);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's measure result is computed but then replaced, so layout_width and
        // layout_height in XML have no effect on the final size.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // three images per row, height at 3:4 of the width
        int width = (DisplayUtils.getDisplayWidth(getContext()) - DisplayUtils.dip2px(getContext(), 10) * 2 - DisplayUtils.dip2px(getContext(), 6) * 2) / 3;
        // For a 1080 px display where the two dp conversions return 30 and 18, width is (1080 - 60
        // - 36) / 3 = 328 and height is 328 * 0.75 = 246.
        int height = (int)(width * 0.75);
        setMeasuredDimension(width, height);
    }
}
