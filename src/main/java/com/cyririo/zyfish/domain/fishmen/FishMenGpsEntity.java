/*
 * Holds the place data attached to a fisherman: province, city, area and address under the same
 * keys FishMenEntity uses. It also has a location object and a link to a FishMenDetailEntity. Only
 * the four place strings carry @JSONField. The id, location and detail accessors are plain, so
 * fastjson uses names derived from the getters for them. FishMenDetailEntity holds one of these
 * under "gps_info", so the two types can refer to each other.
 */
package com.cyririo.zyfish.domain.fishmen;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class FishMenGpsEntity implements Serializable {


    /**
     * Like the other COLUMN_ constants, these spell Java property names rather than JSON keys.
     */
    public static final String COLUMN_FISHMENLOCATIONENTITY = "fishMenLocationEntity";
    public static final String COLUMN_FISHMENPROVINCE = "fishMenProvince";
    public static final String COLUMN_FISHMENCITY = "fishMenCity";
    public static final String COLUMN_FISHMENAREA = "fishMenArea";
    public static final String COLUMN_FISHMENADDRESS = "fishMenAddress";
    public static final String COLUMN_FISHGPSFOREIGN = "fishGpsForeign";

    private int id;

    private FishMenLocationEntity fishMenLocationEntity;

    private String fishMenProvince;

    private String fishMenCity;

    private String fishMenArea;

    private String fishMenAddress;


    /**
     * A link back to the owning detail record. Parsing a detail's "gps_info" does not fill it, so
     * it stays null unless something sets it.
     */
    private FishMenDetailEntity fishMenDetailEntity;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public FishMenDetailEntity getFishMenDetailEntity() {
        return fishMenDetailEntity;
    }

    public void setFishMenDetailEntity(FishMenDetailEntity fishMenDetailEntity) {
        this.fishMenDetailEntity = fishMenDetailEntity;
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

    @JSONField(name = "address")
    public String getFishMenAddress() {
        return fishMenAddress;
    }

    @JSONField(name = "address")
    public void setFishMenAddress(String fishMenAddress) {
        this.fishMenAddress = fishMenAddress;
    }

    /**
     * With no annotation, fastjson maps this pair to the key "fishMenLocationEntity", not to
     * "location" as in FishMenDetailEntity.
     */
    public FishMenLocationEntity getFishMenLocationEntity() {
        return fishMenLocationEntity;
    }

    public void setFishMenLocationEntity(FishMenLocationEntity fishMenLocationEntity) {
        this.fishMenLocationEntity = fishMenLocationEntity;
    }
}
