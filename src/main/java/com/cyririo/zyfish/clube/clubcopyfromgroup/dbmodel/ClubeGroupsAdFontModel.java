/*
 * Holds a background URL and a local background value copied from a ClubeGroupAdFontJSONModel;
 * ClubeGroupsAdModel rows point to these rows through their font column.
 */
package com.cyririo.zyfish.clube.clubcopyfromgroup.dbmodel;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.cyririo.zyfish.clube.clubcopyfromgroup.jsonmodel.ClubeGroupAdFontJSONModel;

import java.io.Serializable;

@Table(name = "clubeGroupsAdFontModel")
public class ClubeGroupsAdFontModel extends Model implements Serializable{



    public static final String COLUMN_BACKGROUND_URL = "background_url";
    public static final String COLUMN_BACKGROUND_LOCAL = "background_local";

    @Column(name = COLUMN_BACKGROUND_URL)
    public String background_url;

    @Column(name = COLUMN_BACKGROUND_LOCAL)
    public String background_local;

    public ClubeGroupsAdFontModel() {
        super();
    }

    /**
     * Saves a new row on each call and returns it with its id set, so a caller can store it as a
     * reference; the argument must not be null.
     */
    public static ClubeGroupsAdFontModel saveFontModel(ClubeGroupAdFontJSONModel fontJSONModel) {
        ClubeGroupsAdFontModel fontModel = new ClubeGroupsAdFontModel();
        fontModel.background_local = fontJSONModel.getBackgroudLocal();
        fontModel.background_url = fontJSONModel.getBackgroudUrl();
        fontModel.save();
        return fontModel;
    }
}
