/*
 * Describes an audio track whose mix factor, speed, audio type and audio filter are kept in
 * MediaObject native slots. Slot 20 holds the audio type in its low 32 bits and the filter ordinal
 * in its high 32 bits. Speed is stored in hundredths and shortens or lengthens the reported
 * duration.
 */
package com.rd.xpk.editor.modal;

import android.os.Parcel;
import android.os.Parcelable;

public class AudioObject extends MediaObject {
    public static final int AUDIO_TYPE_MAIN = 0;
    public static final int AUDIO_TYPE_BACKGROUND = 1;
    public static final int AUDIO_TYPE_DUBBING = 2;
    public static final Parcelable.Creator<AudioObject> CREATOR = new Parcelable.Creator<AudioObject>() {
        @Override
        public AudioObject createFromParcel(Parcel in) {
            AudioObject instance = new AudioObject();
            instance.readFromParcel(in);
            return instance;
        }

        @Override
        public AudioObject[] newArray(int size) {
            return new AudioObject[size];
        }
    };

    /**
     * Defaults are mix factor 75 and the dubbing type.
     */
    public AudioObject(String audioFilePath, int duration) {
        setIntrinsicDuration(duration);
        setMediaFilePath(audioFilePath);
        setMixFactor(75);
        setAudioType(AUDIO_TYPE_DUBBING);
    }

    /**
     * @hide
     */
    private AudioObject() {//javabean
    }

    /**
     * @hide
     */
    public AudioObject(AudioObject copy) {
        super(copy);
    }

    /**
     * 设置音频文件路径
     */
    @Override
    public void setMediaFilePath(String audioFilePath) {
        super.setMediaFilePath(audioFilePath);
    }

    /**
     * @see #setMixFactor(int)
     */
    public int getMixFactor() {
        return native_getInteger(18);
    }

    /**
     * @param mixFactor 混音系数
     */
    public void setMixFactor(int mixFactor) {
        native_setData(18, mixFactor);
    }

    public AudioFilterType getAudioFitlerType() {
        // Reads the high 32 bits of slot 20, where setAudioFilterType stores the ordinal.
        return AudioFilterType.valueOf((int) (native_getLong(20) >> 32));
    }

    /**
     * 见@link #setSpeed(float)设置
     */
    public float getSpeed() {
        // A stored value of 150 reads as a speed of 1.5.
        return native_getInteger(19) / 100.f;
    }

    /**
     * 音频播放速度。支持正常播放时间的[0.25,4]速度播放
     */
    public boolean setSpeed(float speed) {
        // A speed of 1.5 is stored as 150. Values outside [0.25, 4] leave the slot unchanged and
        // return false.
        if (speed >= 0.25 && speed <= 4.0f) {
            native_setData(19, (int) (speed * 100));
            return true;
        }
        return false;
    }

    /**
     * 设置音频滤镜类型
     */
    public void setAudioFilterType(AudioFilterType type) {
        // Keeps the lower 32 bits of slot 20 (the audio type) and puts the ordinal in the upper 32,
        // as VideoObject does.
        long param = native_getLong(20) & 0x00000000FFFFFFFFL;
        native_setData(20, param | (long) type.ordinal() << 32);
    }

    /**
     * 见<link>AUDIO_TYPE_MAIN</link>
     *
     * @return false=表述参数错误
     */
    public boolean setAudioType(int audioType) {
        if (audioType < AUDIO_TYPE_MAIN || audioType > AUDIO_TYPE_DUBBING)
            return false;
        // The whole of slot 20 is written, which clears a filter ordinal set earlier, so the type
        // must be set before setAudioFilterType.
        native_setData(20, audioType);
        return true;
    }

    /**
     * @hide
     */
    @Override
    protected int getDuration(boolean ignoreTrim) {
        // When trim is ignored, or the speed is 0, the base duration is returned; otherwise 10000
        // at speed 2.0 becomes 5000.
        if (ignoreTrim || getSpeed() == 0) {
            return super.getDuration(ignoreTrim);
        } else {
            return (int) (super.getDuration(ignoreTrim) / getSpeed());
        }

    }

    /**
     * @hide
     */
    @Override
    protected int getMediaObjectType() {
        // As a side effect, sets the object id to its hash code before reporting type 3.
        setId(hashCode());
        return 3;
    }

    /**
     * @hide
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);

    }

    /**
     * @hide
     */
    @Override
    protected void readFromParcel(Parcel in) {
        super.readFromParcel(in);
    }

    @Override
    public String toString() {
        return String.format("%s,factor(%d)", super.toString(), getMixFactor());
    }

    @Override
    public MediaObject clone() {
        return new AudioObject(this);
    }
}
