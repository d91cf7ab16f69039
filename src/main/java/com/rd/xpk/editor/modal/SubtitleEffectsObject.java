/*
 * Models a subtitle effect as an image-based media object whose settings live in native data
 * slots, external properties and flag bits inherited from ImageObject. Constructors set the output
 * size, layout mode 0 and both repeat indices to -1. Parceling is left entirely to the base class.
 * setClipRectangle packs the start and end rectangles into longs for two native slots, and for
 * animated objects it fills in a missing end rectangle from the start.
 */
package com.rd.xpk.editor.modal;

import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

public class SubtitleEffectsObject extends ImageObject {

    public SubtitleEffectsObject(SubtitleEffectsObject sourceObj) {
        super(sourceObj);

    }

    /**
     * The repeat indices are written through setExternalProperty, so every new instance carries
     * explicit values instead of whatever the native side holds by default.
     */
    public SubtitleEffectsObject(int width, int height) {
        setWidth(width);
        setHeight(height);
        setLayoutMode(0);
        setRepeatStartIndex(-1);//无循环
        setRepeatEndIndex(-1);//无循环
    }

    /**
     * Chains to the size constructor first, so layout mode and repeat defaults are set before the
     * media path.
     */
    public SubtitleEffectsObject(String faceEffectPropertyPath, int width, int height) {
        this(width, height);
        setMediaFilePath(faceEffectPropertyPath);
    }

    /**
     * Used only by CREATOR; the instance stays unset until readFromParcel fills it.
     */
    protected SubtitleEffectsObject() {
    }

    public static final Parcelable.Creator<SubtitleEffectsObject> CREATOR = new Parcelable.Creator<SubtitleEffectsObject>() {
        @Override
        public SubtitleEffectsObject createFromParcel(Parcel in) {
            // The object is built empty and then filled, so the field order is the one the base
            // writeToParcel produced.
            SubtitleEffectsObject obj = new SubtitleEffectsObject();
            obj.readFromParcel(in);
            return obj;
        }

        @Override
        public SubtitleEffectsObject[] newArray(int size) {
            return new SubtitleEffectsObject[size];
        }
    };

    @Override
    protected int getMediaObjectType() {
        // Besides returning type code 5, this call assigns the object's id from its identity hash
        // code as a side effect.
        setId(this.hashCode());

        return 5;
    }

    @Override
    public boolean setTimelineRange(int timeStart, int timeEnd) {
        return super.setTimelineRange(timeStart, timeEnd);
    }

    /**
     * Write a {@link SubtitleEffectsObject} to Parcel
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);

    }

    /**
     * Read a {@link SubtitleEffectsObject} from Parcel
     */
    @Override
    protected void readFromParcel(Parcel source) {
        super.readFromParcel(source);
    }

    /**
     * Forwards to setMediaSourcePath with -1 as the index, together with the time position in
     * milliseconds.
     */
    public boolean addMediaFilePath(long TimePosMs, String filePath) {
        return setMediaSourcePath(-1, TimePosMs, filePath);
    }

    @Override
    public void setClipRectangle(Rect dArrayRectStart, Rect dArrayRectEnd) {
        // Slot 16 is written on every call, so a null start rectangle sends 0 and replaces
        // whatever value was there before.
        long lRect = 0;
        if (null != dArrayRectStart) {
            lRect = rectToLong(dArrayRectStart);
        }
        native_setData(16, lRect);


        // Applies to any animation type whose ordinal is above static. A non-empty start with a
        // null or empty end makes the end a copy of the start, so the object holds still. With the
        // static type, a null end is sent as 0.
        if (getAnimationType().ordinal() > MediaObject.AnimationType.MO_ANIMATION_TYPE_STATIC.ordinal()) {
            if (dArrayRectStart != null && !dArrayRectStart.isEmpty() && (dArrayRectEnd == null || dArrayRectEnd.isEmpty())) {
                dArrayRectEnd = new Rect(dArrayRectStart);
            }
        }
        lRect = 0;
        if (null != dArrayRectEnd) {
            lRect = rectToLong(dArrayRectEnd);
        }
        native_setData(17, lRect);
    }

    private static final int SUB_EXTER_PROP_START_REPEAT = 4;
    private static final int SUB_EXTER_PROP_END_REPEAT = 5;

    /**
     * Stored under external property key 4; the end index uses key 5.
     */
    public void setRepeatStartIndex(int index) {
        setExternalProperty(SUB_EXTER_PROP_START_REPEAT, index);
    }

    public void setRepeatEndIndex(int index) {
        setExternalProperty(SUB_EXTER_PROP_END_REPEAT, index);
    }

    /**
     * 设置是否设置逐字闪动效果
     */
    public void setSmartFadeInOut(boolean smartFadeInOut) {
        // Only bit 256 is set or cleared; other flag bits are untouched.
        if (smartFadeInOut)
            appendFlag(256L);//逐字闪动
        else
            removeFlag(256L);	//普通动效
    }
}
