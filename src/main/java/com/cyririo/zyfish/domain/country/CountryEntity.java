package com.cyririo.zyfish.domain.country;

import java.io.Serializable;

/**
 * One country of assets/countryCode.json, keyed there by its country code: the flag image shown
 * beside a place.
 */
public class CountryEntity implements Serializable {

    /**
     * Only the flag is held; the country code is the entry's key, not a field.
     */
    private String image;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
