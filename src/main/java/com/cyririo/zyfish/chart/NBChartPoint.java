package com.cyririo.zyfish.chart;

import com.cyririo.zyfish.weather.model.HourlyTideJSONModel;

/**
 * One point of an NBChartView line: its value (x, y), its place on screen once drawn
 * (coordinateX, coordinateY) and how it is marked (style, colour, label, tide height).
 */
public class NBChartPoint {

    public enum PointStyle {
        NONE,
        Circle,
    }

    private float xValue;
    private float yValue;
    /**
     * These are screen pixels, unlike xValue and yValue; both stay 0 until set.
     */
    private float coordinateX;
    private float coordinateY;
    /**
     * Colours are packed ARGB ints and are 0, transparent, until set. labelFontSize is also 0
     * until set.
     */
    private int pointColor;
    private String pointLabel;
    private int labelColor;
    private float labelFontSize;
    /**
     * Defaults to NONE, so a point carries no mark style unless one is set.
     */
    private PointStyle pointStyle = PointStyle.NONE;
    private String pointTideHight;
    /**
     * The tide height and tide type are null unless set, and they are set apart from yValue.
     */
    private HourlyTideJSONModel.TideType tideType;

    public float getxValue() {
        return xValue;
    }

    public void setxValue(float xValue) {
        this.xValue = xValue;
    }

    public float getyValue() {
        return yValue;
    }

    public void setyValue(float yValue) {
        this.yValue = yValue;
    }

    public float getCoordinateX() {
        return coordinateX;
    }

    public void setCoordinateX(float coordinateX) {
        this.coordinateX = coordinateX;
    }

    public float getCoordinateY() {
        return coordinateY;
    }

    public void setCoordinateY(float coordinateY) {
        this.coordinateY = coordinateY;
    }

    public int getPointColor() {
        return pointColor;
    }

    public void setPointColor(int pointColor) {
        this.pointColor = pointColor;
    }

    public String getPointLabel() {
        return pointLabel;
    }

    public void setPointLabel(String pointLabel) {
        this.pointLabel = pointLabel;
    }

    public int getLabelColor() {
        return labelColor;
    }

    public void setLabelColor(int labelColor) {
        this.labelColor = labelColor;
    }

    public float getLabelFontSize() {
        return labelFontSize;
    }

    public void setLabelFontSize(float labelFontSize) {
        this.labelFontSize = labelFontSize;
    }

    public PointStyle getPointStyle() {
        return pointStyle;
    }

    public void setPointStyle(PointStyle pointStyle) {
        this.pointStyle = pointStyle;
    }

    public String getPointTideHight() {
        return pointTideHight;
    }

    public void setPointTideHight(String pointTideHight) {
        this.pointTideHight = pointTideHight;
    }

    public HourlyTideJSONModel.TideType getTideType() {
        return tideType;
    }

    public void setTideType(HourlyTideJSONModel.TideType tideType) {
        this.tideType = tideType;
    }
}
