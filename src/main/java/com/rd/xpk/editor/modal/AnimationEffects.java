/*
 * Models a timed animation or filter effect whose settings live in MediaObject native data slots,
 * addressed by small integer indexes that hold packed long values. Show and clip rectangles and
 * clip keyframes are kept in Java as fractions of the output size and become pixel rectangles only
 * in applyOutputRectangle. That method writes slots 14 to 17, rebuilds the two clip-point arrays
 * and calls onApply until it succeeds for the current output size. Rotation angles and the
 * rotation anchor are packed together into slot 22. writeToParcel and readFromParcel handle the
 * Java-side fields in the same order.
 */
package com.rd.xpk.editor.modal;

import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;

import com.rd.xpk.editor.EnhanceVideoEditor;
import com.rd.xpk.editor.modal.VideoObject.ClipPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * 动画特效类
 */
public class AnimationEffects extends MediaObject implements OutputApplicable {
    /**
     * Builds through the protected no-argument constructor, so every field comes only from
     * readFromParcel.
     */
    public static final Parcelable.Creator<AnimationEffects> CREATOR = new Parcelable.Creator<AnimationEffects>() {
        @Override
        public AnimationEffects createFromParcel(Parcel in) {
            AnimationEffects instance = new AnimationEffects();
            instance.readFromParcel(in);
            return instance;
        }

        @Override
        public AnimationEffects[] newArray(int size) {
            return new AnimationEffects[size];
        }
    };
    @Deprecated
    public static final int FILTER_TYPE_SPOT_LIGHTS = 0x10005;
    /**
     * Bit kept in MediaObject's flags through appendFlag and removeFlag.
     */
    protected final long EP_FLAG_APPLIED_BY_MAIN_VIDEO = 0x2;
    private final int type = 1;
    /**
     * Show and clip rectangles are fractions of the output width and height. A null rectangle
     * makes its slot be written as 0.
     */
    private RectF showRectangleStart;
    private RectF showRectangleEnd;
    private RectF clipRectangleStart;
    private RectF clipShowRectangleEnd;
    /**
     * Keyframes in fractional coordinates, sent to native code in list order on each
     * applyOutputRectangle.
     */
    private List<ClipPoint> clipPoints = new ArrayList<ClipPoint>();
    /**
     * True once onApply has succeeded for the current output size; it is cleared when the output
     * size changes.
     */
    private boolean needsApply;

    protected AnimationEffects() {//javabean
    }

    /**
     * 构造后不会触发{@link #onApply(EnhanceVideoEditor)}方法
     *
     * @param startTime 开始时间
     * @param endTime   结束时间
     */
    public AnimationEffects(AnimationType animationType, int startTime, int endTime) {
        this(0, animationType, startTime, endTime, null, null);
    }

    /**
     * 构造后不会触发{@link #onApply(EnhanceVideoEditor)}方法
     *
     * @param intrinsicDuration 动图多少时间，如果为0则默认等同于所放置的时间线上的时长<link>getIntrinsicDuration</link>
     * @param startTime         开始时间
     * @param endTime           结束时间
     */
    public AnimationEffects(int intrinsicDuration, AnimationType animationType, int startTime, int endTime, RectF showRectangleStart, RectF showRectangleEnd) {
        // Also marks the effect as applied with the main video and sets zero start and end angles
        // around the centre anchor.
        setIntrinsicDuration(intrinsicDuration);
        setAnimationType(animationType);
        setShowRectangle(showRectangleStart, showRectangleEnd);
        setTimelineRange(startTime, endTime);
        setAppliedByMainVideo(true);
        setShowAngle(0, 0);
    }

    /**
     * 构造后不会触发{@link #onApply(EnhanceVideoEditor)}方法
     *
     * @param filterType 特效索引，见*FILTER_TYPE*
     * @param startTime  开始时间
     * @param endTime    结束时间
     */
    public AnimationEffects(int filterType, int startTime, int endTime) {
        this(filterType, 0, startTime, endTime);
    }

