/*
 * Describes one audio track of a theme. toMediaObject turns it into an AudioObject whose length is
 * obtained by probing the file with EnhanceVideoEditor.getMediaInfo, and returns null when that
 * probe gives zero or less.
 */
package com.rd.vecore.models.theme;

import com.rd.xpk.editor.EnhanceVideoEditor;
import com.rd.xpk.editor.modal.AudioObject;
import com.rd.xpk.editor.modal.EditParams;
import com.rd.xpk.editor.modal.MediaObject;

/**
 * 主题，音乐信息
 */
class ThemeMusicInfo {
    private String path;// 音频文件
    private int beginTime;// (int)begintime 开始时间，单位为毫秒
    private int duration;// (int) duration 时间长度，单位为毫秒

    public void setPath(String path) {
        this.path = path;
    }

    public void setBeginTime(int beginTime) {
        this.beginTime = beginTime;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    @Override
    public String toString() {
        return "ThemeMusicInfo [path=" + path + ", begintime=" + beginTime
                + ", duration=" + duration + "]";
    }

    public MediaObject toMediaObject(ThemeInfo info) {
        EditParams params = new EditParams();
        final int mediaint = EnhanceVideoEditor.getMediaInfo(path, params, null);
        if (mediaint > 0) {
            AudioObject object = new AudioObject(path, mediaint);
            // A duration of -1 plays the whole probed length: beginTime 2000 with 30000 probed
            // gives 2000..32000. A positive duration ends at beginTime plus duration, and 0 or any
            // other negative value passes 0 as the end.
            if (duration == -1) {
                object.setTimelineRange(beginTime, beginTime + mediaint);
            } else {
                object.setTimelineRange(beginTime, duration > 0 ? beginTime
                        + duration : 0);
            }

            object.setMixFactor(50);

            return object;
        }
        return null;

    }

}
