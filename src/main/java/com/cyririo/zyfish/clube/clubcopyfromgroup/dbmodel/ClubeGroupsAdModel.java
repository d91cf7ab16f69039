/*
 * Caches a group's promotion entries in an ActiveAndroid table, each linked to a font row. The
 * list form of insertOrUpdate replaces a group's whole set in one transaction: it deletes the
 * group's stored entries and their fonts, then calls the single-entry insertOrUpdate for each JSON
 * model. That method finds a row by advid or creates one, then fills it through updateWithEntity.
 */
package com.cyririo.zyfish.clube.clubcopyfromgroup.dbmodel;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.cyririo.zyfish.clube.clubcopyfromgroup.jsonmodel.ClubeGroupAdBaseJSONModel;

import java.io.Serializable;
import java.util.List;

@Table(name = "clubeGroupsAdModel")
public class ClubeGroupsAdModel extends Model implements Serializable {

    public static final String COLUMN_ADVID = "advid";
    public static final String  COLUMN_TITLE = "title";
    public static final String COLUMN_URL = "url";
    public static final String COLUMN_TYPE = "type";
    public static final String COLUMN_CONTENT_URL = "contenturl";
    public static final String COLUMN_CREATED = "created";
    public static final String COLUMN_CONTENT = "content";
    public static final String COLUMN_FONT = "font";
    public static final String COLUMN_GOURP_ID = "group_id";
    public static final String COLUMN_PUBLICS = "publics";


    @Column(name = COLUMN_GOURP_ID)
    public String groupID;

    /**
     * With advid unique, SQLite replaces an existing row that has the same advid instead of
     * failing the insert.
     */
    @Column(name = COLUMN_ADVID, unique = true, onUniqueConflict = Column.ConflictAction.REPLACE)
    public String advid; //推广标识


    @Column(name = COLUMN_TITLE)
    public String title; //推广标题

    @Column(name = COLUMN_URL)
    public String url;


    @Column(name = COLUMN_TYPE)
    public int type;


    @Column(name = COLUMN_CONTENT_URL)
    public String contentUrl; //详情地址

    @Column(name = COLUMN_PUBLICS)
    public Boolean publics = Boolean.valueOf(false);

    @Column(name = COLUMN_CREATED)
    public long created;

    @Column(name = COLUMN_CONTENT)
    public String content;


    /**
     * Deleting the referenced font row sets this column to null, and changes to that row's id
     * carry over here.
     */
    @Column(name = COLUMN_FONT, onDelete = Column.ForeignKeyAction.SET_NULL, onUpdate = Column.ForeignKeyAction.CASCADE)
    public ClubeGroupsAdFontModel font;

    public static void insertOrUpdate(List<ClubeGroupAdBaseJSONModel> adBaseJSONModels, String groupID) {
        ActiveAndroid.beginTransaction();
        try {

            // A null list returns before any change; the finally block still ends the transaction,
            // without marking it successful.
            if (adBaseJSONModels == null) {
                return ;
            }
            // Example: group g1 has stored entries a1 and a2, and the list holds a2 and a3. a1 and
            // a2 and their fonts are deleted first, then a2 and a3 are created fresh, because the
            // advid lookups run after the deletes.
            List<ClubeGroupsAdModel> groupsAdModels = ClubeGroupsAdModel.groupWithGroupId(groupID);
            if (groupsAdModels != null) {
                for (ClubeGroupsAdModel groupsAdModel : groupsAdModels) {
                    if (groupsAdModel.font != null) {
                        groupsAdModel.font.delete();
                    }
                    groupsAdModel.delete();
                }
            }
            for (ClubeGroupAdBaseJSONModel jsonModel : adBaseJSONModels) {
                ClubeGroupsAdModel.insertOrUpdate(jsonModel);
            }
            // Reached only when every delete and insert returned normally; an exception skips it,
            // so endTransaction rolls all changes back.
            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }
    }

    /**
     * Returns null for a null model, otherwise the saved row.
     */
    public static  ClubeGroupsAdModel insertOrUpdate(ClubeGroupAdBaseJSONModel adBaseJSONModel) {
        ClubeGroupsAdModel adsModel = null;
        if (adBaseJSONModel != null) {
            adsModel = ClubeGroupsAdModel.groupWithAdID(adBaseJSONModel.getAdvid());
            if (adsModel == null) {
                adsModel = new ClubeGroupsAdModel();
            }
            adsModel.updateWithEntity(adBaseJSONModel);
        }
        return adsModel;
    }

    public static ClubeGroupsAdModel groupWithAdID(String adIDString) {
        ClubeGroupsAdModel groupsAdModel = new Select().from(ClubeGroupsAdModel.class)
                .where(COLUMN_ADVID + " = ?", adIDString).executeSingle();
        return groupsAdModel;
    }

    public static void deleteGroupWithAdId(String adIdString) {
        new Delete().from(ClubeGroupsAdModel.class).where(ClubeGroupsAdModel.COLUMN_ADVID + " = ?", adIdString).execute();
    }

    public static List<ClubeGroupsAdModel> groupWithGroupId(String groupID) {
        List<ClubeGroupsAdModel> groupsAdModels = new Select().from(ClubeGroupsAdModel.class)
                .where(ClubeGroupsAdModel.COLUMN_GOURP_ID + " = ?", groupID).execute();
        return groupsAdModels;
    }

    public void updateWithEntity(ClubeGroupAdBaseJSONModel adBaseJSONModel) {
        if (adBaseJSONModel == null) {
            return ;
        }

        // When called from the list form, this transaction runs nested inside the caller's.
        ActiveAndroid.beginTransaction();
        try {
            groupID = adBaseJSONModel.getGroupId();
            advid = adBaseJSONModel.getAdvid();
            content = adBaseJSONModel.getContent();
            created = adBaseJSONModel.getCreated();
            title = adBaseJSONModel.getTitle();
            type = adBaseJSONModel.getType();
            url = adBaseJSONModel.getUrl();
            contentUrl = adBaseJSONModel.getContentUrl();

            if (adBaseJSONModel.getPublics() != null) {
                publics = adBaseJSONModel.getPublics();
            }

            // When no font row is linked, a new one is created and saved; otherwise the linked row
            // is updated in place and keeps its id. In both cases the JSON model's font must be
            // non-null, because it is read directly.
            if (font == null) {
                font = ClubeGroupsAdFontModel.saveFontModel(adBaseJSONModel.getFont());
            } else {
                font.background_url = adBaseJSONModel.getFont().getBackgroudUrl();
                font.background_local = adBaseJSONModel.getFont().getBackgroudLocal();
                font.save();
            }
            // The font row is saved before this row, so its id exists for the foreign key column.
            this.save();
            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }
    }


}