    /**
     * 见{@link #AnimationEffects(int, int, int)}<br/>
     *
     * @param filterParam 渲染时的参数
     */
    public AnimationEffects(int filterType, int filterParam, int startTime, int endTime) {
        setFilterType(filterType, filterParam);
        setTimelineRange(startTime, endTime);
        // A zero width and height make the first applyOutputRectangle call not count as a size
        // change, since the check ignores a stored size of 0.
        setWidth(0);
        setHeight(0);
        setShowAngle(0, 0);
    }

    /**
     * 构造后不会触发{@link #onApply(EnhanceVideoEditor)}方法
     *
     * @param intrinsicDuration 动图多少时间，如果为0则默认等同于所放置的时间线上的时长<link>getIntrinsicDuration</link>
     * @param startTime 开始时间
     * @param endTime   结束时间
     */
    public AnimationEffects(int intrinsicDuration, MediaObject.AnimationType animationType, int startTime, int endTime) {
        this(intrinsicDuration, animationType, startTime, endTime, null, null);
    }

    /**
     * @hide
     */
    protected AnimationEffects(AnimationEffects copy) {
        super(copy);
    }

    /**
     * 见{@link #setFilterType(int, int)}
     */
    public int getFilterType() {
        // The cast to int keeps the low 32 bits of slot 4, where setFilterType puts the type.
        return (int) (native_getLong(4) & 0xffffffff);
    }

    /**
     * 见{@link #setFilterType(int, int)}
     */
    public void setFilterType(int value) {
        setFilterType(value, 0);
    }

    /**
     * 设置对应的滤镜特效类型*FILTER_TYPE*及其参数filterParam
     */
    public void setFilterType(int value, int filterParam) {
        // Parameter in the high 32 bits and type in the low 32; type 0x10005 with parameter 3
        // packs to 0x0000000300010005.
        native_setData(4, ((long) filterParam << 32) | value);
    }

    /**
     * 设置动画类型
     */
    public void setAnimationType(AnimationType type) {
        setAnimationType(type, Interpolation.LINER);
    }

    /**
     * {@link  #setAnimationType(AnimationType)}动画处理插值
     */
    public void setAnimationType(AnimationType type, Interpolation i) {
        // Animation ordinal in bits 0 to 15 and interpolation ordinal in bits 32 to 47; ordinals 2
        // and 1 pack to 0x0000000100000002.
        long val = 0xffffL & type.ordinal();
        val |= 0xffff00000000L & (((long) i.ordinal()) << 32);
        native_setData(13, val);
    }

    /**
     * 获取动画类型
     *
     * @return 实际类型
     */
    public AnimationType getAnimationType() {
        // Only the low 16 bits are read, which matches where setAnimationType stores the ordinal.
        return AnimationType.valueOf(native_getInteger(13) & 0xffff);
    }

    /**
     * 设置显示区域，取值为相对于输出宽高的比例
     */
    public AnimationEffects setShowRectangle(RectF rectStart, RectF rectEnd) {
        // Copies are stored, so later changes to the caller's rectangles have no effect until this
        // is called again.
        showRectangleStart = new RectF(rectStart);
        showRectangleEnd = new RectF(rectEnd);
        return this;
    }

    /**
     * 显示窗口
     */
    public RectF getShowRectangleStart() {
        return showRectangleStart;
    }

    /**
     * 显示窗口
     */
    public RectF getShowRectangleEnd() {
        return showRectangleEnd;
    }

    /**
     * 截屏{@link #setClipRectangle(RectF, RectF)}
     */
    public RectF getClipRectangleStart() {
        return clipRectangleStart;
    }

    /**
     * 截屏{@link #setClipRectangle(RectF, RectF)}
     */
    public RectF getClipShowRectangleEnd() {
        return clipShowRectangleEnd;
    }

    /**
     * 裁剪点数量，见{@link #addClipTime(RectF, int)}
     */
    public int getClipListSize() {
        return clipPoints.size();
    }

