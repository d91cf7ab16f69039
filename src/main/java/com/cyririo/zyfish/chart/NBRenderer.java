/*
 * Draws points whose xValue and yValue are already pixel positions. DrawCubicPath joins them with
 * cubic Bezier segments, optionally closed down to a baseline and filled, and DrawCircle puts a
 * dot on each. Both change the style of the paint they are given.
 */
package com.cyririo.zyfish.chart;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import java.util.List;

public class NBRenderer {

    /**
     * The fraction of the neighbouring-point difference used to place the Bezier control points;
     * larger values bend the curve more.
     */
    private static final float curve_intensity = 0.160f;

    /**
     * When filling, the list must not be empty, since the first point is read up front; the
     * caller's paint is left as FILL_AND_STROKE with alpha 100.
     */
    protected void DrawCubicPath(Canvas c, List<NBChartPoint> lined, Paint paint,
                                 float bottom, boolean isFillArea) {
        int size = lined.size();
        Path path = new Path();

        if (isFillArea) {
            paint.setStyle(Paint.Style.FILL_AND_STROKE);
            paint.setAlpha(100);
            path.moveTo(lined.get(0).getxValue(), bottom);
            path.lineTo(lined.get(0).getxValue(), lined.get(0).getyValue());
        }

        // Rolling window: x2/y2 is two points back, x1/y1 the previous point, x0/y0 the current
        // one and x3/y3 the next. They are NaN only on the first pass, where the missing
        // neighbours repeat the first point.
        float x2 = Float.NaN;
        float x1 = Float.NaN;
        float x0 = Float.NaN;

        float y2 = Float.NaN;
        float y1 = Float.NaN;
        float y0 = Float.NaN;

        for (int i = 0; i < size; ++i) {
            if (Float.isNaN(x0)) {
                x0 = lined .get(i).getxValue();
                y0 = lined.get(i).getyValue();
            }

            if (Float.isNaN(x1)) {
                if (i > 0) {
                    x1 = lined.get(i - 1).getxValue();
                    y1 = lined.get(i - 1).getyValue();
                } else {
                    x1 = x0;
                    y1 = y0;
                }
            }

            if (Float.isNaN(x2)) {
                if (i > 1) {
                    x2 = lined.get(i - 2).getxValue();
                    y2 = lined.get(i - 2).getyValue();
                } else {
                    x2 = x1;
                    y2 = y1;
                }
            }

            // At the last point there is no next point, so the current point stands in as its own
            // neighbour.
            final float x3 = i < size - 1 ? lined.get(i + 1).getxValue() : x0;
            final float y3 = i < size - 1 ? lined.get(i + 1).getyValue()
                    : y0;

            if (i == 0) {
                if (!isFillArea) {
                    path.moveTo(x0, y0);
                }
            } else {
                // Example with x values 0, 10 and 20: at i = 1 the segment to 10 gets control x
                // values 0 + (10 - 0) * 0.16 = 1.6 and 10 - (20 - 0) * 0.16 = 6.8.
                path.cubicTo(x1 + (x0 - x2) * curve_intensity,
                        y1 + (y0 - y2) * curve_intensity, x0 - (x3 - x1)
                                * curve_intensity, y0 - (y3 - y1)
                                * curve_intensity, x0, y0);
            }

            x2 = x1;
            y2 = y1;
            x1 = x0;
            y1 = y0;
            x0 = x3;
            y0 = y3;
        }

        if (isFillArea) {
            path.lineTo(lined.get(lined.size() - 1).getxValue(), bottom);
        }

        c.drawPath(path, paint);
        path.reset();
    }

    protected void DrawCircle(Canvas c, List<NBChartPoint> lined, Paint paint,
                              float radius) {
        paint.setStyle(Paint.Style.FILL);

        for (int j = 0; j < lined.size(); ++j) {
            c.drawCircle(lined.get(j).getxValue(), lined.get(j).getyValue(), radius,
                    paint);
        }
    }

}
