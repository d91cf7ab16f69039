/*
 * One row of the pinned group list: a fixed view type and label plus an optional payload. The type
 * constants match the view types read by GangPinnedSectionAdapter, and type 3 has no constant.
 */
package com.cyririo.zyfish.fragment.adapter;

import java.io.Serializable;

public class GangPinnedSectionItem<T> implements Serializable {
    public final int type;
    public static final int ITEM = 0;
    public static final int SECTION = 1;
    public static final int NULLVIEW = 2;
    public static final int HOTITEM = 4;

    /**
     * The payload is left null by the two-argument constructor, which header and empty rows can
     * use.
     */
    public T entitie;
    public final String sectionText;

    public GangPinnedSectionItem(int type, String text) {
        this.type = type;
        this.sectionText = text;
    }

    public GangPinnedSectionItem(T entitie, int type, String text) {
        this.entitie = entitie;
        this.type = type;
        this.sectionText = text;
    }
}
