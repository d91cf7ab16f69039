// Stand-in for the RD video SDK's com.rd.veuisdk.manager.EditObject (not served): one media file for
// the editor, with the trimmed range and crop the trimmer gave.
package com.rd.veuisdk.manager;

import android.graphics.RectF;

public class EditObject {

    private final String mediaPath;
    private RectF cropRect;
    private int startTime;
    private int endTime;

    public EditObject(String mediaPath) {
        this.mediaPath = mediaPath;
    }

    public String getMediaPath() {
        return mediaPath;
    }

    public void setCropRect(RectF cropRect) {
        this.cropRect = cropRect;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }
}
