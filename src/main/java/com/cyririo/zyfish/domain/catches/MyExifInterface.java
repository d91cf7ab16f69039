/*
 * Holds a photo's EXIF metadata as plain strings so it can travel in JSON and Java serialization.
 * Each getter and setter pair has a fastjson @JSONField whose name equals the property name, so
 * the same key is read and written and a round trip through fastjson keeps every key unchanged. No
 * value is parsed or checked: sizes, coordinates, exposure figures and timestamps all stay text,
 * and any key missing from the input leaves its field null.
 */
package com.cyririo.zyfish.domain.catches;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * No constructor is declared, so fastjson builds an empty instance with the implicit no-argument
 * one and then calls the setters. Any field whose key is absent stays null. Every field is a
 * String, so Java serialization needs nothing beyond implementing Serializable.
 */
public class MyExifInterface implements Serializable {
    /**
     * 照片方向
     */
    private String orientation;

    /**
     * 照片拍摄时间(本地时间)
     */
    private String dateTime;

    /**
     * 拍摄的设备的生产厂家
     */
    private String make;

    /**
     * 设备型号
     */
    private String model;

    /**
     * 闪光等设备的具体使用情况
     */
    private String flash;

    /**
     * 图片长度
     */
    private String imageLength;

    /**
     * 图片宽度
     */
    private String imageWidth;

    /**
     * 纬度
     */
    private String latitude;

    /**
     * 经度
     */
    private String longitude;

    /**
     * 纬度的方向
     */
    private String latitudeRef;

    /**
     * 经度的方向
     */
    private String longitudeRef;

    /**
     * 曝光时间，快门速度
     */
    private String exposureTime;

    /**
     * 光圈值，即f值
     */
    private String aperture;

    /**
     * 曝光感光度，ISO感光度
     */
    private String isoSpeedRatings;

    /**
     * 照片被数字化的时间
     */
    private String dateTimeDigitized;

    /**
     * 文件更改日期和时间的子秒
     */
    private String subSecTime;

    /**
     * 原始数据生成的子秒时间
     */
    private String subSecTimeOrig;

    /**
     * 数字化数据的子秒时间
     */
    private String subSecTimeDig;

    /**
     * 拍摄点的高度
     */
    private String altitude;

    /**
     * 高度的参考方向
     */
    private String altitudeRef;

    /**
     * GPS时间戳
     */
    private String gpsTimeStamp;

    /**
     * GPS日期戳
     */
    private String gpsDateStamp;

    /**
     * 白平衡
     */
    private String whiteBalance;

    /**
     * 镜头焦距
     */
    private String focalLength;

    /**
     * 相片中GPS位置信息的处理方式
     */
    private String processingMethod;


    /**
     * fastjson calls these setters while parsing. The annotation fixes each JSON key to the name
     * given, so renaming a method or field does not change the key expected in incoming JSON.
     */
    @JSONField(name="orientation")
    public void setOrientation(String orientation) {
        this.orientation = orientation;
    }

    @JSONField(name="dateTime")
    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    @JSONField(name="make")
    public void setMake(String make) {
        this.make = make;
    }

    @JSONField(name="model")
    public void setModel(String model) {
        this.model = model;
    }

    @JSONField(name="flash")
    public void setFlash(String flash) {
        this.flash = flash;
    }

    @JSONField(name="imageLength")
    public void setImageLength(String imageLength) {
        this.imageLength = imageLength;
    }

    @JSONField(name="imageWidth")
    public void setImageWidth(String imageWidth) {
        this.imageWidth = imageWidth;
    }

    /**
     * Latitude is kept apart from its direction, which lives in latitudeRef. Nothing here combines
     * the two, so code that needs a signed coordinate must read both.
     */
    @JSONField(name="latitude")
    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    /**
     * As with latitude, longitude holds no direction of its own; longitudeRef must be read with
     * it.
     */
    @JSONField(name="longitude")
    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    @JSONField(name="latitudeRef")
    public void setLatitudeRef(String latitudeRef) {
        this.latitudeRef = latitudeRef;
    }

    @JSONField(name="longitudeRef")
    public void setLongitudeRef(String longitudeRef) {
        this.longitudeRef = longitudeRef;
    }

    @JSONField(name="exposureTime")
    public void setExposureTime(String exposureTime) {
        this.exposureTime = exposureTime;
    }

    @JSONField(name="aperture")
    public void setAperture(String aperture) {
        this.aperture = aperture;
    }

    @JSONField(name="isoSpeedRatings")
    public void setIsoSpeedRatings(String isoSpeedRatings) {
        this.isoSpeedRatings = isoSpeedRatings;
    }

    @JSONField(name="dateTimeDigitized")
    public void setDateTimeDigitized(String dateTimeDigitized) {
        this.dateTimeDigitized = dateTimeDigitized;
    }

