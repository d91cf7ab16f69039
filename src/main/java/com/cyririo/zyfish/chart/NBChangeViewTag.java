/*
 * Wraps a ChangeEnum value in a Serializable object that NBChangeView attaches as each column's
 * tag and compares when choosing the highlighted column.
 */
package com.cyririo.zyfish.chart;

import java.io.Serializable;

/**
 * 切换参数的tag
 */

public class NBChangeViewTag implements Serializable {
    public enum ChangeEnum {
        ENUMTIDE, ENUMWAVEHEIGTH, ENUMPRESSURE, ENUMWEATHER, ENUMWIND, ENUMWATER, ENUMNOCHECK, ENUMHUMIDITY, ENUMNEWPRESSURE,ENUMQW
    }


    public ChangeEnum changeEnum;

    public NBChangeViewTag(ChangeEnum changeEnum) {
        this.changeEnum = changeEnum;
    }


    public ChangeEnum getChangeEnum() {
        return changeEnum;
    }

    public void setChangeEnum(ChangeEnum changeEnum) {
        this.changeEnum = changeEnum;
    }
}
