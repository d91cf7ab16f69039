/*
 * A touch-driven line chart drawn entirely in onDraw. Callers hand it a list of NBChartPoint, and
 * each draw pass paints three faint horizontal guide lines, the connecting line, per-point dots
 * and tide labels, and then a crosshair and marker for the highlighted point. Value-to-pixel
 * conversion goes through NBChartUtils, which is built around this view as its NBCoordinateView.
 * drawLine writes each point's pixel position back onto the point, and the later drawing steps
 * read those stored coordinates, so the drawing order matters. A touch is mapped back to values to
 * pick the point nearest by x, which becomes the highlight and is reported to an optional
 * listener.
 */
package com.cyririo.zyfish.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.cyririo.zyfish.utils.DisplayUtils;
import com.cyririo.zyfish.weather.model.HourlyTideJSONModel;

import java.util.ArrayList;
import java.util.List;

public class NBChartView extends ViewGroup implements NBChartUtils.NBCoordinateView, View.OnTouchListener {

    /**
     * Converts between data values and view pixels in both directions; it is created in init with
     * this view as its coordinate source.
     */
    NBChartUtils chartUtils;

    float xAxisMaxValue;
    float xAxisMinValue;
    float yAxisMaxValue;
    float yAxisMinValue;
    /**
     * Colors are ARGB ints: the highlight crosshair is white at alpha 0xcc, the line is opaque
     * white, and the three guide lines are white at alpha 0x19.
     */
    int highlightLineColor = 0xccffffff;
    int lineColor = 0xffffffff;
    int horHintColor =0x19ffffff;

    NBMarkerView markerView;
    List<NBChartPoint> lineData;
    /**
     * When chosen by touch this is one of the lineData instances, so its stored pixel coordinates
     * are refreshed by drawLine on each pass.
     */
    NBChartPoint highlightPoint;

    /**
     * When true, drawLine draws through smoothLine's interpolated points instead of straight
     * segments; the setter does not invalidate, so the change appears at the next redraw.
     */
    boolean shouldSmoothLine = false;

    private int width, height;
    private float min, maxY_values;
    private int parentW, parentH;

    /**
     * Exposed through getCoordinateInsets; the setter keeps the caller's array reference rather
     * than a copy.
     */
    float[] coordinateInsets = new float[]{0.0f, 0.0f, 0.0f, 0.0f};

    Paint linePaint;
    Paint pointPaint;
    Paint hintPaint;
    Paint horHintPaint;
    private Paint cubicPaint;

    /**
     * Pixel sizes are derived from dp in init. paintOffsetPx (1dp in pixels) divides the label
     * bounds in drawPoint, and horHintPaintInsetTopAndBotton (10dp) is the distance of the top and
     * bottom guide lines from the view edges.
     */
    float linePx = 0.0f;
    float circlePx = 0.0f;
    float paintOffsetPx = 0.0f;
    float horHintPaintInsetTopAndBotton=0.0f;


    /**
     * Notified from drawHighlightWithEvent, and only when a touch selects a point different from
     * the current highlight.
     */
    OnChartValueSelectedListener valueSelectedListener;

    private NBRenderer renderer = new NBRenderer();
    private float border = 6f;
    private float graphheight;
    private List<NBChartPoint> CubicLineList = new ArrayList<>();


    public NBChartView(Context context) {
        super(context);

        init();
    }

