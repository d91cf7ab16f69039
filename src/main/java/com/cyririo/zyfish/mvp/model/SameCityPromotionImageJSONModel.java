/*
 * Holds up to seven promotion images read from the fixed keys "image_1" through "image_7" of one
 * JSON object, each wrapped in its own SameCityImageJSONModel field. The list body creates it from
 * its "promotion_images" member, and callers read the slots through getters named One through
 * Seven. The slots are fixed fields rather than a list, so supporting an eighth image needs a new
 * key, a new field and a new accessor pair.
 */
package com.cyririo.zyfish.mvp.model;

import java.io.Serializable;

import org.json.JSONObject;

public class SameCityPromotionImageJSONModel implements Serializable {

    /**
     * Slot for "image_1". It is null only when the whole promotion object was null, because a
     * missing key still yields a model built from null.
     */
    private SameCityImageJSONModel sameCityImageJSONModelOne;

    private SameCityImageJSONModel sameCityImageJSONModelTwo;

    private SameCityImageJSONModel sameCityImageJSONModelThree;

    private SameCityImageJSONModel sameCityImageJSONModelFour;

    private SameCityImageJSONModel sameCityImageJSONModelFive;

    private SameCityImageJSONModel sameCityImageJSONModelSix;

    private SameCityImageJSONModel sameCityImageJSONModelSeven;

    /**
     * With a null argument every slot stays null. Otherwise all seven are assigned in key order,
     * even for keys absent from the object.
     */
    public SameCityPromotionImageJSONModel(JSONObject mJSONObjectPromotionImages) {
        if (mJSONObjectPromotionImages != null) {
            // optJSONObject returns null when "image_1" is missing or is not an object, and the
            // image model receives that null directly.
            sameCityImageJSONModelOne =
                    new SameCityImageJSONModel(mJSONObjectPromotionImages
                            .optJSONObject("image_1"));

            sameCityImageJSONModelTwo =
                    new SameCityImageJSONModel(mJSONObjectPromotionImages
                            .optJSONObject("image_2"));

            sameCityImageJSONModelThree =
                    new SameCityImageJSONModel(mJSONObjectPromotionImages
                            .optJSONObject("image_3"));

            sameCityImageJSONModelFour =
                    new SameCityImageJSONModel(mJSONObjectPromotionImages
                            .optJSONObject("image_4"));

            sameCityImageJSONModelFive =
                    new SameCityImageJSONModel(mJSONObjectPromotionImages
                            .optJSONObject("image_5"));

            sameCityImageJSONModelSix =
                    new SameCityImageJSONModel(mJSONObjectPromotionImages
                            .optJSONObject("image_6"));

            // Key numbering stops at "image_7", so any "image_8" or higher key in the object is
            // never read.
            sameCityImageJSONModelSeven =
                    new SameCityImageJSONModel(mJSONObjectPromotionImages
                            .optJSONObject("image_7"));


        }
    }

    /**
     * Getters return the stored reference as it is, so a setter can replace a parsed slot or clear
     * it with null.
     */
    public SameCityImageJSONModel getSameCityImageJSONModelOne() {
        return sameCityImageJSONModelOne;
    }

    public void setSameCityImageJSONModelOne(SameCityImageJSONModel sameCityImageJSONModelOne) {
        this.sameCityImageJSONModelOne = sameCityImageJSONModelOne;
    }

    public SameCityImageJSONModel getSameCityImageJSONModelTwo() {
        return sameCityImageJSONModelTwo;
    }

    public void setSameCityImageJSONModelTwo(SameCityImageJSONModel sameCityImageJSONModelTwo) {
        this.sameCityImageJSONModelTwo = sameCityImageJSONModelTwo;
    }

    public SameCityImageJSONModel getSameCityImageJSONModelThree() {
        return sameCityImageJSONModelThree;
    }

    public void setSameCityImageJSONModelThree(SameCityImageJSONModel sameCityImageJSONModelThree) {
        this.sameCityImageJSONModelThree = sameCityImageJSONModelThree;
    }

    public SameCityImageJSONModel getSameCityImageJSONModelFour() {
        return sameCityImageJSONModelFour;
    }

    public void setSameCityImageJSONModelFour(SameCityImageJSONModel sameCityImageJSONModelFour) {
        this.sameCityImageJSONModelFour = sameCityImageJSONModelFour;
    }

    public SameCityImageJSONModel getSameCityImageJSONModelFive() {
        return sameCityImageJSONModelFive;
    }

    public void setSameCityImageJSONModelFive(SameCityImageJSONModel sameCityImageJSONModelFive) {
        this.sameCityImageJSONModelFive = sameCityImageJSONModelFive;
    }

    public SameCityImageJSONModel getSameCityImageJSONModelSix() {
        return sameCityImageJSONModelSix;
    }

    public void setSameCityImageJSONModelSix(SameCityImageJSONModel sameCityImageJSONModelSix) {
        this.sameCityImageJSONModelSix = sameCityImageJSONModelSix;
    }

    public SameCityImageJSONModel getSameCityImageJSONModelSeven() {
        return sameCityImageJSONModelSeven;
    }

    public void setSameCityImageJSONModelSeven(SameCityImageJSONModel sameCityImageJSONModelSeven) {
        this.sameCityImageJSONModelSeven = sameCityImageJSONModelSeven;
    }
}
