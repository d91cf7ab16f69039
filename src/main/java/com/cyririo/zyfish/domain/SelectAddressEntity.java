/*
 * Pairs an address name with a checked flag. Both are set at construction and can change later
 * through the setters.
 */
package com.cyririo.zyfish.domain;

import java.io.Serializable;

/**
 * There is no no-argument constructor, so every instance must be created with both the name and
 * the flag.
 */
public class SelectAddressEntity implements Serializable{
    private String addressName;
    private boolean isChecked;

    public SelectAddressEntity(String addressName, boolean isChecked) {
        this.addressName = addressName;
        this.isChecked = isChecked;
    }

    public String getAddressName() {
        return addressName;
    }

    public void setAddressName(String addressName) {
        this.addressName = addressName;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }
}
