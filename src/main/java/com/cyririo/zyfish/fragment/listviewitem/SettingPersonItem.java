/*
 * Serializable holder for a single settings entry name, with a plain getter and setter.
 */
package com.cyririo.zyfish.fragment.listviewitem;

import java.io.Serializable;

public class SettingPersonItem implements Serializable {

    private String setttingInfoName;

    public String getSetttingInfoName() {
        return setttingInfoName;
    }

    public void setSetttingInfoName(String setttingInfoName) {
        this.setttingInfoName = setttingInfoName;
    }
}
