/*
 * Converts points between data values and view pixels for any chart that exposes its axis ranges,
 * insets and size through NBCoordinateView. Both methods re-read those values on every call, so
 * they follow changes to the view's size or ranges.
 */
package com.cyririo.zyfish.chart;

/**
 * 辅助处理类
 */
public class NBChartUtils {

    /**
     * Supplies everything the conversion needs; the code reads getCoordinateInsets by index as
     * top, left, bottom, right.
     */
    public interface NBCoordinateView {
        float getxAxisMinValue();
        float getxAxisMaxValue();
        float getyAxisMinValue();
        float getyAxisMaxValue();
        float[] getCoordinateInsets();
        float getViewWidth();
        float getViewHeight();
    }


    NBCoordinateView coordinateView;

    public NBChartUtils(NBCoordinateView coordinateView) {
        this.coordinateView = coordinateView;
    }

    /**
     * Maps an (x, y) value to pixels, flipping y so the axis maximum lands at the top inset.
     * Example: a 400x300 view with insets {10,20,30,40}, x 0..10 and y 0..100 gives a 340x260 area
     * at 34 and 2.6 pixels per unit, so (5, 25) becomes x 5*34+20 = 190 and y (100-25)*2.6+10 =
     * 205.
     */
    public float[] valueToPixel(float[] value){
        float[] res = {0f,0f};
        // The input must hold exactly two numbers; any other length returns (0, 0), and a null
        // array throws.
        if(value.length != 2) return res;
        float xValueLength = coordinateView.getxAxisMaxValue() - coordinateView.getxAxisMinValue();
        float yValueLength = coordinateView.getyAxisMaxValue() - coordinateView.getyAxisMinValue();
        float[] coordinateInset = coordinateView.getCoordinateInsets();
        float viewWidth = coordinateView.getViewWidth();
        float viewHeight = coordinateView.getViewHeight();

        float coordinateVTL = 0, coordinateVTR=0 , coordinateVBL=0 , coordinateVBR=0;

        // Null or short insets count as zero, so the whole view becomes the drawing area.
        if (coordinateInset != null && coordinateInset.length>=4){

            coordinateVTL = coordinateInset[0];
            coordinateVTR = coordinateInset[1];
            coordinateVBL = coordinateInset[2];
            coordinateVBR = coordinateInset[3];
        }

        float drawWidth = viewWidth - coordinateVTR - coordinateVBR;
        float drawHeight = viewHeight - coordinateVTL - coordinateVBL;

        // Both values are pixels per value unit. An axis of zero length divides by zero, and the
        // float result is infinite or NaN rather than an exception.
        float xPerPixel = drawWidth / xValueLength;
        float yPerPixel = drawHeight / yValueLength;

        float xStartValue = value[0] - coordinateView.getxAxisMinValue();
        float yStartValue = coordinateView.getyAxisMaxValue() - value[1];

        float xValue = xStartValue * xPerPixel + coordinateVTR;
        float yValue = yStartValue * yPerPixel + coordinateVTL;

        res[0] = xValue;
        res[1] = yValue;
        return res;
    }

    /**
     * Subtracts the left and top insets and divides by the same per-unit scale. With the example
     * above, pixel (190, 205) gives (5, 75): the distance from the x minimum and down from the y
     * maximum.
     */
    public float[] pixelToValue(float[] value){
        float[] res = {0f,0f};
        if(value.length != 2) return res;
        float xValueLength = coordinateView.getxAxisMaxValue() - coordinateView.getxAxisMinValue();
        float yValueLength = coordinateView.getyAxisMaxValue() - coordinateView.getyAxisMinValue();
        float[] coordinateInset = coordinateView.getCoordinateInsets();
        float viewWidth = coordinateView.getViewWidth();
        float viewHeight = coordinateView.getViewHeight();

        float coordinateVTL = 0, coordinateVTR=0 , coordinateVBL=0 , coordinateVBR=0;

        if (coordinateInset != null && coordinateInset.length>=4){

            coordinateVTL = coordinateInset[0];
            coordinateVTR = coordinateInset[1];
            coordinateVBL = coordinateInset[2];
            coordinateVBR = coordinateInset[3];
        }

        float drawWidth = viewWidth - coordinateVTR - coordinateVBR;
        float drawHeight = viewHeight - coordinateVTL - coordinateVBL;

        float xPerPixel = drawWidth / xValueLength;
        float yPerPixel = drawHeight / yValueLength;


        float xStartValue = value[0] - coordinateVTR;
        float yStartValue = value[1] - coordinateVTL;

        float xValue = xStartValue / xPerPixel ;
        float yValue = yStartValue / yPerPixel ;

        res[0] = xValue;
        res[1] = yValue;
        return res;
    }

}
