package com.cyririo.zyfish.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

/**
 * The view that NBChartView draws over its highlighted point: inflated from a layout,
 * refreshed for the point, and drawn shifted by its offsets.
 */
public abstract class NBMarkerView extends RelativeLayout {

    public NBMarkerView(Context context, int layoutResource) {
        super(context);
        LayoutInflater.from(context).inflate(layoutResource, this, true);
    }

    /** Updates the content of the marker for the point it marks. */
    public abstract void refreshContent(NBChartPoint point);

    /** Horizontal shift of the marker from the point, in pixels. */
    public abstract int getXOffset();

    /** Vertical shift of the marker from the point, in pixels. */
    public abstract int getYOffset();

    /** Draws the marker at the point (posx, posy) shifted by its offsets. */
    public void draw(Canvas canvas, float posx, float posy) {
        // The offsets add to the point. A point at (100, 200) with offsets (-20, -50) draws the
        // marker's top-left at (80, 150).
        posx += getXOffset();
        posy += getYOffset();
        canvas.translate(posx, posy);
        draw(canvas);
        // Undoes the translation, so the caller's canvas is left as it was.
        canvas.translate(-posx, -posy);
    }
}
