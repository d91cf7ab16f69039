/*
 * Measures a view whose height follows the aspect ratio of the splash drawable at whatever width
 * it is given. The drawable is loaded in every constructor. The attribute-based constructors also
 * set it as the background, so the view reserves exactly the drawable's proportions.
 */
package com.cyririo.zyfish.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.cyririo.zyfish.R;

/**
 * 根据图片资源文件大小自动缩小和扩大的ImageView
 */
public class ScaleImageView extends ImageView{
    /**
     * Used in onMeasure for its intrinsic width and height, so the loaded drawable decides the
     * view's ratio.
     */
    private final Drawable logo;

    public ScaleImageView(Context context) {
        super(context);
        logo = context.getResources().getDrawable(R.drawable.splash);
    }

    public ScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        logo = context.getResources().getDrawable(R.drawable.splash);
        // setBackground is used only above JELLY_BEAN. On that level itself and below, the older
        // setBackgroundDrawable is used, since the test is strictly greater-than.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
            setBackground(logo);
        } else {
            setBackgroundDrawable(logo);
        }
    }

    public ScaleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        logo = context.getResources().getDrawable(R.drawable.splash);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
            setBackground(logo);
        } else {
            setBackgroundDrawable(logo);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure is not called here; only the width size is read, and the height spec is
        // ignored completely.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int intrinsicHeight = logo.getIntrinsicHeight();
        int intrinsicWidth = logo.getIntrinsicWidth();
        // Multiplying before dividing keeps integer precision. For a width of 1080 and a 720x1280
        // drawable, the height is 1080 * 1280 / 720 = 1920.
        int height = width * intrinsicHeight / intrinsicWidth;
        setMeasuredDimension(width, height);
    }
}
