/*
 * Draws a dashed, half-transparent white three-by-three guide grid over a square area, with lines
 * at one and two thirds of the width and height.
 */
package com.cyririo.zyfish.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class TransparentFrameGridView extends View {

    private static final int GRID_COLOR = Color.WHITE;
    /**
     * Set true here and never assigned elsewhere in this class, so the grid is drawn on every
     * pass.
     */
    private boolean mHasGrid = true;

    public TransparentFrameGridView(Context context)
    {
        super(context);
    }

    public TransparentFrameGridView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public TransparentFrameGridView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    /**
     * The width spec is passed for both dimensions, so the default measuring makes the height
     * equal to the width, e.g. a 720px-wide spec gives 720x720.
     */
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }

    protected void onDraw(Canvas canvas)
    {
        if (mHasGrid) {
            Paint paint = new Paint();

            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(1);// 设置画笔宽度为1px
            paint.setColor(GRID_COLOR);
            // 128 out of 255 draws the white lines at about half opacity.
            paint.setAlpha(128);// 设置透明度
            // Dashes of 3px on and 3px off, with the pattern starting 2px in.
            paint.setPathEffect(new DashPathEffect(new float[] { 3, 3, 3, 3 },
                    2));

            // Segments accumulate in one Path that is never reset, so each drawPath also repaints
            // the lines added before it.
            Path path = new Path();
            // 划两条竖线
            path.moveTo(getWidth() / 3, 0);
            path.lineTo(getWidth() / 3, getHeight());
            canvas.drawPath(path, paint);

            // Integer division runs first, so a width of 1000 puts the lines at 333 and 666 rather
            // than 666.67.
            path.moveTo(getWidth() / 3 * 2, 0);
            path.lineTo(getWidth() / 3 * 2, getHeight());
            canvas.drawPath(path, paint);

            // 划两条横线
            path.moveTo(0, getHeight() / 3);
            path.lineTo(getWidth(), getHeight() / 3);
            canvas.drawPath(path, paint);

            path.moveTo(0, getHeight() / 3 * 2);
            path.lineTo(getWidth(), getHeight() / 3 * 2);
            canvas.drawPath(path, paint);
        }
        super.onDraw(canvas);
    }
}
