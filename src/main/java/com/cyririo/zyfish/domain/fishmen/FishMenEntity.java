/*
 * Maps a fisherman's public profile between fastjson and Java. Each accessor pair shares one
 * @JSONField key, so reading and writing use the same names. The numeric id and the string _id are
 * separate values. Only _id comes from the "_id" key; id has plain accessors and takes fastjson's
 * default name "id". The COLUMN_ constants are names for other code to refer to these fields by;
 * none of the methods here reads them.
 */
package com.cyririo.zyfish.domain.fishmen;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.LinkedList;

public class FishMenEntity implements Serializable {


    /**
     * Most constants here spell Java field names rather than the JSON keys in the annotations. For
     * example, COLUMN_FISHMENNAME is "fishMenName", while the JSON key is "username".
     */
    public static final String COLUMN_ID = "id";
    public static final String COLUMN_FISHMENID = "fishMenId";
    public static final String COLUMN_FISHMENNAME = "fishMenName";
    public static final String COLUMN_FISHMENADDRESS = "fishMenAddress";
    public static final String COLUMN_FISHMENAVATARURL = "fishMenAvatarUrl";
    public static final String COLUMN_FISHMENPROVINCE = "fishMenProvince";
    public static final String COLUMN_FISHMENCITY = "fishMenCity";
    public static final String COLUMN_FISHMENAREA = "fishMenArea";
    public static final String COLUMN_FISHMENNICK = "fishMenNick";
    public static final String COLUMN_FISHMENSEX = "fishMenSex";
    public static final String COLUMN_FISHMENMOBILE = "fishMenMobile";

    public static final String COLUMN_FISHMENSKILLS = "fishMenSkills";


    /**
     * A primitive int, so it is 0 until something sets it. It is unrelated to the "_id" string
     * below.
     */
    private int id;

    private String _id;

    private String fishMenName;

    private String fishMenAddress;

    private String fishMenAvatarUrl;

    private String fishMenProvince;

    private String fishMenCity;

    private String fishMenArea;

    private String fishMenNick;

    private String fishMenSex;

    private LinkedList<String> fishMenSkills;

    private String fishMenMobile;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * The leading underscore is part of the JSON key itself. The annotation is what keeps fastjson
     * from mapping this to a different property name.
     */
    @JSONField(name = "_id")
    public void set_id(String _id) {
        this._id = _id;
    }


    @JSONField(name = "_id")
    public String get_id() {
        return _id;
    }

    /**
     * The name field is read from "username", while the display nickname comes separately from
     * "nick".
     */
    @JSONField(name = "username")
    public String getFishMenName() {
        return fishMenName;
    }

    @JSONField(name = "username")
    public void setFishMenName(String fishMenName) {
        this.fishMenName = fishMenName;
    }

    @JSONField(name = "address")
    public String getFishMenAddress() {
        return fishMenAddress;
    }

    @JSONField(name = "address")
    public void setFishMenAddress(String fishMenAddress) {
        this.fishMenAddress = fishMenAddress;
    }

    /**
     * The key is spelled "avator_url", and fastjson matches it exactly. Changing the spelling here
     * would leave fishMenAvatarUrl null for responses that use this key.
     */
    @JSONField(name = "avator_url")
    public String getFishMenAvatarUrl() {
        return fishMenAvatarUrl;
    }

    @JSONField(name = "avator_url")
    public void setFishMenAvatarUrl(String fishMenAvatarUrl) {
        this.fishMenAvatarUrl = fishMenAvatarUrl;
    }

    @JSONField(name = "province")
    public String getFishMenProvince() {
        return fishMenProvince;
    }

    @JSONField(name = "province")
    public void setFishMenProvince(String fishMenProvince) {
        this.fishMenProvince = fishMenProvince;
    }

    @JSONField(name = "city")
    public String getFishMenCity() {
        return fishMenCity;
    }

    @JSONField(name = "city")
    public void setFishMenCity(String fishMenCity) {
        this.fishMenCity = fishMenCity;
    }

    @JSONField(name = "area")
    public String getFishMenArea() {
        return fishMenArea;
    }

    @JSONField(name = "area")
    public void setFishMenArea(String fishMenArea) {
        this.fishMenArea = fishMenArea;
    }

    @JSONField(name = "nick")
    public String getFishMenNick() {
        return fishMenNick;
    }

    @JSONField(name = "nick")
    public void setFishMenNick(String fishMenNick) {
        this.fishMenNick = fishMenNick;
    }

    @JSONField(name = "sex")
    public String getFishMenSex() {
        return fishMenSex;
    }

    @JSONField(name = "sex")
    public void setFishMenSex(String fishMenSex) {
        this.fishMenSex = fishMenSex;
    }

    /**
     * fastjson fills the "fishing_skill" array into the declared LinkedList type. An empty array
     * gives an empty list, and a missing key gives null.
     */
    @JSONField(name = "fishing_skill")
    public LinkedList<String> getFishMenSkills() {
        return fishMenSkills;
    }

    @JSONField(name = "fishing_skill")
    public void setFishMenSkills(LinkedList<String> fishMenSkills) {
        this.fishMenSkills = fishMenSkills;
    }

    @JSONField(name = "mobile")
    public String getFishMenMobile() {
        return fishMenMobile;
    }

    @JSONField(name = "mobile")
    public void setFishMenMobile(String fishMenMobile) {
        this.fishMenMobile = fishMenMobile;
    }

    /**
     * Every value is wrapped in quotes except the skills list, which prints through the list's own
     * toString. For id 3 and skills [a, b] the output holds id='3' and fishMenSkills=[a, b].
     * Neither _id nor fishMenMobile appears in the output.
     */
    @Override
    public String toString() {
        return "FishMenEntity{" +
                "id='" + id + '\'' +
                ", fishMenName='" + fishMenName + '\'' +
                ", fishMenAddress='" + fishMenAddress + '\'' +
                ", fishMenAvatarUrl='" + fishMenAvatarUrl + '\'' +
                ", fishMenProvince='" + fishMenProvince + '\'' +
                ", fishMenCity='" + fishMenCity + '\'' +
                ", fishMenArea='" + fishMenArea + '\'' +
                ", fishMenNick='" + fishMenNick + '\'' +
                ", fishMenSex='" + fishMenSex + '\'' +
                ", fishMenSkills=" + fishMenSkills +
                '}';
    }
}
