/*
 * Wraps one row of the pinned club list: its view-type code, the text for header or NULLVIEW rows,
 * and, for club rows, the entity.
 */
package com.cyririo.zyfish.clube.adapter;

import java.io.Serializable;

public class ClubeGangPinnedSectionItem<T> implements Serializable
{
    // ItemViewType
    public final static int ITEM = 0;
    public final static int SECTION = 1;
    public final static int NULLVIEW = 2;

    /**
     * Left null by the two-argument constructor used for rows without an entity.
     */
    public T entitie = null;
    public final int type;
    public final String sectionText;

    public ClubeGangPinnedSectionItem(int type, String sectionText)
    {
        this.type = type;
        this.sectionText = sectionText;
    }

    public ClubeGangPinnedSectionItem(T t, int type, String sectionText)
    {
        this.entitie = t;
        this.type = type;
        this.sectionText = sectionText;
    }
}
