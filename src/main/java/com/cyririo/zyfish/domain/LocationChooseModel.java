package com.cyririo.zyfish.domain;

import java.io.Serializable;

/**
 * One region of the region picker (from the area database): name, codes, whether it has
 * sub-regions, its centre, and the region it belongs to.
 */
public class LocationChooseModel implements Serializable {

    /**
     * 地区名
     */
    private String name;

    /**
     * 显示用的上级名(“全部”行用)
     */
    private String backName;

    /**
     * 地区码
     */
    private String code;

    /**
     * 上级地区码
     */
    private String parentCode;

    /**
     * 国家码
     */
    private String countryCode;

    /**
     * 下级地区数，0为没有下级
     */
    private int hasChild;

    /**
     * 纬度
     */
    private double lat;

    /**
     * 经度
     */
    private double lng;

    /**
     * 上级地区
     */
    private LocationChooseModel parentLocationModel;

    /**
     * This empty constructor is for regions filled through the setters.
     */
    public LocationChooseModel() {
    }

    /**
     * The parent link is not set here. Call setParentLocationModel to attach the parent region.
     */
    public LocationChooseModel(String name, String backName, String code, String parentCode, String countryCode, int hasChild, double lat, double lng) {
        this.name = name;
        this.backName = backName;
        this.code = code;
        this.parentCode = parentCode;
        this.countryCode = countryCode;
        this.hasChild = hasChild;
        this.lat = lat;
        this.lng = lng;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBackName() {
        return backName;
    }

    public void setBackName(String backName) {
        this.backName = backName;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getParentCode() {
        return parentCode;
    }

    public void setParentCode(String parentCode) {
        this.parentCode = parentCode;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    /**
     * This is a count, not a flag, so test it against 0. For example, a province with 12 cities
     * holds 12.
     */
    public int getHasChild() {
        return hasChild;
    }

    public void setHasChild(int hasChild) {
        this.hasChild = hasChild;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public LocationChooseModel getParentLocationModel() {
        return parentLocationModel;
    }

    /**
     * The parent is held by reference. Serializing this region also serializes its whole parent
     * chain.
     */
    public void setParentLocationModel(LocationChooseModel parentLocationModel) {
        this.parentLocationModel = parentLocationModel;
    }
}
