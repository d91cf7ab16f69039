/*
 * Catch record holding bait, fish sizes, count, water, mood and coordinates, mapped to JSON keys
 * such as "bait", "longest_fish" and "fishing_mood". It can be built empty for parsing or filled
 * in one call through the long constructor. Each value then moves through a getter and setter pair
 * annotated with the same key. Sizes, count and coordinates are kept as strings, so no numeric
 * checks or conversions happen here.
 */
package com.cyririo.zyfish.domain.catches;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class CatchDetails implements Serializable {

    /**
     * Bound to "display_type"; as an int it defaults to 0 when the key is absent, and so does
     * xinqing for "fishing_mood".
     */
    private int displaytype;
    private int xinqing;
    private String water;

    /**
     * Raw List bound to "target_fish". Its element type is not checked, so whatever the parser
     * produces for that key is stored as is.
     */
    private List diaohuo;
    private String erliao;
    private String weizhong;
    private String weichang;
    private String shuliang;
    private String lat;
    private String lon;

    public CatchDetails() {}

    /**
     * The argument order differs from the field order: weichang comes before weizhong, and lon
     * before lat. All of these are strings, so swapping two adjacent arguments still compiles but
     * stores the values under the wrong keys.
     */
    public CatchDetails(List diaohuo, String erliao, String weichang, String weizhong , String shuliang , String water, String lon, String lat, int xinqing, int displaytype, LocationEntity locationEntity) {
        super();
        this.diaohuo = diaohuo;
        this.erliao = erliao;
        this.weichang=weichang;
        this.weizhong = weizhong;
        this.shuliang = shuliang;
        this.water = water;
        this.lon = lon;
        this.lat = lat;
        this.xinqing = xinqing;
        this.displaytype = displaytype;
    }



    @JSONField(name = "lon")
    public String getLon() {
        return lon;
    }

    @JSONField(name = "lat")
    public String getLat() {
        return lat;
    }

    @JSONField(name = "lon")
    public void setLon(String lon) {
        this.lon = lon;
    }

    @JSONField(name = "lat")
    public void setLat(String lat) {
        this.lat = lat;
    }

    @JSONField(name = "display_type")
    public int getDisplaytype() {
        return displaytype;
    }

    @JSONField(name = "display_type")
    public void setDisplaytype(int displaytype) {
        this.displaytype = displaytype;
    }



    @JSONField(name = "water_environment")
    public String getWater() {
        return water;
    }

    @JSONField(name = "water_environment")
    public void setWater(String water) {
        this.water = water;
    }



    @JSONField(name = "fishing_mood")
    public int getXinqing() {
        return xinqing;
    }

    @JSONField(name = "fishing_mood")
    public void setXinqing(int xinqing) {
        this.xinqing = xinqing;
    }




    @JSONField(name = "target_fish")
    public void setdiaohuo(List diaohuo) {
        this.diaohuo = diaohuo;
    }

    @JSONField(name = "target_fish")
    public List getDiaohuo() {
        return diaohuo;
    }


    @JSONField(name = "bait")
    public void seterliao(String erliao) {
        this.erliao = erliao;
    }

    @JSONField(name = "bait")
    public String getErliao() {
        return erliao;
    }

    @JSONField(name = "longest_fish")
    public void setweichang(String weichang) {
        this.weichang = weichang;
    }

    @JSONField(name = "longest_fish")
    public String getWeichang() {
        return weichang;
    }

    @JSONField(name = "heaviest_fish")
    public void setweizhong(String weizhong) {
        this.weizhong = weizhong;
    }

    @JSONField(name = "heaviest_fish")
    public String getWeizhong() {
        return weizhong;
    }


    @JSONField(name = "number")
    public void setshuliang(String shuliang) {
        this.shuliang = shuliang;
    }

    @JSONField(name = "number")
    public String getShuliang() {
        return shuliang;
    }

}