    public NBChartView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public NBChartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init();
    }

    private void init() {
        // ViewGroup skips onDraw by default, so this flag is needed for the chart to paint itself
        // at all.
        this.setWillNotDraw(false);
        this.linePx = DisplayUtils.dip2px(this.getContext(), 2.0f);
        this.circlePx = DisplayUtils.dip2px(this.getContext(), 2.0f);
        this.paintOffsetPx = DisplayUtils.dip2px(getContext(), 1);
        this.horHintPaintInsetTopAndBotton =DisplayUtils.dip2px(getContext(), 10);

        linePaint = new Paint();
        linePaint.setColor(0xffffffff);
        linePaint.setStrokeWidth(linePx);
        linePaint.setAntiAlias(true);
        linePaint.setStyle(Paint.Style.STROKE);

        pointPaint = new Paint();
        pointPaint.setColor(0xff000000);
        pointPaint.setStrokeWidth(linePx);
        pointPaint.setAntiAlias(true);
        pointPaint.setStyle(Paint.Style.FILL);

        hintPaint = new Paint();
        hintPaint.setColor(0x33ffffff);
        hintPaint.setStrokeWidth(1.0f);
        hintPaint.setStyle(Paint.Style.STROKE);

          horHintPaint = new Paint();
        horHintPaint.setColor(0xfff8c03c);
        horHintPaint.setStrokeWidth(1.0f);
        horHintPaint.setStyle(Paint.Style.STROKE);

         cubicPaint = new Paint();
        cubicPaint.setColor(0xFFDBF0FC);
        cubicPaint.setStyle(Paint.Style.STROKE);


        // chartUtils must exist before the first draw or touch, because pixelFromPointData and
        // nearestPointAtPixel both call it.
        this.chartUtils = new NBChartUtils(this);
        // The view listens to its own touches; onTouch always returns true, so this view consumes
        // the whole gesture.
        this.setOnTouchListener(this);
    }


    /**
     * The list is kept by reference, and drawing writes pixel coordinates onto its points; setting
     * new data leaves highlightPoint unchanged.
     */
    public void setLineData(List<NBChartPoint> lineData) {
        this.lineData = lineData;
        notifyDataSetChanged();
    }

    /*刷新数据*/
    private void notifyDataSetChanged() {
        // postInvalidate can be called from any thread; the redraw happens later on the UI thread.
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Order matters: drawLine computes and stores each point's pixel coordinates, which
        // drawPoint and drawHighlight then read; the guide lines go first so everything else
        // paints over them.
        drawThreeHorLine(canvas);
        drawLine(canvas);
        drawPoint(canvas);
        drawHighlight(canvas);
    }

    private void drawCubicPath(Canvas canvas) {
        if (maxY_values == min || lineData == null) {
            return;
        }
        renderer.DrawCubicPath(canvas, CubicLineList, cubicPaint,
                graphheight + border, true);
    }

    /*计算效果trend*/
    private void intilaizeValue() {
        if (lineData != null && lineData.size() > 0) {
            height = parentH - 60;
            width = parentW;
            graphheight = (height - (2 * border)) - border;
            List<float[]> points = new ArrayList<>();

            for (int i = 0; i < lineData.size(); i++) {
                float[] pixels = pixelFromPointData(lineData.get(i));
                points.add(pixels);
            }
            if (shouldSmoothLine) {
                points = smoothLine(points);
            }

            CubicLineList.clear();
            for (int xx = 0; xx < points.size(); xx++) {
                NBChartPoint point = new NBChartPoint();
                point.setxValue(points.get(xx)[0]);
                point.setyValue(points.get(xx)[1]);
                CubicLineList.add(point);
            }

            min = getMinValues(CubicLineList);
            maxY_values = getMaxY_Values(CubicLineList);

        }
    }

    /**
     * The scan starts at Integer.MAX_VALUE, so an empty list returns that value as a float instead
     * of failing.
     */
    public float getMinValues(List<NBChartPoint> values) {
        float min = Integer.MAX_VALUE;
        for (int i = 0; i < values.size(); i++) {
            if (values.get(i).getyValue() < min) {
                min = values.get(i).getyValue();
            }
        }
        return min;
    }

    /**
     * Mirrors getMinValues for the largest y; an empty list returns Integer.MIN_VALUE as a float.
     */
    public float getMaxY_Values(List<NBChartPoint> values) {
        float max = Integer.MIN_VALUE;
        for (int i = 0; i < values.size(); i++) {
            if (values.get(i).getyValue() > max) {
                max = values.get(i).getyValue();
            }
        }
        return max;
    }

    /**
     * The same scan over x values; empty input gives Integer.MIN_VALUE.
     */
    public float getMaxX_Values(List<NBChartPoint> values){
        float max=Integer.MIN_VALUE;
        for(int i=0;i<values.size();i++){
            if(values.get(i).getxValue()>max){
                max=values.get(i).getxValue();
            }
        }
        return max;
    }



    /*  绘制三条水平线（横向）*/
    private void drawThreeHorLine(Canvas canvas){
        // All three guide lines go into one path: one 10dp from the top, one at half the view
        // height (integer division), and one 10dp above the bottom, each spanning the full width.
        Path path =new Path();
        path.moveTo(0,horHintPaintInsetTopAndBotton);
        path.lineTo(getWidth(),horHintPaintInsetTopAndBotton);
        path.close();

        path.moveTo(0,getHeight()/2);
        path.lineTo(getWidth(),getHeight()/2);
        path.close();


        path.moveTo(0,getHeight()-horHintPaintInsetTopAndBotton);
        path.lineTo(getWidth(),getHeight()-horHintPaintInsetTopAndBotton);
        path.close();


        // hintPaint is shared with drawHighlight, so its color is set on every call rather than
        // once in init.
        this.hintPaint.setColor(this.horHintColor);
        canvas.drawPath(path,this.hintPaint);
    }

    /*绘制点*/
    private void drawPoint(Canvas canvas) {
        // Relies on the coordinates stored by the preceding drawLine pass; no value is converted
        // here.
        if (lineData != null) {

            for (int i = 0; i < lineData.size(); i++) {
                NBChartPoint point = lineData.get(i);
                float tranX = point.getCoordinateX();
                float tranY = point.getCoordinateY();
                HourlyTideJSONModel.TideType tType = point.getTideType();
                // Only Circle-style points get a dot, filled with the point's own color at radius
                // circlePx (2dp).
                if (point.getPointStyle() == NBChartPoint.PointStyle.Circle) {
                    Path path = new Path();
                    path.addCircle(tranX, tranY, circlePx, Path.Direction.CCW);
                    this.pointPaint.setColor(point.getPointColor());
                    canvas.drawPath(path, this.pointPaint);
                }

                String HTime = point.getPointLabel();
                String HitValue = point.getPointTideHight();


                if (!TextUtils.isEmpty(HTime)) {
                    Rect rectText =new Rect();
                    // pointPaint is shared between dots and labels, so the text size and color are
                    // set again for every label, and the dot color for every circle.
                    pointPaint.setTextSize(point.getLabelFontSize());
                    pointPaint.setColor(point.getLabelColor());
                    pointPaint.getTextBounds(HTime,0,HTime.length(),rectText);

                    // The label moves left by the bound width divided by paintOffsetPx plus 10px;
                    // for example, a 60px-wide label at 3 pixels per dp lands 60/3 + 10 = 30px
                    // left of the point. High-tide labels sit above the point and low-tide labels
                    // below it; any other tide type gets no label.
                    if (tType==HourlyTideJSONModel.TideType.TideHigh){
                            canvas.drawText(HTime,tranX-rectText.width()/this.paintOffsetPx-10,tranY-rectText.height()/this.paintOffsetPx-10,pointPaint);
                    }else if (tType==HourlyTideJSONModel.TideType.TideLow){

                            canvas.drawText(HTime,tranX-rectText.width()/this.paintOffsetPx-10,tranY+rectText.height()/this.paintOffsetPx+20,pointPaint);
                    }

                }

                if (!TextUtils.isEmpty(HitValue)) {

                    Rect rectText =new Rect();
                    pointPaint.setTextSize(point.getLabelFontSize());
                    pointPaint.setColor(point.getLabelColor());
                    pointPaint.getTextBounds(HitValue,0,HitValue.length(),rectText);
                    // The height value uses 20px more vertical offset than the time label, so for
                    // high tide it sits above the time and for low tide below it.
                    if (tType==HourlyTideJSONModel.TideType.TideHigh){
                        canvas.drawText(HitValue,tranX-rectText.width()/this.paintOffsetPx-10,tranY-rectText.height()/this.paintOffsetPx-30,pointPaint);
                    }else if (tType==HourlyTideJSONModel.TideType.TideLow){

                        canvas.drawText(HitValue,tranX-rectText.width()/this.paintOffsetPx-10,tranY+rectText.height()/this.paintOffsetPx+40,pointPaint);
                    }

                }

            }
        }
    }

    private void drawHighlight(Canvas canvas) {
        // Crosshair: a vertical and a horizontal line through the highlight's stored pixel
        // position, spanning the whole view.
        if (highlightPoint != null) {
            Path path = new Path();
            float tranX = highlightPoint.getCoordinateX();
            float tranY = highlightPoint.getCoordinateY();
            path.moveTo(tranX, 0);
            path.lineTo(tranX, this.getHeight());
            path.moveTo(0, tranY);
            path.lineTo(this.getWidth(), tranY);
            this.hintPaint.setColor(this.highlightLineColor);
            canvas.drawPath(path, this.hintPaint);

            drawMarkers(canvas);
        }
    }

    /*Drawing 内容显示框*/
    private void drawMarkers(Canvas canvas) {
        if (markerView != null && highlightPoint != null) {
            // The marker is refreshed, measured and laid out on every draw, so its size follows
            // its current content.
            markerView.refreshContent(highlightPoint);
            // UNSPECIFIED specs let the marker take its content's natural size, and laying it out
            // at the origin gives it that size before NBMarkerView.draw receives the highlight's
            // pixel position.
            markerView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            markerView.layout(0, 0, markerView.getMeasuredWidth(), markerView.getMeasuredHeight());
            float tranX = highlightPoint.getCoordinateX();
            float tranY = highlightPoint.getCoordinateY();
            markerView.draw(canvas, tranX, tranY);
        }
    }

    private void drawLine(Canvas canvas) {
        // A path needs at least two points; with fewer, both the line and this method's coordinate
        // writes are skipped.
        if (lineData == null || lineData.size() < 2) {
            return;
        }
        Path path = new Path();
        //返回一个浮点型数组，数组中只有两个值，用来标示x和y轴
        float[] firstPointPixel = pixelFromPointData(lineData.get(0));

        path.moveTo(firstPointPixel[0], firstPointPixel[1]);
        List<float[]> pointPixels = new ArrayList<float[]>();
        for (int j = 1; j < lineData.size(); j++) { //确定各个坐标点
            pointPixels.add(pixelFromPointData(lineData.get(j)));
        }
        if (shouldSmoothLine) {
            pointPixels = smoothLine(pointPixels);
        }
        for (float[] pixels : pointPixels) {
            path.lineTo(pixels[0], pixels[1]);  //将每个节点连接起来
        }
        this.linePaint.setColor(this.lineColor);
        canvas.drawPath(path, this.linePaint);  //绘制动态走势图

    }

    /**
     * Catmull-Rom smoothing: for each window of four consecutive points, it inserts 29 points
     * between the middle two at t = 1/30 .. 29/30 and then adds the window's third point. The
     * first three points are copied as they are and the last point is appended, so the ends stay
     * straight. Lists with fewer than four points are returned unchanged. For n ≥ 4 the output has
     * 3 + 30(n-4) + 1 points, so 5 points give 34 and 4 points give the same 4.
     */
    private List<float[]> smoothLine(List<float[]> originLine) {
        final int cirlceCount = 4;
        if (originLine.size() < cirlceCount) {
            return originLine;
        }

        List<float[]> res = new ArrayList<float[]>();
        for (int i = 0; i < cirlceCount - 1; i++) {
            res.add(originLine.get(i));
        }
        for (int i = cirlceCount; i < originLine.size(); i++) {
            float[] p0 = originLine.get(i - 3);
            float[] p1 = originLine.get(i - 2);
            float[] p2 = originLine.get(i - 1);
            float[] p3 = originLine.get(i);
            final int plottingPointsCount = 30;
            for (int p = 1; p < plottingPointsCount; p++) {
                float t = (float) p * (1.0f / plottingPointsCount);
                float tt = t * t;
                float ttt = tt * t;

                float[] q = {0, 0};
                // The Catmull-Rom polynomial is evaluated separately for x and y; it equals p1 at
                // t = 0 and p2 at t = 1, which is why the loop skips both ends and adds p2 itself.
                q[0] = 0.5f * (2 * p1[0] + (p2[0] - p0[0]) * t + (2 * p0[0] - 5 * p1[0] + 4 * p2[0] - p3[0]) * tt + (3 * p1[0] - p0[0] - 3 * p2[0] + p3[0]) * ttt);
                q[1] = 0.5f * (2 * p1[1] + (p2[1] - p0[1]) * t + (2 * p0[1] - 5 * p1[1] + 4 * p2[1] - p3[1]) * tt + (3 * p1[1] - p0[1] - 3 * p2[1] + p3[1]) * ttt);
                res.add(q);
            }
            res.add(p2);
        }
        res.add(originLine.get(originLine.size() - 1));

        return res;
    }

    /**
     * 返回一个浮点型数组，数组中只有两个值，用来标示x和y轴
     */
    private float[] pixelFromPointData(NBChartPoint point) {

        // Side effect: the converted pixel position is written onto the point itself, which is how
        // drawPoint, drawHighlight and the marker learn where each point lies.
        float[] pixel = this.chartUtils.valueToPixel(new float[]{point.getxValue(), point.getyValue()});
        point.setCoordinateX(pixel[0]);
        point.setCoordinateY(pixel[1]);
        return pixel;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Every child gets the same l, t, r, b bounds this view received.
        final int childCount = getChildCount();

        for (int i = 0; i < childCount; i++) {
            final View child = getChildAt(i);
            child.layout(l, t, r, b);
        }
    }

    /**
     * The touch pixel is mapped back to data values and only x is compared; on ties the earlier
     * point wins. For example, with x values 0, 1 and 2 and a touch mapping to x = 1.4, the point
     * at x = 1 is picked. Returns null when there is no data.
     */
    public NBChartPoint nearestPointAtPixel(float[] touchPoint) {
        float[] value = this.chartUtils.pixelToValue(touchPoint);
        if (lineData != null && lineData.size() > 0) {
            NBChartPoint cur = lineData.get(0);
            for (NBChartPoint point : lineData) {
                if (Math.abs(point.getxValue() - value[0]) < Math.abs(cur.getxValue() - value[0])) {
                    cur = point;
                }
            }
            return cur;
        }
        return null;
    }

    @Override
    public float getViewWidth() {
        return getWidth();
    }

    @Override
    public float getViewHeight() {
        return getHeight();
    }

    /**
     * Returns the stored array itself, not a copy.
     */
    @Override
    public float[] getCoordinateInsets() {
        return coordinateInsets;
    }

    public NBMarkerView getMarkerView() {
        return markerView;
    }

    public void setMarkerView(NBMarkerView markerView) {
        this.markerView = markerView;
    }

    public void setCoordinateInsets(float[] coordinateInsets) {
        this.coordinateInsets = coordinateInsets;
    }

    public float getxAxisMaxValue() {
        return xAxisMaxValue;
    }

    public void setxAxisMaxValue(float xAxisMaxValue) {
        this.xAxisMaxValue = xAxisMaxValue;
    }

    public float getxAxisMinValue() {
        return xAxisMinValue;
    }

    public void setxAxisMinValue(float xAxisMinValue) {
        this.xAxisMinValue = xAxisMinValue;
    }

    public float getyAxisMaxValue() {
        return yAxisMaxValue;
    }

    public OnChartValueSelectedListener getValueSelectedListener() {
        return valueSelectedListener;
    }

    public void setValueSelectedListener(OnChartValueSelectedListener valueSelectedListener) {
        this.valueSelectedListener = valueSelectedListener;
    }

    public boolean isShouldSmoothLine() {
        return shouldSmoothLine;
    }

    public void setShouldSmoothLine(boolean shouldSmoothLine) {
        this.shouldSmoothLine = shouldSmoothLine;
    }

    public NBChartPoint getHighlightPoint() {
        return highlightPoint;
    }

    public void setHighlightPoint(NBChartPoint highlightPoint) {
        this.highlightPoint = highlightPoint;
    }

    public int getHighlightLineColor() {
        return highlightLineColor;
    }

    public void setHighlightLineColor(int highlightLineColor) {
        this.highlightLineColor = highlightLineColor;
    }

    public int getLineColor() {
        return lineColor;
    }

    public void setLineColor(int lineColor) {
        this.lineColor = lineColor;
    }

    public void setyAxisMaxValue(float yAxisMaxValue) {
        this.yAxisMaxValue = yAxisMaxValue;
    }

    public float getyAxisMinValue() {
        return yAxisMinValue;
    }

    public void setyAxisMinValue(float yAxisMinValue) {
        this.yAxisMinValue = yAxisMinValue;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Masking with ACTION_MASK strips the pointer index so only the base action is compared;
        // only down and move select points, and up or cancel leave the highlight in place.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                drawHighlightWithEvent(event);
                break;
            case MotionEvent.ACTION_MOVE:
                drawHighlightWithEvent(event);
                break;
        }
        // Returning true claims every event for this view, including ones not handled above.
        return true;
    }

    private void drawHighlightWithEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        NBChartPoint point = nearestPointAtPixel(new float[]{x, y});
        // The comparison is by identity, so moving within reach of the same nearest point causes
        // no redraw and no callback.
        if (point != null && point != highlightPoint) {
            highlightPoint = point;
            postInvalidate();
            if (valueSelectedListener != null) {
                valueSelectedListener.onValueSelected(highlightPoint, new float[]{x, y});
            }
        }
    }

    /**
     * Callback for touch selection; the touch array holds the event's raw x and y pixels in view
     * coordinates.
     */
    public interface OnChartValueSelectedListener {
        /**
         * Called when a touch down or move selects a different chart point.
         *
         * @param point highlighted chart point
         * @param touch touched point
         */
        public void onValueSelected(NBChartPoint point, float[] touch);
    }
}