    /**
     * 移除所有关键点
     */
    public void removeAllClipPoints() {
        clipPoints.clear();
    }

    /**
     * 添加atTime时的裁剪区域
     *
     * @see #setClipRectangle(RectF, RectF)
     */
    public void addClipTime(RectF rect, int atTime) {
        // The rectangle is fractional like the show rectangles and is converted to pixels only in
        // applyOutputRectangle.
        clipPoints.add(new ClipPoint(rect, atTime));
    }

    /**
     * 设置开始与结束时的截屏区域
     * @see #addClipTime(RectF, int)
     */
    public AnimationEffects setClipRectangle(RectF rectStart, RectF rectEnd) {
        clipRectangleStart = new RectF(rectStart);
        clipShowRectangleEnd = new RectF(rectEnd);
        return this;
    }

    /**
     * @hide
     */
    @Override
    public void applyOutputRectangle(final int output_width, final int output_height, EnhanceVideoEditor editor) {
        synchronized (this) {
            synchronized (this) {
                // For example, going from 1280x720 to 1920x1080 clears needsApply so onApply runs
                // again; a stored size of 0 is never treated as a change.
                if (output_width != getWidth() && getWidth() != 0
                        || output_height != getHeight() && getHeight() != 0) {//输出尺寸已变化
                    needsApply = false;
                }
                setWidth(output_width);
                setHeight(output_height);
                if (showRectangleStart != null) {
                    // Fractions are scaled and rounded, so left 0.25 on a width of 1280 gives 320.
                    // A rectangle that rounds to empty, such as all zeros, becomes the whole
                    // output (0, 0, 1280, 720).
                    Rect rcTmp = new Rect(Math.round(showRectangleStart.left * output_width),
                            Math.round(showRectangleStart.top * output_height),
                            Math.round(showRectangleStart.right * output_width),
                            Math.round(showRectangleStart.bottom * output_height));
                    if (rcTmp.isEmpty()) {
                        rcTmp.set(0, 0, output_width, output_height);
                    }
                    native_setData(14, rectToLong(rcTmp));
                } else {
                    native_setData(14, 0);
                }
                if (showRectangleEnd != null) {
                    Rect rcTmp = new Rect(Math.round(showRectangleEnd.left * output_width),
                            Math.round(showRectangleEnd.top * output_height),
                            Math.round(showRectangleEnd.right * output_width),
                            Math.round(showRectangleEnd.bottom * output_height));
                    if (rcTmp.isEmpty()) {
                        rcTmp.set(0, 0, output_width, output_height);
                    }
                    native_setData(15, rectToLong(rcTmp));
                } else {
                    native_setData(15, 0);
                }
                if (clipRectangleStart != null) {
                    Rect rcTmp = new Rect(Math.round(clipRectangleStart.left * output_width),
                            Math.round(clipRectangleStart.top * output_height),
                            Math.round(clipRectangleStart.right * output_width),
                            Math.round(clipRectangleStart.bottom * output_height));
                    if (rcTmp.isEmpty()) {
                        rcTmp.set(0, 0, output_width, output_height);
                    }
                    native_setData(16, rectToLong(rcTmp));
                } else {
                    native_setData(16, 0);
                }
                if (clipShowRectangleEnd != null) {
                    Rect rcTmp = new Rect(Math.round(clipShowRectangleEnd.left * output_width),
                            Math.round(clipShowRectangleEnd.top * output_height),
                            Math.round(clipShowRectangleEnd.right * output_width),
                            Math.round(clipShowRectangleEnd.bottom * output_height));
                    if (rcTmp.isEmpty()) {
                        rcTmp.set(0, 0, output_width, output_height);
                    }
                    native_setData(17, rectToLong(rcTmp));
                } else {
                    native_setData(17, 0);
                }
                // Both clip arrays are emptied first, so repeated calls rebuild the keyframes
                // instead of adding duplicates.
                removeClipData();
                for (int i = 0; i < clipPoints.size(); i++) {
                    Rect rcTmp = new Rect();
                    RectF rcF = clipPoints.get(i).rectClip;
                    rcTmp.set(Math.round(rcF.left * output_width), Math.round(rcF.top * output_height),
                            Math.round(rcF.right * output_width), Math.round(rcF.bottom * output_height));
                    setClipPoint(rcTmp, clipPoints.get(i).clipTime);
                }
                // The hook runs only while no success is recorded for this size; the base hook
                // returns true, so it then runs once per size.
                if (!needsApply) {
                    needsApply = onApply(editor);
                }

            }
        }
    }

