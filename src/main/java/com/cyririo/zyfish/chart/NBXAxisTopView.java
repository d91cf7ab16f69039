/*
 * Draws a row of short vertical tick marks, one per axis item, at x positions mapped linearly from
 * [xAxisMinValue, xAxisMaxValue] onto the view width between the left and right insets. Each
 * onDraw rebuilds the stroke paint and the dp-based sizes, then drawLimits collects every tick
 * into one path and strokes it once. The setters for insets, range and items store the value and
 * post an invalidate so the view redraws. The color and font setters only store the value, which
 * takes effect at the next redraw.
 */
package com.cyririo.zyfish.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.cyririo.zyfish.utils.DisplayUtils;

import java.util.List;

public class NBXAxisTopView extends View {

    Paint axisPaint;
    /**
     * Static, so one value is shared by every instance of this class; each onDraw sets it to 3dp.
     */
    private static int limitLineHeight ;
    /**
     * Indexes 1 and 3 are the left and right padding in pixels used by pixelWithXValue. Index 0 is
     * read by drawLimits without a null check, so the array must be non-null with at least one
     * element.
     */
    float[] axisInsets = {0,0,0,0};
    float xAxisMaxValue;
    float xAxisMinValue;

    List<NBAxisItem> axisItems;

    int horizontalLineColor = 0xFFFFFFFF;
    int limitLineColor = 0xFF000000;
    int labelFontSize = 0;
    int labelColor = 0xFF999999;

    private int axisPaintBeginY;
    private int axisPaintEndY;

    public NBXAxisTopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public NBXAxisTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NBXAxisTopView(Context context) {
        super(context);
        init();
    }

    private void init(){
        this.setWillNotDraw(false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        axisPaint = new Paint();
        axisPaint.setColor(horizontalLineColor);
        axisPaint.setStyle(Paint.Style.STROKE);
        axisPaint.setStrokeWidth(DisplayUtils.dip2px(this.getContext(),1));
        limitLineHeight = DisplayUtils.dip2px(this.getContext(),3);
        labelFontSize = DisplayUtils.dip2px(this.getContext(),9);

        // Each tick spans from 23dp to 25dp below the view's top edge, whatever the view's height.
        axisPaintBeginY = DisplayUtils.dip2px(this.getContext(),23);

        axisPaintEndY = DisplayUtils.dip2px(this.getContext(),25);
        drawLimits(canvas);
    }

    private void drawLimits(Canvas canvas){
        // 绘制刻度
        Path path = new Path();
        float axisYPosition = axisInsets[0];
        if (axisItems != null && axisItems.size() > 0){
            for (NBAxisItem item : axisItems){
                float valueX = pixelWithXValue(item.value);
                // 绘制刻度
                path.moveTo(valueX, axisPaintBeginY);
                path.lineTo(valueX, axisPaintEndY);
                // close() on a two-point subpath only returns to its start point, so each tick
                // stays a single short segment.
                path.close();
            }
            // Ticks are stroked in horizontalLineColor, which defaults to opaque white.
            axisPaint.setColor(horizontalLineColor);
            canvas.drawPath(path, axisPaint);
            canvas.save();
        }
    }

    private float pixelWithXValue(float xValue){
        float xInterval = xAxisMaxValue - xAxisMinValue;
        float width = getWidth();
        float leftPadding = 0;

        float rightPadding = 0;
        if (axisInsets != null && axisInsets.length >= 4){
            leftPadding = axisInsets[1];
            rightPadding = axisInsets[3];
        }
        // Example: width 300, left inset 10, right inset 20 and range 0 to 100 give
        // (300-10-20)/100 = 2.7 px per unit, so value 50 maps to 2.7*50+10 = 145. Equal min and
        // max make the divisor zero, so the result is not finite.
        float xPixelInterval = (width - leftPadding - rightPadding) / xInterval;
        float xPixel = xPixelInterval * (xValue - xAxisMinValue) + leftPadding;
        return xPixel;
    }

    public float[] getAxisInsets() {
        return axisInsets;
    }

    public void setAxisInsets(float[] axisInsets) {
        this.axisInsets = axisInsets;
        // postInvalidate only schedules a redraw, so onDraw reads the new value on the next frame.
        postInvalidate();
    }

    public float getxAxisMaxValue() {
        return xAxisMaxValue;
    }

    public void setxAxisMaxValue(float xAxisMaxValue) {
        this.xAxisMaxValue = xAxisMaxValue;
        postInvalidate();
    }

    public float getxAxisMinValue() {
        return xAxisMinValue;
    }

    public void setxAxisMinValue(float xAxisMinValue) {
        this.xAxisMinValue = xAxisMinValue;
        postInvalidate();
    }

    public void setAxisItems(List<NBAxisItem> axisItems) {
        this.axisItems = axisItems;
        postInvalidate();
    }

    public void setHorizontalLineColor(int color){
        this.horizontalLineColor = color;
    }

    public int getLabelFontSize() {
        return labelFontSize;
    }

    public void setLabelFontSize(int labelFontSize) {
        this.labelFontSize = labelFontSize;
    }

    public int getLabelColor() {
        return labelColor;
    }

    public void setLabelColor(int labelColor) {
        this.labelColor = labelColor;
    }

    public int getLimitLineColor() {
        return limitLineColor;
    }

    public void setLimitLineColor(int limitLineColor) {
        this.limitLineColor = limitLineColor;
    }
}
