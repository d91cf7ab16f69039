package com.cyririo.zyfish.domain.account;

import com.alibaba.fastjson.annotation.JSONField;
import com.cyririo.zyfish.domain.catches.LocationEntity;

import java.io.Serializable;
import java.util.List;

/**
 * Request body of a profile change: only the fields that are set are sent (nick, sex, fishing
 * age, avatar, skill tags, or the home region as gps_info).
 */
public class UpdateUserInfoEntity implements Serializable {

    private String nick;
    private String sex;
    /**
     * Fishing age is sent as a string; nothing here checks that it holds a number.
     */
    private String fishAge;
    private String avatar_url;
    /**
     * Null leaves the skill tags out, but an empty list is sent as [], which differs from leaving
     * them unchanged.
     */
    private List<String> fishingSkill;
    /**
     * An Integer, so it can stay null and be left out; an int would always send 0.
     */
    private Integer auto;
    /**
     * Country through area and location are separate keys. Each one that is set is sent, whether
     * or not the others are set.
     */
    private String country;
    private String country_code;
    private String province;
    private String city;
    private String area;
    private LocationEntity location;

    @JSONField(name = "nick")
    public String getNick() {
        return nick;
    }

    @JSONField(name = "nick")
    public void setNick(String nick) {
        this.nick = nick;
    }

    @JSONField(name = "sex")
    public String getSex() {
        return sex;
    }

    @JSONField(name = "sex")
    public void setSex(String sex) {
        this.sex = sex;
    }

    @JSONField(name = "fishAge")
    public String getFishAge() {
        return fishAge;
    }

    @JSONField(name = "fishAge")
    public void setFishAge(String fishAge) {
        this.fishAge = fishAge;
    }

    /**
     * The getter and setter names carry underscores as they stand. The wire key comes from the
     * annotation, so renaming the methods is safe only if the annotation name stays.
     */
    @JSONField(name = "avatar_url")
    public String getAvatar_url() {
        return avatar_url;
    }

    @JSONField(name = "avatar_url")
    public void setAvatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
    }

    @JSONField(name = "fishingSkill")
    public List<String> getFishingSkill() {
        return fishingSkill;
    }

    @JSONField(name = "fishingSkill")
    public void setFishingSkill(List<String> fishingSkill) {
        this.fishingSkill = fishingSkill;
    }

    @JSONField(name = "auto")
    public Integer getAuto() {
        return auto;
    }

    @JSONField(name = "auto")
    public void setAuto(Integer auto) {
        this.auto = auto;
    }

    @JSONField(name = "country")
    public String getCountry() {
        return country;
    }

    @JSONField(name = "country")
    public void setCountry(String country) {
        this.country = country;
    }

    @JSONField(name = "country_code")
    public String getCountry_code() {
        return country_code;
    }

    @JSONField(name = "country_code")
    public void setCountry_code(String country_code) {
        this.country_code = country_code;
    }

    @JSONField(name = "province")
    public String getProvince() {
        return province;
    }

    @JSONField(name = "province")
    public void setProvince(String province) {
        this.province = province;
    }

    @JSONField(name = "city")
    public String getCity() {
        return city;
    }

    @JSONField(name = "city")
    public void setCity(String city) {
        this.city = city;
    }

    @JSONField(name = "area")
    public String getArea() {
        return area;
    }

    @JSONField(name = "area")
    public void setArea(String area) {
        this.area = area;
    }

    @JSONField(name = "location")
    public LocationEntity getLocation() {
        return location;
    }

    @JSONField(name = "location")
    public void setLocation(LocationEntity location) {
        this.location = location;
    }

}
