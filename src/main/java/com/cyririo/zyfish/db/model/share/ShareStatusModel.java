/*
 * Records, per logged-in user and share type, when that user last shared, in the shareStatus
 * table. insertWithEntity creates the record on the first share and later moves its time forward
 * only once more than shareInterval seconds have passed. queryShareModleWithIntervalTime returns
 * the record only while it is still inside that window. Both identify the user by
 * LoginUserModel.getCurrentUserName().
 */
package com.cyririo.zyfish.db.model.share;

import android.text.TextUtils;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;
import com.cyririo.zyfish.db.model.LoginUserModel;

import java.io.Serializable;
import java.util.Date;

@Table(name="shareStatus")
public class ShareStatusModel extends Model implements Serializable {
    public static final String COLUMN_MODIFIED="modified";
    public static final String COLUMN_SHARE_TYPE="shareType";
    public static final String COLUMN_BELONGTOUSER="belongToUsername";

    public static final String SHARE_TYPE_ACTIVITY="ACTIVITY";
    public static final String SHARE_TYPE_EQUIPMENT="EQUIPMENT";
    public static final String SHARE_TYPE_HARVESTPHOTO="HARVESTPHOTO";
    public static final String SHARE_TYPE_HARVESTSIGHT="HARVESTSIGHT";

    /**
     * Window length in seconds: 604800 is 7 × 24 × 3600, one week.
     */
    public static final long shareInterval=604800;

    /**
     * Stored in the modified column as milliseconds since the epoch.
     */
    @Column(name = COLUMN_MODIFIED)
    public long createTime;

    @Column(name = COLUMN_SHARE_TYPE)
    public String shareType;

    @Column(name = COLUMN_BELONGTOUSER)
    public String belongToUsername;


    public static void insertWithEntity(String shareType ) {
        String userName = LoginUserModel.getCurrentUserName();
        // An empty share type writes nothing.
        if(!TextUtils.isEmpty(shareType)){
            // With no current user name the lookup returns null, so a new row is saved on each
            // call.
            ShareStatusModel shareStatusModel = queryShareModle(shareType);
            if (shareStatusModel == null){
                shareStatusModel = new ShareStatusModel();
                shareStatusModel.belongToUsername = userName;
                shareStatusModel.createTime = new Date().getTime();
                shareStatusModel.shareType = shareType;
                shareStatusModel.save();
            }else{
                long shareTime = shareStatusModel.createTime;
                long currentTimer = new Date().getTime();
                // The long division already drops the fraction, so this is whole seconds since the
                // stored time.
                double shareIntevalTimer = Math.floor((currentTimer - shareTime)/1000);
                // Time is reset only after more than a week: a share 8 days ago (691200 s) moves
                // createTime to now, while one 3 days ago (259200 s) keeps the old time.
                if(shareIntevalTimer > ShareStatusModel.shareInterval){
                    shareStatusModel.createTime = currentTimer;
                    shareStatusModel.save();
                }
            }
        }
    }

    private static ShareStatusModel queryShareModle(String shareType) {
        String userName = LoginUserModel.getCurrentUserName();
        ShareStatusModel shareStatusModel = null;
        if (!TextUtils.isEmpty(userName)){
            shareStatusModel = new Select().from(ShareStatusModel.class).where(COLUMN_BELONGTOUSER + " =? and " + COLUMN_SHARE_TYPE + " = ?", userName,shareType).executeSingle();
        }
        return shareStatusModel;
    }

    /**
     * Returns null when there is no user name, no row, or the last share is more than
     * shareInterval seconds old; exactly 604800 s still returns the row.
     */
    public static ShareStatusModel queryShareModleWithIntervalTime(String shareType){
        String userName = LoginUserModel.getCurrentUserName();
        ShareStatusModel shareStatusModel = null;
        if (!TextUtils.isEmpty(userName)) {
            shareStatusModel = new Select().from(ShareStatusModel.class).where(COLUMN_BELONGTOUSER + " =? and " + COLUMN_SHARE_TYPE + " = ?", userName,shareType).executeSingle();
            if(shareStatusModel != null){
                long shareTime = shareStatusModel.createTime;
                long currentTimer = new Date().getTime();
                double shareIntevalTimer = Math.floor((currentTimer - shareTime)/1000);
                if(shareIntevalTimer > ShareStatusModel.shareInterval){
                    shareStatusModel = null;
                }
            }
        }
        return shareStatusModel;

    }
}
