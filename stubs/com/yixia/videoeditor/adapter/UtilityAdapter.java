// Stand-in for the Yixia SDK's com.yixia.videoeditor.adapter.UtilityAdapter (not served): the native
// filter parser. The stand-in recorder applies no filters, so there is nothing to start or free.
package com.yixia.videoeditor.adapter;

public class UtilityAdapter {

    public static void initFilterParser() {
    }

    public static void freeFilterParser() {
    }
}
