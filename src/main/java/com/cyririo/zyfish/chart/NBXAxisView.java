/*
 * Draws the bottom x axis of a chart: a baseline along the view's top edge, a tick mark per axis
 * item, and the item's title centered under its tick. X positions come from a linear map of each
 * item's value from [xAxisMinValue, xAxisMaxValue] onto the width between the left and right
 * insets. Nothing is drawn while the item list is null or empty. The default line colors have zero
 * alpha, so the baseline and ticks stay invisible until setHorizontalLineColor supplies an opaque
 * color.
 */
package com.cyririo.zyfish.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.cyririo.zyfish.utils.DisplayUtils;

import java.util.List;

public class NBXAxisView extends View {

    Paint axisPaint;
    private static int limitLineHeight ;
    /**
     * Index 0 gives the labels' vertical offset, and indexes 1 and 3 give the left and right
     * padding in pixels. Index 2 is not read.
     */
    float[] axisInsets = {0,0,0,0};
    float xAxisMaxValue;
    float xAxisMinValue;

    List<NBAxisItem> axisItems;

    /**
     * The alpha byte is zero, so lines drawn in this color are fully transparent.
     */
    int horizontalLineColor = 0x00FFFFFF;
    int limitLineColor = 0x00FFFFFF;
    int labelFontSize = 0;
    int labelColor = 0xFF999999;

    public NBXAxisView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public NBXAxisView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NBXAxisView(Context context) {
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
        // This overwrites any value from setLabelFontSize on every pass, so labels are drawn at
        // 9dp.
        labelFontSize = DisplayUtils.dip2px(this.getContext(),9);

        // Order matters: drawLabels switches the shared paint to FILL and to the label color, so
        // it has to run after the two stroke-based passes.
        drawHorizontalLine(canvas);
        drawLimits(canvas);
        drawLabels(canvas);
    }

    private void drawHorizontalLine(Canvas canvas){
        // 绘制坐标轴
        if (axisItems != null && axisItems.size() > 0){
            Path path = new Path();
            // The baseline lies at y = 0, the view's top edge, and spans the full width.
            path.moveTo(0, 0);
            path.lineTo(getWidth(), 0);
            path.close();
            canvas.drawPath(path, axisPaint);
            canvas.save();
        }
    }

    private void drawLimits(Canvas canvas){
        // 绘制刻度
        Path path = new Path();
        float axisYPosition = axisInsets[0];
        if (axisItems != null && axisItems.size() > 0){
            for (NBAxisItem item : axisItems){
                float valueX = pixelWithXValue(item.value);
                // 绘制刻度
                path.moveTo(valueX, 0);
                // Ticks run from the baseline to -3dp, upward into the area above the view's top
                // edge.
                path.lineTo(valueX, -limitLineHeight);
                path.close();
            }
            axisPaint.setColor(horizontalLineColor);
            canvas.drawPath(path, axisPaint);
            canvas.save();
        }
    }

    private void drawLabels(Canvas canvas){
        // 绘制标签
        float axisYPosition = axisInsets[0];
        if (axisItems != null && axisItems.size() > 0){
            for (NBAxisItem item : axisItems){
                String title = item.title;
                if (TextUtils.isEmpty(title)){
                    // Items with a null or empty title keep their tick but get no label.
                    continue;
                }
                Rect rect = new Rect();
                axisPaint.setTextSize(getLabelFontSize());
                axisPaint.setColor(getLabelColor());
                axisPaint.getTextBounds(title, 0, title.length(), rect);
                axisPaint.setStyle(Paint.Style.FILL);
                axisPaint.setAntiAlias(true);
                Typeface font = Typeface.create("宋体",0);
                axisPaint.setTypeface(font);
                // Centers the text on its tick: a tick at x = 145 with a 20 px wide title starts
                // the text at 135. The y argument is the text baseline, axisInsets[0] + 3dp + 20
                // px; with inset 0 on a screen where 3dp is 6 px, that is 26.
                canvas.drawText(title, pixelWithXValue(item.value) - rect.width() / 2.0F,
                        axisYPosition + limitLineHeight + 20, axisPaint);
                canvas.save();
            }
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
        // Uses the same mapping as the top axis view: width 300, insets 10 and 20, and range 0 to
        // 100 put value 50 at x = 145.
        float xPixelInterval = (width - leftPadding - rightPadding) / xInterval;
        float xPixel = xPixelInterval * (xValue - xAxisMinValue) + leftPadding;
        return xPixel;
    }

    public float[] getAxisInsets() {
        return axisInsets;
    }

    public void setAxisInsets(float[] axisInsets) {
        this.axisInsets = axisInsets;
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
