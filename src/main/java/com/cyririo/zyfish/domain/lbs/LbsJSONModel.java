package com.cyririo.zyfish.domain.lbs;

import java.io.Serializable;

/**
 * One place of a place search (keyword search or places around a point).
 */
public class LbsJSONModel implements Serializable {

    private String name;
    private String country_code;
    private String address;
    private String province;
    private String city;
    private String area;
    private LbsLocationJSON location;

    /**
     * Leaves every field null, location included.
     */
    public LbsJSONModel() {
    }

    /**
     * Six Strings in a row: a call that swaps two of them still compiles, so keep this order
     * (name, country code, address, province, city, area).
     */
    public LbsJSONModel(String name, String countryCode, String address, String province, String city, String area, LbsLocationJSON location) {
        this.name = name;
        this.country_code = countryCode;
        this.address = address;
        this.province = province;
        this.city = city;
        this.area = area;
        this.location = location;
    }

    /**
     * There are no setters: a place is fixed once built.
     */
    public String getName() {
        return name;
    }

    public String getCountry_code() {
        return country_code;
    }

    public String getAddress() {
        return address;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getArea() {
        return area;
    }

    public LbsLocationJSON getLocation() {
        return location;
    }
}
