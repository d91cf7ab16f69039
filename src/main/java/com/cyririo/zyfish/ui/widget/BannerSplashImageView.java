/*
 * An ImageView that always measures to the full display width and to the display height minus
 * 100dp, whatever its layout params or image. Both sizes are computed once at construction, so the
 * context must be an Activity.
 */
package com.cyririo.zyfish.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.cyririo.zyfish.utils.DisplayUtils;

public class BannerSplashImageView extends ImageView {
    private int displayWidth;
    private int displayHeight;
    private Context mContent;

    public BannerSplashImageView(Context context) {
        super(context);
        init(context);
    }

    public BannerSplashImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BannerSplashImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context){
        displayWidth = DisplayUtils.getDisplayWidth(context);
        displayHeight = DisplayUtils.getDisplayHeight((Activity)context) - DisplayUtils.dip2px(context,100);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The sizes stored in init overwrite whatever super.onMeasure chose.
        setMeasuredDimension(displayWidth, displayHeight);
    }
}
