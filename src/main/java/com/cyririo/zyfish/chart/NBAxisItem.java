/*
 * Holds one axis label: a title string paired with its float value.
 */
package com.cyririo.zyfish.chart;

public class NBAxisItem {

    public NBAxisItem(String title, float value) {
        this.title = title;
        this.value = value;
    }

    String title;
    float value;
}
