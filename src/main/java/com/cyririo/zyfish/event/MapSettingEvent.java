/*
 * Holds seven separate boolean flags in a serializable object, each read and written through its
 * own getter and setter, with no checks or links between the flags.
 */
package com.cyririo.zyfish.event;

import java.io.Serializable;

public class MapSettingEvent implements Serializable {

    /**
     * Every flag starts false, the Java default for boolean fields, until its setter runs.
     */
    private boolean mapBZStatus;
    private boolean mapWXStatus;
    private boolean map3DStatus;
    private boolean mapDCStatus;
    private boolean mpaYJDStatus;
    private boolean mapGKStatus;
    private boolean isNeedNoChange;

    public boolean isMapBZStatus() {
        return mapBZStatus;
    }

    public void setMapBZStatus(boolean mapBZStatus) {
        this.mapBZStatus = mapBZStatus;
    }

    public boolean isMapWXStatus() {
        return mapWXStatus;
    }

    public void setMapWXStatus(boolean mapWXStatus) {
        this.mapWXStatus = mapWXStatus;
    }

    public boolean isMap3DStatus() {
        return map3DStatus;
    }

    public void setMap3DStatus(boolean map3DStatus) {
        this.map3DStatus = map3DStatus;
    }

    public boolean isMapDCStatus() {
        return mapDCStatus;
    }

    public void setMapDCStatus(boolean mapDCStatus) {
        this.mapDCStatus = mapDCStatus;
    }

    /**
     * Accessor names follow the field as spelled, so callers use isMpaYJDStatus and
     * setMpaYJDStatus.
     */
    public boolean isMpaYJDStatus() {
        return mpaYJDStatus;
    }

    public void setMpaYJDStatus(boolean mpaYJDStatus) {
        this.mpaYJDStatus = mpaYJDStatus;
    }

    public boolean isMapGKStatus() {
        return mapGKStatus;
    }

    public void setMapGKStatus(boolean mapGKStatus) {
        this.mapGKStatus = mapGKStatus;
    }

    /**
     * The field name already starts with is, so its accessors are isNeedNoChange and
     * setNeedNoChange.
     */
    public boolean isNeedNoChange() {
        return isNeedNoChange;
    }

    public void setNeedNoChange(boolean needNoChange) {
        isNeedNoChange = needNoChange;
    }
}
