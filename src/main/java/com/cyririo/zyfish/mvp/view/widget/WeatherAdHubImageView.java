/*
 * Image view whose height is always a quarter of its measured width, giving a 4:1 banner whatever
 * height the layout asks for.
 */
package com.cyririo.zyfish.mvp.view.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class WeatherAdHubImageView extends ImageView {
    public WeatherAdHubImageView(Context context) {
        super(context);
    }

    public WeatherAdHubImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public WeatherAdHubImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width = getMeasuredWidth();
        // Runs after the normal measure pass so the width is final; integer division truncates, so
        // 1080 px gives 270 and 1001 px gives 250.
        setMeasuredDimension(width, width / 4);
    }
}
