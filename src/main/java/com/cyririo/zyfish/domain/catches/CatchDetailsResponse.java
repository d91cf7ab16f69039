/*
 * Response form of a catch record that uses the same keys as CatchDetails, except that
 * "target_fish" is a single string rather than a list. It adds "fishingSkill_input" and a nested
 * LocationEntity under "fishing_location". Fastjson builds it through the no-arg constructor and
 * fills it through the annotated setters, while the long constructor sets every field except
 * fishingSkill_input in one call. Sizes, count and coordinates remain strings.
 */
package com.cyririo.zyfish.domain.catches;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class CatchDetailsResponse implements Serializable {

    /**
     * A primitive like xinqing below, so both default to 0 when the JSON lacks their keys.
     */
    private int displaytype;
    private int xinqing;
    private String water;
    /**
     * The only field the full constructor does not set. It stays null unless setFishingSkill_input
     * is called or the JSON contains "fishingSkill_input".
     */
    private String fishingSkill_input;


    /**
     * This is a String here but a List in CatchDetails, even though both classes use the same
     * "target_fish" key. Code moving values between the two classes therefore has to convert this
     * one.
     */
    private String diaohuo;
    private String erliao;
    private String weizhong;
    private String weichang;
    private String shuliang;
    private String lat;
    private String lon;
    /**
     * Nested object under "fishing_location". The constructor stores the reference it is given, so
     * later changes made to that LocationEntity are visible here too.
     */
    private LocationEntity locationEntity;

    public CatchDetailsResponse() {}



    /**
     * This constructor has the same ordering trap as CatchDetails: weichang comes before weizhong,
     * and lon before lat. Seven arguments share the String type, so a swap compiles silently.
     */
    public CatchDetailsResponse(String diaohuo, String erliao, String weichang, String weizhong , String shuliang , String water, String lon, String lat, int xinqing, int displaytype, LocationEntity locationEntity) {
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
        this.locationEntity = locationEntity;
    }

    @JSONField(name = "fishingSkill_input")
    public String getFishingSkill_input() {
        return fishingSkill_input;
    }

    @JSONField(name = "fishingSkill_input")
    public void setFishingSkill_input(String fishingSkill_input) {
        this.fishingSkill_input = fishingSkill_input;
    }

    /**
     * The getter and setter share "fishing_location", so a JSON round trip keeps the nested
     * location under one key.
     */
    @JSONField(name = "fishing_location")
    public LocationEntity getLocationEntity() {
        return locationEntity;
    }

    @JSONField(name = "fishing_location")
    public void setLocationEntity(LocationEntity locationEntity) {
        this.locationEntity = locationEntity;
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
    public void setdiaohuo(String diaohuo) {
        this.diaohuo = diaohuo;
    }

    @JSONField(name = "target_fish")
    public String getDiaohuo() {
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
