/*
 * Holds one theme video or image entry and turns its source path into an ImageObject spanning
 * beginTime to beginTime plus duration. ThemeInfo reads the top flag to give these objects
 * negative sort weights.
 */
package com.rd.vecore.models.theme;

import com.rd.xpk.editor.EnhanceVideoEditor;
import com.rd.xpk.editor.modal.ImageObject;
import com.rd.xpk.editor.modal.MediaObject;

/**
 * 
 * 主题Video信息
 * 
 * */
class ThemeVideoInfo {
    private String src;// (string) src 图片路径
    private int beginTime;// (int)begintime 开始时间，单位为毫秒
    private int duration;// (int) duration 时间长度，单位为毫秒
    private String music;// (string)music 音乐
    private boolean top;

    public boolean isTop() {
        return this.top;
    }

    public void setTop(boolean top) {
        this.top = top;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public void setBeginTime(int beginTime) {
        this.beginTime = beginTime;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }


    public void setMusic(String music) {
        this.music = music;
    }

    @Override
    public String toString() {
        return "ThemeVideoInfo [src=" + src + ", begintime=" + beginTime
                + ", duration=" + duration + ", music=" + music
                + "]";
    }

    public MediaObject toMediaObject() {
        // The cast requires createMediaObject to return an ImageObject for this source; any other
        // type throws ClassCastException.
        ImageObject object = (ImageObject) EnhanceVideoEditor.createMediaObject(this.src);
        object.setFilterDisable(true);
        object.setLayoutMode(2);
        // beginTime 1000 with duration 3000 gives the range 1000..4000.
        object.setTimeRange(beginTime, beginTime + duration);

        return object;
    }

}
