/*
 * Shows the splash drawable as a background, sized to the full given width and to a height that
 * keeps the drawable's aspect ratio. Each constructor loads the drawable. The attribute-based
 * constructors also set it as the background. onMeasure then derives the height from its intrinsic
 * size.
 */
package com.cyririo.zyfish.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.cyririo.zyfish.R;

public class SplashImageView extends ImageView{

    /**
     * Kept for its intrinsic dimensions. The same instance is the background when the view is
     * inflated from XML.
     */
    private final Drawable logo;
    private Context mContent;

    public SplashImageView(Context context) {
        super(context);

        // The context is stored here, but the class itself only uses it during construction.
        mContent = context;
        logo = context.getResources().getDrawable(R.drawable.splash);

    }

    public SplashImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        mContent = context;
        logo = context.getResources().getDrawable(R.drawable.splash);
        // setBackground runs only on levels above JELLY_BEAN. Older levels fall back to the
        // deprecated setBackgroundDrawable.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
            setBackground(logo);
        } else {
            setBackgroundDrawable(logo);
        }
    }

    public SplashImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mContent = context;
        logo = context.getResources().getDrawable(R.drawable.splash);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
            setBackground(logo);
        } else {
            setBackgroundDrawable(logo);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's measurement runs first, but it is immediately overwritten by the
        // ratio-based size below.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int intrinsicHeight = logo.getIntrinsicHeight();
        int intrinsicWidth = logo.getIntrinsicWidth();
        // For example, a 1080 width with a 720x1280 drawable gives 1080 * 1280 / 720 = 1920. The
        // integer division truncates any remainder.
        int height = width * intrinsicHeight / intrinsicWidth;
        setMeasuredDimension(width, height);
    }
}
