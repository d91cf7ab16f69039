/*
 * Persists a group's ad entries from JSON models, one row per advid, each linked to its own font
 * row. The list form of insertOrUpdate deletes every stored ad of the group along with its font
 * row. It then passes each incoming ad to the single-item insertOrUpdate, which finds the row by
 * advid and fills it through updateWithEntity. All of this runs inside one transaction.
 */
package com.cyririo.zyfish.db.model.groups;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.cyririo.zyfish.chat.model.GroupAdBaseJSONModel;

import java.io.Serializable;
import java.util.List;

@Table(name = "groupsad")
public class GroupsAdModel extends Model implements Serializable {
    public static final String COLUMN_ADVID = "advid";
    public static final String COLUMN_PUBLICS = "publics";
    public static  final String COLUMN_CONTENT_URL = "contenturl";
    public static final String COLUMN_GOURP_ID = "group_id";
    public static final String COLUMN_CONTENT = "content";
    public static final String COLUMN_CREATED = "created";
    public static final String COLUMN_TITLE = "title";
    public static final String COLUMN_URL = "url";
    public static final String COLUMN_TYPE = "type";
    public static final String COLUMN_FONT = "font";

    @Column(name = COLUMN_PUBLICS)
    public Boolean publics = false;
    @Column(name = COLUMN_CONTENT_URL)
    public String contentUrl;
    /**
     * advid is unique, so an insert with an advid that already exists replaces the existing row
     * instead of failing.
     */
    @Column(name = COLUMN_ADVID, unique = true, onUniqueConflict = Column.ConflictAction.REPLACE)
    public String advid;
    @Column(name = COLUMN_CONTENT)
    public String content;
    @Column(name = COLUMN_CREATED)
    public long created;
    @Column(name = COLUMN_TITLE)
    public String title;
    @Column(name = COLUMN_URL)
    public String url;
    @Column(name = COLUMN_TYPE)
    public int type;
    /**
     * Stored as a reference to a GroupsAdFontModel row, and deleting that font row sets this
     * column to null.
     */
    @Column(name = COLUMN_FONT, onUpdate = Column.ForeignKeyAction.CASCADE, onDelete = Column.ForeignKeyAction.SET_NULL)
    public GroupsAdFontModel font;
    @Column(name = COLUMN_GOURP_ID)
    public String groupID;

    /**
     * 保存群相关的动态ad。
     *
     * @param adModels
     */
    public static void insertOrUpdate(List<GroupAdBaseJSONModel> adModels,String groupId) {
        ActiveAndroid.beginTransaction();
        try {
            // A null list leaves the stored ads untouched. An empty list deletes every ad of the
            // group and inserts nothing.
            if (adModels != null) {
                List<GroupsAdModel> groupOld = groupWithGroupId(groupId);
                if (groupOld != null) {
                    for (GroupsAdModel adModel : groupOld) {
                        // Each ad is given its own font row by updateWithEntity, so that row is
                        // deleted together with its ad.
                        if(adModel.font != null)
                            adModel.font.delete();
                        adModel.delete();
                    }
                }

                for (GroupAdBaseJSONModel adModel : adModels) {
                    insertOrUpdate(adModel);
                }
            }
            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }
    }


    /**
     * 保存一条群动态ad信息。
     *
     * @param ad
     * @return
     */
    public static GroupsAdModel insertOrUpdate(GroupAdBaseJSONModel ad) {
        GroupsAdModel adModel = null;
        if (ad != null) {
            // Looking up by advid makes this an upsert: an existing row is refreshed, and
            // otherwise a new one is created. A null ad returns null.
            adModel = groupWithAdID(ad.getAdvid());
            if (adModel == null) {
                adModel = new GroupsAdModel();
            }
            adModel.updateWithEntity(ad);
        }
        return adModel;
    }

    public static GroupsAdModel groupWithAdID(String adID) {
        return new Select().from(GroupsAdModel.class).where("advid = ?", adID).executeSingle();
    }

    public static void deleteGroupWithAdId(String adId){
        new Delete().from(GroupsAdModel.class).where("advid = ?" , adId).execute();
    }

    /**
     * 根据群Id，获取该群的所有动态信息。
     * @param groupID
     * @return
     */
    public static List<GroupsAdModel> groupWithGroupId(String groupID){
        return new Select().from(GroupsAdModel.class).where("group_id = ?",groupID).execute();
    }

    public void updateWithEntity(GroupAdBaseJSONModel entity) {
        if (entity != null) {
            // The font row and this row are written in one transaction. When this runs inside the
            // list insertOrUpdate, the outer transaction decides the final commit.
            ActiveAndroid.beginTransaction();
            try {
                groupID = entity.getGroupId();
                advid = entity.getAdvid();
                content = entity.getContent();
                created = entity.getCreated();
                title = entity.getTitle();
                type = entity.getType();
                url = entity.getUrl();
                contentUrl = entity.getContentUrl();
                // When the entity leaves publics null, the previous value is kept, which is false
                // on a new row.
                if(entity.getPublics() != null)
                    publics = entity.getPublics();
                // A font row is created only when this ad has none, and otherwise the existing row
                // is updated in place. Both branches require entity.getFont() to be non-null.
                if (font == null) {
                    font = GroupsAdFontModel.saveFontModel(entity.getFont());
                }else{
                    font.background_url = entity.getFont().getBackgroudUrl();
                    font.background_local = entity.getFont().getBackgroudLocal();
                    font.save();
                }

                // The font is saved before this row so that its id exists when the reference
                // column is written.
                save();
                ActiveAndroid.setTransactionSuccessful();
            } finally {
                ActiveAndroid.endTransaction();
            }
        }
    }
}