    /**
     * The three sub-second values are stored apart from the date-time strings. Nothing here joins
     * them, so a caller that wants sub-second precision must append them itself.
     */
    @JSONField(name="subSecTime")
    public void setSubSecTime(String subSecTime) {
        this.subSecTime = subSecTime;
    }

    @JSONField(name="subSecTimeOrig")
    public void setSubSecTimeOrig(String subSecTimeOrig) {
        this.subSecTimeOrig = subSecTimeOrig;
    }

    @JSONField(name="subSecTimeDig")
    public void setSubSecTimeDig(String subSecTimeDig) {
        this.subSecTimeDig = subSecTimeDig;
    }

    /**
     * Altitude and altitudeRef are only meaningful together, and this class does not relate them.
     */
    @JSONField(name="altitude")
    public void setAltitude(String altitude) {
        this.altitude = altitude;
    }

    @JSONField(name="altitudeRef")
    public void setAltitudeRef(String altitudeRef) {
        this.altitudeRef = altitudeRef;
    }

    /**
     * The GPS time and the GPS date arrive as two separate strings and stay separate here.
     */
    @JSONField(name="gpsTimeStamp")
    public void setGpsTimeStamp(String gpsTimeStamp) {
        this.gpsTimeStamp = gpsTimeStamp;
    }

    @JSONField(name="gpsDateStamp")
    public void setGpsDateStamp(String gpsDateStamp) {
        this.gpsDateStamp = gpsDateStamp;
    }

    @JSONField(name="whiteBalance")
    public void setWhiteBalance(String whiteBalance) {
        this.whiteBalance = whiteBalance;
    }

    @JSONField(name="focalLength")
    public void setFocalLength(String focalLength) {
        this.focalLength = focalLength;
    }

    @JSONField(name="processingMethod")
    public void setProcessingMethod(String processingMethod) {
        this.processingMethod = processingMethod;
    }

    /**
     * fastjson uses these getters when serializing and writes the same keys the setters read.
     * Output field names therefore match input field names one for one.
     */
    @JSONField(name="orientation")
    public String getOrientation() {
        return orientation;
    }

    @JSONField(name="dateTime")
    public String getDateTime() {
        return dateTime;
    }

    @JSONField(name="make")
    public String getMake() {
        return make;
    }

    @JSONField(name="model")
    public String getModel() {
        return model;
    }

    @JSONField(name="flash")
    public String getFlash() {
        return flash;
    }

    /**
     * Image length and width are text, so comparing or scaling them means parsing first. A missing
     * or non-numeric value has to be handled by the caller.
     */
    @JSONField(name="imageLength")
    public String getImageLength() {
        return imageLength;
    }

    @JSONField(name="imageWidth")
    public String getImageWidth() {
        return imageWidth;
    }

    @JSONField(name="latitude")
    public String getLatitude() {
        return latitude;
    }

    @JSONField(name="longitude")
    public String getLongitude() {
        return longitude;
    }

    @JSONField(name="latitudeRef")
    public String getLatitudeRef() {
        return latitudeRef;
    }

    @JSONField(name="longitudeRef")
    public String getLongitudeRef() {
        return longitudeRef;
    }

    @JSONField(name="exposureTime")
    public String getExposureTime() {
        return exposureTime;
    }

    @JSONField(name="aperture")
    public String getAperture() {
        return aperture;
    }

    @JSONField(name="isoSpeedRatings")
    public String getIsoSpeedRatings() {
        return isoSpeedRatings;
    }

    @JSONField(name="dateTimeDigitized")
    public String getDateTimeDigitized() {
        return dateTimeDigitized;
    }

    @JSONField(name="subSecTime")
    public String getSubSecTime() {
        return subSecTime;
    }

    @JSONField(name="subSecTimeOrig")
    public String getSubSecTimeOrig() {
        return subSecTimeOrig;
    }

    @JSONField(name="subSecTimeDig")
    public String getSubSecTimeDig() {
        return subSecTimeDig;
    }

    @JSONField(name="altitude")
    public String getAltitude() {
        return altitude;
    }

    @JSONField(name="altitudeRef")
    public String getAltitudeRef() {
        return altitudeRef;
    }

    @JSONField(name="gpsTimeStamp")
    public String getGpsTimeStamp() {
        return gpsTimeStamp;
    }

    @JSONField(name="gpsDateStamp")
    public String getGpsDateStamp() {
        return gpsDateStamp;
    }

    @JSONField(name="whiteBalance")
    public String getWhiteBalance() {
        return whiteBalance;
    }

    @JSONField(name="focalLength")
    public String getFocalLength() {
        return focalLength;
    }

    @JSONField(name="processingMethod")
    public String getProcessingMethod() {
        return processingMethod;
    }
}