    /**
     * Index -1 appends. The rectangle goes to array 0 and the time to array 1, so the two arrays
     * stay paired by position.
     */
    private void setClipPoint(Rect rc, int time) {
        native_setArrayData(0, -1, rectToLong(rc));
        native_setArrayData(1, -1, time);
    }

    /**
     * Both arrays are always cleared; the result is true only when neither removal reports a
     * negative code.
     */
    private boolean removeClipData() {
        int res = native_removeArrayData(0);
        boolean bRet = res >= 0;
        res = native_removeArrayData(1);
        bRet = bRet && res >= 0;
        return bRet;
    }

    /**
     * @hide
     */
    protected boolean onApply(EnhanceVideoEditor editor) {
        return true;
    }

    @Override
    protected int getMediaObjectType() {
        // As a side effect, sets the object id to its hash code before reporting type 7.
        setId(hashCode());
        return 7;
    }

    /**
     * @hide
     */
    @Override
    public long getExternalProperty(int index) {
        // Indexes are shifted by one, so index 0 here maps to the base class's index 1; the setter
        // applies the same shift.
        return super.getExternalProperty(index + 1);
    }

    /**
     * @hide
     */
    @Override
    public void setExternalProperty(int index, long value) {
        super.setExternalProperty(index + 1, value);
    }

    /**
     * @hide
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The native data is written first by the superclass; needsApply comes next and the clip
        // points come last as a parcelable array.
        super.writeToParcel(dest, flags);
        // Each rectangle is written as a presence byte, followed by the parcelable only when it is
        // set. readFromParcel reads them in this exact order.
        dest.writeByte((byte) (needsApply ? 1 : 0));
        dest.writeByte((byte) (showRectangleStart != null ? 1 : 0));
        if (showRectangleStart != null)
            dest.writeParcelable(showRectangleStart, flags);
        dest.writeByte((byte) (showRectangleEnd != null ? 1 : 0));
        if (showRectangleEnd != null)
            dest.writeParcelable(showRectangleEnd, flags);
        dest.writeByte((byte) (clipRectangleStart != null ? 1 : 0));
        if (clipRectangleStart != null)
            dest.writeParcelable(clipRectangleStart, flags);
        dest.writeByte((byte) (clipShowRectangleEnd != null ? 1 : 0));
        if (clipShowRectangleEnd != null)
            dest.writeParcelable(clipShowRectangleEnd, flags);
        ClipPoint[] pts = new ClipPoint[clipPoints.size()];
        clipPoints.toArray(pts);
        dest.writeParcelableArray(pts, flags);
    }

    /**
     * @hide
     */
    @Override
    protected void readFromParcel(Parcel in) {
        // Reads in the same order as writeToParcel. A null keyframe array gives an empty list.
        super.readFromParcel(in);
        byte b = in.readByte();
        needsApply = (b == 1);
        if (in.readByte() == 1)
            showRectangleStart = in.readParcelable(getClass().getClassLoader());
        if (in.readByte() == 1)
            showRectangleEnd = in.readParcelable(getClass().getClassLoader());
        if (in.readByte() == 1)
            clipRectangleStart = in.readParcelable(getClass().getClassLoader());
        if (in.readByte() == 1)
            clipShowRectangleEnd = in.readParcelable(getClass().getClassLoader());

        Parcelable[] pts = in.readParcelableArray(getClass().getClassLoader());
        clipPoints = new ArrayList<ClipPoint>();
        for (int i = 0; pts != null && i < pts.length; i++) {
            clipPoints.add((ClipPoint) pts[i]);
        }
    }

