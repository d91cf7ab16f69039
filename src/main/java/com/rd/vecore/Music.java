/*
 * Describes one audio track to be mixed into a video: its file path, the trim window within the
 * file, where it sits on the video timeline, its mix level, its fades and its sound effect, all
 * kept in seconds. When an AudioObject is attached through setAudioObject, the filter, mix-factor
 * and fade setters also push their values to it, and getMixFactor reads back from it. Other
 * setters only store their values here. The object can be sent through a Parcel: writeToParcel and
 * the Parcel constructor must keep the same field order, and the attached AudioObject is not part
 * of that data.
 */
package com.rd.vecore;

import android.os.Parcel;
import android.os.Parcelable;

import com.rd.xpk.editor.EnhanceVideoEditor;
import com.rd.xpk.editor.modal.AudioFilterType;
import com.rd.xpk.editor.modal.AudioObject;

/**
 * 音乐
 */
public class Music implements Parcelable {
    /**
     * Optional engine-side object. While it is null, every setter only updates the fields below.
     */
    private AudioObject audioObject;

    //从原生媒体获取的参数====================
    /**
     * 本地音频路径
     */
    private String musicPath;

    /**
     * 音乐本身时长，单位：秒
     */
    private float intrinsicDuration;
    //=======================================

    /**
     * 音乐裁剪起点，单位：秒
     */
    private float trimStart = 0;

    /**
     * 音乐裁剪终点，单位：秒
     */
    private float trimEnd = 0;

    /**
     * 音乐添加到视频中起始点，单位：秒
     */
    private float timelineStart = 0;

    /**
     * 音乐添加到视频中结束点,单位：秒
     */
    private float timelineEnd = 0;
    /**
     * 音乐混音百分比
     */
    private int mixFactor = 50;
    /**
     * Only stored and parcelled here. setSpeed does not pass it on to the attached audio object.
     */
    private float speed = 0;
    //音乐淡入淡出时间===========
    /**
     * 音乐淡入时间，单位：秒
     */
    private float fadeIn = 0;
    /**
     * 音乐淡出时间，单位：秒
     */
    private float fadeOut = 0;
    /**
     * 音乐效果类型
     */
    private AudioFilterType audioFilterType = AudioFilterType.AUDIO_FILTER_NORMAL;

    //==============================

    protected Music(Parcel in) {
        // Reads must follow the exact order used in writeToParcel. Any change to one side must be
        // made to the other, or every later field is read from the wrong bytes.
        musicPath = in.readString();
        trimStart = in.readFloat();
        trimEnd = in.readFloat();
        timelineStart = in.readFloat();
        timelineEnd = in.readFloat();
        mixFactor = in.readInt();
        speed = in.readFloat();

        fadeIn = in.readFloat();
        fadeOut = in.readFloat();
        intrinsicDuration = in.readFloat();
        int type = in.readInt();
        // The value -1 stands for a null filter type, matching the ordinal written in
        // writeToParcel. Any other value is turned back into an enum constant through
        // AudioFilterType.valueOf.
        audioFilterType = type == -1 ? null : AudioFilterType.valueOf(type);
    }

    /**
     * 根据本地音频路径创建音乐
     *
     * @param path 本地音频路径
     */
    Music(String path) {
        // The media-info result is divided by 1000 to store seconds, so it is treated as
        // milliseconds. For example, 183500 becomes 183.5 seconds.
        intrinsicDuration = EnhanceVideoEditor.getMediaInfo(path, null, null) / 1000f;
        musicPath = path;
    }

    /**
     * Later calls to setAudioFilterType, setMixFactor and setFadeInOut are forwarded to this
     * object. Values set before the attach are not replayed onto it.
     */
    void setAudioObject(AudioObject audioObject) {
        this.audioObject = audioObject;
    }


    float getFadeIn() {
        return fadeIn;
    }

    float getFadeOut() {
        return fadeOut;
    }

    /**
     * 获取效果
     *
     * @return
     */
    public AudioFilterType getAudioFilterType() {
        return audioFilterType;
    }

    /**
     * 设置效果
     *
     * @param audioFilterType
     * @return
     */
    public Music setAudioFilterType(AudioFilterType audioFilterType) {
        // The local field is set even when no audio object is attached, so the value is still
        // written to a Parcel.
        this.audioFilterType = audioFilterType;
        if (audioObject != null)
            audioObject.setAudioFilterType(audioFilterType);
        return this;
    }


