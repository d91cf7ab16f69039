/*
 * Holds three user upgrade values: a display value, a current level and a description. They are
 * either passed to the constructor or copied from a VersionModel by the static factory.
 */
package com.cyririo.zyfish.domain;

import com.cyririo.zyfish.db.model.version.VersionModel;

import java.io.Serializable;

public class UpdateUserUpInfoEntity implements Serializable {

    private int mDisplay;
    private int mCurLevle;
    private String mDesc;

    public UpdateUserUpInfoEntity() {}

    public UpdateUserUpInfoEntity(int mDisplay, int mCurLevle, String mDesc) {
        this.mDisplay = mDisplay;
        this.mCurLevle = mCurLevle;
        this.mDesc = mDesc;
    }

    public int getmDisplay() {
        return mDisplay;
    }

    public void setmDisplay(int mDisplay) {
        this.mDisplay = mDisplay;
    }

    public int getmCurLevle() {
        return mCurLevle;
    }

    public void setmCurLevle(int mCurLevle) {
        this.mCurLevle = mCurLevle;
    }

    public String getmDesc() {
        return mDesc;
    }

    public void setmDesc(String mDesc) {
        this.mDesc = mDesc;
    }

    /**
     * Copies userUpDisplay, userUpDesc and userUpCurLevel into a new instance through the setters.
     * versionModel must be non-null, since reading its first field throws NullPointerException on
     * null.
     */
    public static UpdateUserUpInfoEntity versionModelFromUpdateVersionEntity(VersionModel versionModel) {
        UpdateUserUpInfoEntity updateUserUpInfoEntity = new UpdateUserUpInfoEntity();
        updateUserUpInfoEntity.setmDisplay(versionModel.userUpDisplay);
        updateUserUpInfoEntity.setmDesc(versionModel.userUpDesc);
        updateUserUpInfoEntity.setmCurLevle(versionModel.userUpCurLevel);
        return updateUserUpInfoEntity;
    }
}
