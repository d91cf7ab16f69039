/*
 * A RelativeLayout bar that, on its first layout, adds the status bar height to its layout height
 * when the window lays out under the status bar. This lets its content clear the bar.
 */
package com.cyririo.zyfish.ui.widget;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public final class CustomLoginToolBar extends RelativeLayout {
    /**
     * Makes the height adjustment run only once, even though onLayout runs many times.
     */
    private boolean mLayoutReady = false;

    public CustomLoginToolBar(Context context) {
        super(context);
    }

    public CustomLoginToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomLoginToolBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (!mLayoutReady) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // 布局延伸到状态栏下方时，高度加上状态栏高度
                if ((getWindowSystemUiVisibility() & (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE)) == (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE)) {
                    int height = getStatusBarHeight();
                    int dependViewHeight = getHeight();
                    // The measured height plus the status bar height, for example 56 + 24 = 80 px.
                    // Only the layout params change, so the new height shows on a later layout
                    // pass.
                    getLayoutParams().height = dependViewHeight + height;
                }
            }
            // Set even when the check is skipped, so it is never retried.
            mLayoutReady = true;
        }
    }

    private int getStatusBarHeight() {
        Resources resources = Resources.getSystem();
        // Looks up the platform's dimension by name and returns 0 if the platform does not define
        // it.
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");

        if (resourceId > 0)
            return resources.getDimensionPixelSize(resourceId);

        return 0;
    }
}