    /**
     * 设置音频裁剪
     *
     * @param trimStart 开始裁剪位置，单位：秒
     * @param trimEnd   结束裁剪位置，单位：秒
     */
    public void setTimeRange(float trimStart, float trimEnd) {
        // Stored as given, with no check that start is below end. getDuration ignores the trim
        // when the range is not valid.
        this.trimStart = trimStart;
        this.trimEnd = trimEnd;
    }

    /**
     * 获取裁剪开始时间
     *
     * @return
     */
    public float getTrimStart() {
        return trimStart;
    }

    /**
     * 获取裁剪结束时间
     *
     * @return
     */
    public float getTrimEnd() {
        return trimEnd;
    }

    /**
     * 設置混音比率
     *
     * @param mixFactor 0~100
     */
    public void setMixFactor(int mixFactor) {
        this.mixFactor = mixFactor;
        if (audioObject != null)
            audioObject.setMixFactor(mixFactor);
    }

    /**
     * 取得混音比率
     *
     * @return
     */
    public int getMixFactor() {
        // An attached audio object is the source of truth. Without one, the locally stored value
        // is returned.
        return audioObject != null ? audioObject.getMixFactor() : mixFactor;
    }


    /**
     * 设置音频位置，非必须
     *
     * @param timelineStart 开始插入视频位置
     * @param timeEnd       结束位置
     */
    public void setTimelineRange(float timelineStart, float timeEnd) {
        this.timelineStart = timelineStart;
        this.timelineEnd = timeEnd;
    }

    /**
     * 获取插入音乐位置结束时间
     *
     * @return
     */
    public float getTimelineEnd() {
        return timelineEnd;
    }


    /**
     * 获取插入音乐位置开始时间
     *
     * @return
     */
    public float getTimelineStart() {
        return timelineStart;
    }

    /**
     * 获取音频文件路径
     *
     * @return
     */
    public String getMusicPath() {
        return musicPath;
    }


    /**
     * 设置播放速率
     *
     * @param speed
     */
    public void setSpeed(float speed) {
        this.speed = speed;
    }


    /**
     * 获取音频速率设置
     *
     * @return
     */
    public float getSpeed() {
        return speed;
    }

    /**
     * 设置相对音乐起点的方式
     *
     * @param fadeIn  音乐开始淡入时长，从音乐开始位置计时
     * @param fadeOut 音乐结束渐出时长，从音乐结束倒计时
     */
    public void setFadeInOut(float fadeIn, float fadeOut) {
        this.fadeIn = fadeIn;
        this.fadeOut = fadeOut;
        if (audioObject != null) {
            // Converts seconds to whole milliseconds and drops the fraction. For example, a fadeIn
            // of 1.5 becomes 1500 and 0.0004 becomes 0.
            audioObject.setFadeInOut((int) (this.fadeIn * 1000f), (int) (this.fadeOut * 1000f));
        }
    }


    /**
     * 获取 音乐时长，单位：秒
     * if (trimStart < trimEnd && trimEnd > 0)
     * return end - start;
     * else
     * return intrinsicDuration;
     *
     * @return Music Duration
     */
    public float getDuration() {
        // The trim counts only when start is below end and end is positive. For example, trimStart
        // 2 and trimEnd 5 gives 3. The default of 0 and 0, or a reversed pair such as 5 and 2,
        // falls back to the file's full length.
        return trimStart < trimEnd && trimEnd > 0 ? trimEnd - trimStart : intrinsicDuration;
    }


    /**
     * 获取 音乐时长，单位：秒
     *
     * @return Music Duration
     */
    public float getIntrinsicDuration() {
        return intrinsicDuration;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(musicPath);
        dest.writeFloat(trimStart);
        dest.writeFloat(trimEnd);
        dest.writeFloat(timelineStart);
        dest.writeFloat(timelineEnd);
        dest.writeInt(mixFactor);
        dest.writeFloat(speed);

        dest.writeFloat(fadeIn);
        dest.writeFloat(fadeOut);
        dest.writeFloat(intrinsicDuration);
        // Stores the enum ordinal, which the reading side converts back. Reordering the
        // AudioFilterType constants would change the meaning of data that has already been
        // parcelled.
        dest.writeInt(audioFilterType == null ? -1 : audioFilterType.ordinal());
    }

    public static final Creator<Music> CREATOR = new Creator<Music>() {
        @Override
        public Music createFromParcel(Parcel in) {
            return new Music(in);
        }

        @Override
        public Music[] newArray(int size) {
            return new Music[size];
        }
    };
}
