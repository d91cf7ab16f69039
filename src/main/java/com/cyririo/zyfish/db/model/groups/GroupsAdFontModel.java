/*
 * Holds an ad's background URL and local background value as a separate row, which GroupsAdModel
 * references through its font column.
 */
package com.cyririo.zyfish.db.model.groups;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.cyririo.zyfish.chat.model.GroupAdFontJSONModel;

import java.io.Serializable;

@Table(name = "groupsadfont")
public class GroupsAdFontModel extends Model implements Serializable {
    public static final String COLUMN_BACKGROUND_URL = "background_url";
    public static final String COLUMN_BACKGROUND_LOCAL = "background_local";


    @Column(name = COLUMN_BACKGROUND_URL)
    public String background_url;
    @Column(name = COLUMN_BACKGROUND_LOCAL)
    public String background_local;



    /**
     * Inserts a new row on every call and returns it, so the caller can store the reference. A
     * null fontModel throws NullPointerException, since its getters are called directly.
     */
    public static GroupsAdFontModel saveFontModel(GroupAdFontJSONModel fontModel) {
        GroupsAdFontModel fontModel1 = new GroupsAdFontModel();
        fontModel1.background_local = fontModel.getBackgroudLocal();
        fontModel1.background_url = fontModel.getBackgroudUrl();
        fontModel1.save();
        return fontModel1;
    }
}
