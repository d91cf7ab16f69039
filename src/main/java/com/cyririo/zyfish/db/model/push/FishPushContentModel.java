/*
 * Holds one content entry of a push (title, image, redirect URL) in the fishPushContent table,
 * linked to a FishPushModel row; deleting that row sets the link to null. updateWithEntity copies
 * the entity's fields and writes the row only when the entity's version string allows it.
 */
package com.cyririo.zyfish.db.model.push;

import android.text.TextUtils;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.cyririo.zyfish.application.ZYApplication;
import com.cyririo.zyfish.domain.push.FishPushContentEntity;
import com.cyririo.zyfish.utils.AppUtils;

import java.io.Serializable;

@Table(name = "fishPushContent")
public class FishPushContentModel extends Model implements Serializable {
    public static final String COLUMN_TITLE = "title";
    public static final String COLUMN_IMAGE_URL = "imageUrl";
    public static final String COLUMN_FISHPUSH = "fishPush";
    public static final String COLUMN_REDIRECTURL = "redirectUrl";

    @Column(name = "title")
    public String title;


    @Column(name = "imageUrl")
    public String imageUrl;

    @Column(name = "fishPush",onDelete = Column.ForeignKeyAction.SET_NULL)
    public FishPushModel fishPushModel;

    @Column(name = "redirectUrl")
    public String redirectUrl;


    public void updateWithEntity(FishPushContentEntity entity) {
        this.imageUrl = entity.getImageUrl();
        this.redirectUrl = entity.getRedirectUrl();
        this.title = entity.getTitle();
        String fishPushV = entity.getV();
        // An empty or null v saves unconditionally. Otherwise the installed app's version name is
        // compared with v, and the row is saved only when compareVersion returns 0 or more; in any
        // other case it is left unsaved even though its fields were set.
        if (!TextUtils.isEmpty(fishPushV)){
            String appVersion = AppUtils.getVersionName(ZYApplication.getAppContext());
            int result = AppUtils.compareVersion(appVersion,fishPushV);
            if(result > -1){
                this.save();
            }
        }else{
            this.save();
        }
    }

}
