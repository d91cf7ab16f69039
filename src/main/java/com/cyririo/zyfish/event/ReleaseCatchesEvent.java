/*
 * Serializable holder of a catches entity, share info, a sync-share type, a share type string, a
 * two-value event kind and one boolean flag. The object fields stay null and the flag stays false
 * until their setters run, and no setter checks its value against the other fields.
 */
package com.cyririo.zyfish.event;

import com.cyririo.zyfish.domain.catches.CatcheShareInfo;
import com.cyririo.zyfish.domain.catches.CatchesEntity;
import com.cyririo.zyfish.ui.ReleaseDiaryActivity;

import java.io.Serializable;

public class ReleaseCatchesEvent implements Serializable {

    /**
     * This is the kind stored in eventEnum, and a null eventEnum means neither NEWEST nor
     * EQUIPMENT was set.
     */
    public enum CatcheEventEnum {
        NEWEST ,
        EQUIPMENT ;
    }


    /**
     * The enum comes from ReleaseDiaryActivity, so changes to it reach this event.
     */
    private ReleaseDiaryActivity.SynShareType synShareType ;

    private CatchesEntity catchesEntity ;
    /**
     * Plain string beside synShareType, and nothing here keeps the two consistent.
     */
    private String shareType ;
    private CatcheEventEnum eventEnum ;
    private CatcheShareInfo catcheShareInfo ;

    /**
     * The capitalised name makes the accessors isWXisOpen and setWXisOpen, and the value defaults
     * to false.
     */
    private boolean WXisOpen ;

    public CatchesEntity getCatchesEntity() {
        return catchesEntity;
    }

    public void setCatchesEntity(CatchesEntity catchesEntity) {
        this.catchesEntity = catchesEntity;
    }

    public ReleaseDiaryActivity.SynShareType getSynShareType() {
        return synShareType;
    }

    public void setSynShareType(ReleaseDiaryActivity.SynShareType synShareType) {
        this.synShareType = synShareType;
    }

    public CatcheShareInfo getCatcheShareInfo() {
        return catcheShareInfo;
    }

    public void setCatcheShareInfo(CatcheShareInfo catcheShareInfo) {
        this.catcheShareInfo = catcheShareInfo;
    }

    public CatcheEventEnum getEventEnum() {
        return eventEnum;
    }

    public void setEventEnum(CatcheEventEnum eventEnum) {
        this.eventEnum = eventEnum;
    }

    public String getShareType() {
        return shareType;
    }

    public void setShareType(String shareType) {
        this.shareType = shareType;
    }

    public boolean isWXisOpen() {
        return WXisOpen;
    }

    public void setWXisOpen(boolean WXisOpen) {
        this.WXisOpen = WXisOpen;
    }
}
