/*
 * Extends the basic fisherman record with a mobile-open flag, the sco value, follower and
 * following counts, and nested gps_info and location objects, all mapped by fastjson through
 * snake_case keys. The inherited fields and keys come from FishMenEntity.
 */
package com.cyririo.zyfish.domain.fishmen;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class FishMenDetailEntity extends FishMenEntity implements Serializable {

    /**
     * These constants spell the Java field names, not the JSON keys. For example,
     * COLUMN_FISHMENFOLLOWEDNUM is "fishMenFollowedNum", while the JSON key is "followed_num".
     */
    public static final String COLUMN_FISHMENMOBILEISOPEN = "fishMenMobileIsOpen";
    public static final String COLUMN_FISHMENSCO = "fishMenSco";
    public static final String COLUMN_FISHMENFOLLOWEDNUM = "fishMenFollowedNum";
    public static final String COLUMN_FISHMENFOLLOWINGNUM = "fishMenFollowingNum";

    /**
     * A primitive boolean, so a response without "mobile_open" reads as false rather than unknown.
     */
    private boolean fishMenMobileIsOpen;

    private String fishMenSco;

    /**
     * Both counts are kept as strings. Arithmetic or sorting on them needs parsing, and a missing
     * key leaves null.
     */
    private String fishMenFollowedNum;

    private String fishMenFollowingNum;

    /**
     * fastjson parses the "gps_info" object into this FishMenGpsEntity. That type can point back
     * to a FishMenDetailEntity, but no code here sets that link.
     */
    private FishMenGpsEntity mFishMenGpsEntity;

    private FishMenLocationEntity mFishMenLocationEntity;

    @JSONField(name = "mobile_open")
    public boolean isFishMenMobileIsOpen() {
        return fishMenMobileIsOpen;
    }

    @JSONField(name = "mobile_open")
    public void setFishMenMobileIsOpen(boolean fishMenMobileIsOpen) {
        this.fishMenMobileIsOpen = fishMenMobileIsOpen;
    }

    @JSONField(name = "sco")
    public String getFishMenSco() {
        return fishMenSco;
    }

    @JSONField(name = "sco")
    public void setFishMenSco(String fishMenSco) {
        this.fishMenSco = fishMenSco;
    }

    @JSONField(name = "followed_num")
    public String getFishMenFollowedNum() {
        return fishMenFollowedNum;
    }

    @JSONField(name = "followed_num")
    public void setFishMenFollowedNum(String fishMenFollowedNum) {
        this.fishMenFollowedNum = fishMenFollowedNum;
    }

    @JSONField(name = "following_num")
    public String getFishMenFollowingNum() {
        return fishMenFollowingNum;
    }

    @JSONField(name = "following_num")
    public void setFishMenFollowingNum(String fishMenFollowingNum) {
        this.fishMenFollowingNum = fishMenFollowingNum;
    }

    /**
     * Without the annotation fastjson would derive the key from the getter name, which starts with
     * "getm". The "gps_info" name is what ties this accessor to the response.
     */
    @JSONField(name = "gps_info")
    public FishMenGpsEntity getmFishMenGpsEntity() {
        return mFishMenGpsEntity;
    }

    @JSONField(name = "gps_info")
    public void setmFishMenGpsEntity(FishMenGpsEntity mFishMenGpsEntity) {
        this.mFishMenGpsEntity = mFishMenGpsEntity;
    }

    @JSONField(name = "location")
    public FishMenLocationEntity getmFishMenLocationEntity() {
        return mFishMenLocationEntity;
    }

    @JSONField(name = "location")
    public void setmFishMenLocationEntity(FishMenLocationEntity mFishMenLocationEntity) {
        this.mFishMenLocationEntity = mFishMenLocationEntity;
    }

}
