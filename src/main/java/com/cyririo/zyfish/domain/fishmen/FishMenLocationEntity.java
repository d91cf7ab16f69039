/*
 * Holds a location as a "type" string and a "coordinates" list of doubles, both mapped by fastjson
 * under those exact keys.
 */
package com.cyririo.zyfish.domain.fishmen;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.LinkedList;

public class FishMenLocationEntity implements Serializable {

    private String fishMenType;
    /**
     * The length and order of the list are not checked. It holds whatever numbers the JSON array
     * had, and it is null when the key is missing.
     */
    private LinkedList<Double> fishMenCoordinates;

    @JSONField(name = "type")
    public String getFishMenType() {
        return fishMenType;
    }

    @JSONField(name = "type")
    public void setFishMenType(String fishMenType) {
        this.fishMenType = fishMenType;
    }

    @JSONField(name = "coordinates")
    public LinkedList<Double> getFishMenCoordinates() {
        return fishMenCoordinates;
    }

    @JSONField(name = "coordinates")
    public void setFishMenCoordinates(LinkedList<Double> fishMenCoordinates) {
        this.fishMenCoordinates = fishMenCoordinates;
    }
}
