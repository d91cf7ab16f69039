package com.rd.xpk.editor.modal;

import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Locale;

/**
 * Media object for a video clip; speed, mix factor and clip rectangles are stored in native data,
 * and hasAudio only in Java.
 */
public class VideoObject extends ImageObject {

    private boolean hasAudio;

    /**
     * Instantiates a new video item.
     */
    private VideoObject() {
    }

    /**
     * Instantiates a new video item.
     */
    public VideoObject(int duration, int width, int height) {
        setIntrinsicDuration(duration);
        setWidth(width);
        setHeight(height);
        setMixFactor(100);
        // Layout mode 1; ensureLayoutMode is a no-op, so this value is not recomputed.
        setLayoutMode(1);
    }

    public VideoObject(String filepath, int duration, int width, int height, boolean hasAudio) {
        this(duration, width, height);
        setMediaFilePath(filepath);
        setHasAudio(hasAudio);
    }

    public VideoObject(VideoObject sourceObj) {
        super(sourceObj);
        hasAudio = sourceObj.hasAudio;
    }

    @Override
    protected int getMediaObjectType() {
        setId(this.hashCode());
        int ret = 1;
        return ret;
    }

    @Override
    protected void ensureLayoutMode() {
    }

    @Override
    public final void setDefaultZoomAnimation(boolean zoomIn) {
    }

    /**
     * Sets the angle.
     */
    @Override
    public void setAngle(int angle) {
        super.setAngle(angle);
    }

    /**
     * Not supported for video objects; does nothing.
     */
    @Override
    public final void setMediaSourceBytes(byte[] bytes, int width, int height) {
    }

    /**
     * Gets the playback duration. The playback duration can be affected by the
     * speed that is set by using
     * {@link #setSpeed(float)}, so the playback duration will be the original
     * duration divided by the speed value.
     *
     * @return The playback duration of the video item (in milliseconds)
     */
    @Override
    protected int getDuration(boolean metadataMode) {
        // Metadata mode returns the source length; a speed of 0 (nothing set) also skips the
        // division.
        if (metadataMode || getSpeed() == 0) {
            return super.getDuration(metadataMode);
        }
        return (int) (super.getDuration(metadataMode) / getSpeed());

    }

    /**
     * Sets the mix factor of the video with the audio track.
     *
     * @param iVolumePercent The percentage of audio
     */
    public void setMixFactor(int iVolumePercent) {
        native_setData(18, iVolumePercent);
    }

    /**
     * Gets the mix factor of the video with the audio track.
     *
     * @return iVolumePercent The percentage of audio
     */
    public int getMixFactor() {
        return native_getInteger(18);
    }

    /**
     * Adds a clip rectangle together with its time.
     *
     * @param rect the clip rectangle
     * @param time the time of the clip rectangle
     */
    public void addClipTime(Rect rect, int time) {
        // Arrays 0 and 1 are parallel, rectangle and time, both appended with index -1; add or
        // remove them together so indices stay matched.
        native_setArrayData(0, -1, rectToLong(rect));
        native_setArrayData(1, -1, time);
    }

    /**
     * Remove clipTime List.
     */
    public boolean removeAllClipTimeList() {
        boolean r1 = native_removeArrayData(0) >= 0;
        boolean r2 = native_removeArrayData(1) >= 0;
        // Both arrays are always cleared; the result is true only if both removals succeed.
        return r1 && r2;
    }

    /**
     * Gets the count of clip Time.
     *
     * @return Clip List Size.
     */
    public int getClipListSize() {
        return native_getArrayDataSize(0);
    }

    /**
     * Gets the ClipTime List.
     *
     * @param pos the index of clip time list
     * @return ClipTime
     */
    public ClipPoint getClipTime(int pos) {
        RectF rect = new RectF(longToRect(native_getArrayData(0,
                pos)));
        int t = (int) native_getArrayData(1, pos);
        return new ClipPoint(rect, t);
    }

    @Override
    public MediaObject clone() {
        return new VideoObject(this);
    }

    /**
     * Creates a new {@link VideoObject} from Parcel
     */
    public static final Parcelable.Creator<VideoObject> CREATOR = new Parcelable.Creator<VideoObject>() {
        @Override
        public VideoObject createFromParcel(Parcel in) {
            VideoObject obj = new VideoObject();
            obj.readFromParcel(in);
            return obj;
        }

        @Override
        public VideoObject[] newArray(int size) {
            return new VideoObject[size];
        }
    };