    public boolean isAppliedByMainVideo() {
        return existsFlag(EP_FLAG_APPLIED_BY_MAIN_VIDEO);
    }

    /**
     * 是否与主视频一起设定
     */
    public void setAppliedByMainVideo(boolean val) {
        if (val) {
            appendFlag(EP_FLAG_APPLIED_BY_MAIN_VIDEO);
        } else {
            removeFlag(EP_FLAG_APPLIED_BY_MAIN_VIDEO);
        }
    }

    @Override
    public MediaObject clone() {
        // Copying goes only through the protected copy constructor.
        throw new RuntimeException("Not support!");
    }

    @Override
    public int getIntrinsicDuration() {
        int duration = super.getIntrinsicDuration();
        // A stored duration of 0 falls back to the timeline length, so a timeline from 1000 to
        // 4000 gives 3000.
        duration = duration == 0 ? getTimelineTo() - getTimelineFrom() : duration;
        return duration;
    }

    /**
     * @see #setShowAngle(int, int)
     * @return 开始角度
     */
    public int getShowAngleStart() {
        // The start angle is in bits 16 to 31. Values above 32767 have 65535 taken off, which
        // undoes the shift in setShowAngle: 65445 reads back as -90.
        int value = (int) (native_getLong(22) >> 16 & 0xffff);
        return value > 32767 ? value - 65535 : value;
    }

    /**
     * @see #setShowAngle(int, int)
     * @return 结束角度
     */
    public int getShowAngleEnd() {
        int value = (int) (native_getLong(22) & 0xffff);
        return value > 32767 ? value - 65535 : value;
    }

    /**
     * 以中心点为旋转点设置开始与结束角度
     * @see #setShowAngle(int, int, PointF)
     */
    public void setShowAngle(int startAngle, int endAngle) {
        // An anchor of (0.5, 0.5) is stored as 5000 and 5000 per axis.
        setShowAngle(startAngle, endAngle, new PointF(0.5f, 0.5f));
    }

    /**
     * @param showAngleStart 开始角度
     * @param showAngleEnd   结束角度
     * @param rotateAnchor   旋转点，取值0.0至1.0时为相对比例
     */
    public void setShowAngle(int showAngleStart, int showAngleEnd, PointF rotateAnchor) {
        // 0至1的旋转点按万分比保存；0至4999之间的值原样保存；其它值使用默认值(5000, 5000)
        if (showAngleStart < 0) {
            // A negative angle is moved into the 16-bit range, so -30 is stored as 65505.
            showAngleStart += 65535;
        }
        if (showAngleEnd < 0) {
            showAngleEnd += 65535;
        }
        long lo = showAngleStart;
        // Start angle in bits 16 to 31 and end angle in bits 0 to 15; 90 and 180 pack to
        // 0x005A00B4.
        lo = lo << 16 | showAngleEnd;

        long hi;

        if (rotateAnchor.x >= 0 && rotateAnchor.x <= 1 && rotateAnchor.y >= 0 && rotateAnchor.y <= 1) {
            // Fractions are stored in ten-thousandths, so an anchor of (0.25, 0.75) gives x 2500
            // and y 7500.
            hi = (long) (rotateAnchor.x * 10000);
            hi = (hi << 16) | (long) (rotateAnchor.y * 10000);
        } else if (rotateAnchor.x <= 4999.0 && rotateAnchor.y <= 4999.0 && rotateAnchor.x >= 0 && rotateAnchor.y >= 0) {
            hi = (long) rotateAnchor.x;
            hi = (hi << 16) | (long) rotateAnchor.y;
        } else {
            hi = 5000L;
            hi = (hi << 16) | 5000L;
        }
        // The anchor goes into the upper 32 bits of slot 22: x in bits 48 to 63 and y in bits 32
        // to 47.
        lo |= hi << 32;
        native_setData(22, lo);
    }

}
