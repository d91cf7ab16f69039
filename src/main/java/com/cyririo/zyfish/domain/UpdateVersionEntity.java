/*
 * Holds one app-update record: whether an update is available, its download URL, a version string,
 * a force flag and three text fields for description, content and message. Instances come from the
 * all-argument constructor, which the update response parser calls once per JSON entry, or from
 * the static converter that copies fields out of a stored VersionModel.
 */
package com.cyririo.zyfish.domain;

import com.cyririo.zyfish.db.model.version.VersionModel;

import java.io.Serializable;

public class UpdateVersionEntity implements Serializable {

    private boolean canUpdate;

    private String url;

    private String version;

    private boolean force;

    private String updateDesc;


    private String updateContent;

    private String updateMessage;

    public UpdateVersionEntity() {

    }


    /**
     * Assignment order differs from parameter order, but each parameter still lands in its own
     * field. Callers must pass arguments in the declared order, because the three trailing String
     * parameters share a type and a swap would still compile.
     */
    public UpdateVersionEntity(boolean canUpdate, String url, String version, boolean force, String updateDesc, String updateContent, String updateMessage) {
        this.canUpdate = canUpdate;
        this.updateContent = updateContent;
        this.updateMessage = updateMessage;
        this.url = url;
        this.version = version;
        this.force = force;
        this.updateDesc = updateDesc;
    }

    public boolean isCanUpdate() {
        return canUpdate;
    }

    public void setCanUpdate(boolean canUpdate) {
        this.canUpdate = canUpdate;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public boolean isForce() {
        return force;
    }

    public void setForce(boolean force) {
        this.force = force;
    }

    public String getUpdateDesc() {
        return updateDesc;
    }

    public void setUpdateDesc(String updateDesc) {
        this.updateDesc = updateDesc;
    }

    public String getUpdateContent() {
        return updateContent;
    }

    public void setUpdateContent(String updateContent) {
        this.updateContent = updateContent;
    }

    public String getUpdateMessage() {
        return updateMessage;
    }

    public void setUpdateMessage(String updateMessage) {
        this.updateMessage = updateMessage;
    }


    /**
     * 版本Model类转换到UpdateVersionEntity
     *
     * @param versionModel 版本Model
     * @return
     */
    public static UpdateVersionEntity versionModelFromUpdateVersionEntity(VersionModel versionModel) {
        // Copies six of the model's fields, mapping desc to updateDesc and versionCode to version.
        // force is not copied, so the result keeps its default of false. A null versionModel
        // throws NullPointerException at the first field read.
        UpdateVersionEntity updateVersionEntity = new UpdateVersionEntity();
        updateVersionEntity.setCanUpdate(versionModel.canUpdate);
        updateVersionEntity.setUpdateDesc(versionModel.desc);
        updateVersionEntity.setVersion(versionModel.versionCode);
        updateVersionEntity.setUrl(versionModel.url);
        updateVersionEntity.setUpdateContent(versionModel.updateContent);
        updateVersionEntity.setUpdateMessage(versionModel.updateMessage);
        return updateVersionEntity;

    }

}
