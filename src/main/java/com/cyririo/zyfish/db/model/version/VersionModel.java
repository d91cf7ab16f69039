/*
 * Keeps the app-update details from a server response as a row in the "version" table through
 * ActiveAndroid. insertWithEntity clears the table, creates a new model and passes it the first
 * version entry plus the user-level info. updateWithEntity copies those values onto the model and
 * saves it. queryVersion reads the stored rows back.
 */
package com.cyririo.zyfish.db.model.version;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.cyririo.zyfish.domain.UpdateUserUpInfoEntity;
import com.cyririo.zyfish.domain.UpdateVersionEntity;
import com.cyririo.zyfish.domain.UpdateVersionResponseJSONModel;

import java.io.Serializable;
import java.util.List;

@Table(name = "version")
public class VersionModel extends Model implements Serializable {

    public static final String COLUMN_VERISONCODE ="versionCode";
    public static final String COLUMN_DESC = "desc";
    public static final String COLUMN_CANUPDATE = "canUpdate";
    public static final String COLUMN_URL = "url";
    public static final String COLUMN_UPDATE_ALERT_IN_MESSAGE = "update_message";
    public static final String COLUMN_UPDATE_ALERT_CONTENT_IN_MESSAGE = "update_content";
    public static final String COLUMN_USER_UP_DESC  = "userUpDesc";
    public static final String COLUMN_USER_UP_CUR_LEVEL = "userUpCurLevel";
    public static final String COLUMN_USER_UP_DISPLAY = "userUpDisplay";

    @Column(name = COLUMN_VERISONCODE)
    public String versionCode;

    @Column(name = COLUMN_DESC)
    public String desc;

    @Column(name = COLUMN_CANUPDATE)
    public boolean canUpdate;

    @Column(name = COLUMN_URL)
    public String url;

    @Column(name = COLUMN_UPDATE_ALERT_IN_MESSAGE)
    public String updateMessage;

    @Column(name = COLUMN_UPDATE_ALERT_CONTENT_IN_MESSAGE)
    public String updateContent;

    @Column(name = COLUMN_USER_UP_DESC)
    public String userUpDesc;

    @Column(name = COLUMN_USER_UP_CUR_LEVEL)
    public int userUpCurLevel;

    @Column(name = COLUMN_USER_UP_DISPLAY)
    public int userUpDisplay;


    public static VersionModel insertWithEntity(UpdateVersionResponseJSONModel entity){
        // A null response, a null list or an empty list returns null before anything is deleted,
        // so the row already stored stays in place.
        if (entity == null || entity.getUpdateVersionEntities() == null || entity.getUpdateVersionEntities().size() <= 0){
            return null;
        }
        // Clearing the table first means a successful call leaves only the row it creates. Only
        // element 0 of the list is stored, and any later entries are ignored.
        deleteAllVersion();
        UpdateVersionEntity tempEntity = entity.getUpdateVersionEntities().get(0);
        UpdateUserUpInfoEntity tempUserInfo = entity.getUpdateUserUpInfoEntity();

        VersionModel tempModel = new VersionModel();

        // updateWithEntity ends by saving, so the model returned here is already persisted.
        tempModel.updateWithEntity(tempEntity,tempUserInfo);
        return tempModel;
    }

    public void updateWithEntity(UpdateVersionEntity entity,UpdateUserUpInfoEntity userInfo){
        // Each source is copied only when it is non-null. On a new model a null source leaves the
        // defaults: null strings, false and 0.
        if (entity != null){
            String desc = entity.getUpdateDesc();
            String version = entity.getVersion();
            boolean canUpdate = entity.isCanUpdate();
            this.desc = desc;
            this.versionCode = version;
            this.canUpdate = canUpdate;
            this.url = entity.getUrl();
            this.updateContent = entity.getUpdateContent();
            this.updateMessage = entity.getUpdateMessage();
        }
        if (userInfo != null){
            userUpCurLevel = userInfo.getmCurLevle();
            userUpDesc = userInfo.getmDesc();
            userUpDisplay = userInfo.getmDisplay();
        }
        // Saving runs even when both arguments are null, which writes a row with default values.
        this.save();
    }

    public static void deleteAllVersion(){
        new Delete().from(VersionModel.class).execute();
    }

    /**
     * After insertWithEntity this list normally holds a single row, so callers can read the first
     * element.
     */
    public static List<VersionModel> queryVersion(){
        return new Select().from(VersionModel.class).execute();
    }
}