    /**
     * Write a {@link VideoObject} to Parcel
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        int clipListSize = getClipListSize();
        dest.writeByte((byte) (hasAudio ? 1 : 0));

        // Writes the count, then for each entry the rectangle long followed by the time long;
        // readFromParcel appends them in the same order after the parent data.
        dest.writeInt(clipListSize);
        for (int i = 0; i < clipListSize; i++) {
            dest.writeLong(native_getArrayData(0, i));
            dest.writeLong(native_getArrayData(1, i));
        }
    }

    /**
     * Read a {@link VideoObject} from Parcel
     */
    @Override
    protected void readFromParcel(Parcel source) {
        super.readFromParcel(source);
        hasAudio = source.readByte() == 1;
        int clipListSize = source.readInt();

        for (int i = 0; i < clipListSize; i++) {

            native_setArrayData(0, -1, source.readLong());
            native_setArrayData(1, -1, source.readLong());
        }
    }

    public boolean setSpeed(float speed) {

        // Accepted range is 0.2 to 5.0; anything else is rejected with no change.
        if (!(speed >= 0.2 && speed <= 5.0f)) {
            return false;
        }
        // Stored as hundredths: 1.5 becomes 150, and getSpeed divides by 100. Truncation can drop
        // precision: 0.333 gives 33.
        int param = (int) (speed * 100.0f);
        native_setData(19, param);

        return true;
    }

    public float getSpeed() {
        int param = native_getInteger(19);
        return param / 100.0f;
    }

    /**
     * Get validClipRectangleStart
     */
    @Override
    protected Rect getValidClipRectangleStart() {
        Rect ret = getClipRectangleStart();
        // With no fixed start rectangle, the first keyframe's rectangle, rounded, is used.
        if (ret.isEmpty() && getClipListSize() > 0) {
            getClipTime(0).rectClip.round(ret);
        }
        return ret;
    }

    public AudioFilterType getAudioFitlerType() {
        long param = native_getLong(20);
        // The filter type lives in the upper 32 bits of the long.
        param >>= 32;
        return AudioFilterType.valueOf((int) param);
    }

    public void setAudioFilterType(AudioFilterType audioFilterType) {
        long param = native_getLong(20);
        // Keeps the lower 32 bits and replaces the upper 32 with the ordinal.
        param &= 0x00000000FFFFFFFFL;

        param |= (long) audioFilterType.ordinal() << 32;
        native_setData(20, param);
    }

    public static class ClipPoint implements Parcelable {

        public final RectF rectClip;
        public final int clipTime;

        public ClipPoint(RectF rx, int time) {
            this.rectClip = rx;
            this.clipTime = time;
        }

        protected ClipPoint(Parcel in) {
            rectClip = in.readParcelable(
                    Rect.class.getClassLoader());

            clipTime = in.readInt();
        }

        public static final Creator<ClipPoint> CREATOR = new Creator<ClipPoint>() {
            @Override
            public ClipPoint createFromParcel(Parcel in) {
                return new ClipPoint(in);
            }

            @Override
            public ClipPoint[] newArray(int size) {
                return new ClipPoint[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(rectClip, flags);
            dest.writeInt(clipTime);
        }
    }

    /**
     * Sets AudioMute.
     */
    public void setAudioMute(boolean mute) {
        // Flag bits: 8 mute, 16 repeat, 32 forced software codec, 64 preloading; each is set or
        // cleared alone.
        if (mute)
            appendFlag(8L);
        else
            removeFlag(8L);
    }

    /**
     * get Audio Mute.
     */
    public boolean isAudioMute() {
        return existsFlag(8L);
    }

    /**
     * enable Repeat.
     */
    public void enableRepeat(boolean enable) {
        if (enable)
            appendFlag(16L);
        else
            removeFlag(16L);
    }

    /**
     * Repeat Flag enabled.
     */
    public boolean repeatEnabled() {
        return existsFlag(16L);
    }

    /**
     * when hasAudio return true,This video object has audio track.
     */
    public boolean isHasAudio() {
        return hasAudio;
    }

    /**
     * set hasAudio flag.
     */
    public VideoObject setHasAudio(boolean hasAudio) {
        this.hasAudio = hasAudio;
        return this;
    }

    /**
     * enable force sw codec.
     */
    public void enableForceSW(boolean enable) {
        if (enable) {
            appendFlag(32L);
        } else {
            removeFlag(32L);
        }
    }

    public boolean forceSWEnabled() {
        return existsFlag(32L);
    }

    /**
     * Enables preloading, which reads and decodes the stream up to the first
     * frame in advance.
     */
    public void enablePreloading(boolean enable) {
        if (enable) {
            appendFlag(64L);
        } else {
            removeFlag(64L);
        }
    }

    public boolean preloadingEnabled() {
        return existsFlag(64L);
    }

    @Override
    public String toString() {
        return String.format(Locale.getDefault(), "%s,speed(%.3f),factor(%d)", super.toString(), getSpeed(), getMixFactor());
    }
}
