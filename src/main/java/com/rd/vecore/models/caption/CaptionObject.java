/*
 * Holds the state of one caption overlay on a video (text style, timeline range, geometry as
 * fractions of the display, frame-animation data) and turns it into image subtitles for the
 * engine. While editing, a CaptionEditorView added to the player's word layout holds the live
 * values: setters write both the field and the editor, and quitEditCaptionMode reads the editor's
 * bounds, scale, text, font and shadow colour back. apply draws the caption off-screen twice, once
 * as background and once as text, saves each as a PNG and stores them as the first and second
 * SubtitleObject; after that, updateCaption hands changes to the VirtualVideo. setVirtualVideo
 * must be called before editCaptionMode or apply, which throw otherwise, and the player binding,
 * editor and tag are not written to a Parcel.
 */
package com.rd.vecore.models.caption;

import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Layout;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;

import com.rd.vecore.VirtualVideo;
import com.rd.vecore.VirtualVideoView;
import com.rd.vecore.editor.CaptionEditorView;
import com.rd.vecore.exception.InvalidArgumentException;
import com.rd.vecore.models.SubtitleObject;
import com.rd.vecore.utils.file.PathUtils;
import com.rd.xpk.editor.modal.SubtitleEffectsObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CaptionObject implements Parcelable {
    /**
     * Alignment codes kept in textAlignment; setTextAlignment clamps any input into the range
     * LEFT..RIGHT, and getAlignment maps them to Layout.Alignment values.
     */
    public static final int TEXT_ALIGNMENT_LEFT = 0;
    public static final int TEXT_ALIGNMENT_CENTER = 1;
    public static final int TEXT_ALIGNMENT_RIGHT = 2;

    public static final float MIN_SCALE = 0.8f;
    public static final float MAX_SCALE = 2.8f;
    private String TAG = "CaptionObject";
    /**
     * 网饰类型
     */
    public static enum CaptionType {
        sub,
        special,
    }

    /**
     * 旋转角度
     */
    private float rotation;
    /**
     * 字体近似大小
     */
    private float fontSize;
    /**
     * 文字颜色
     */
    private int textColor;
    /**
     * 文字颜色的不透明度。 0~255。0是透明，255是不透明
     */
    private int textColorAlpha;
    /**
     * 文字边框颜色的不透明度。 0~255。0是透明，255是不透明
     */
    private int textStrokeAlpha;
    /**
     * 文字边框宽度
     */
    private float textStrokeWidth;
    /**
     * 文字对齐方式
     */
    private int textAlignment;
    /**
     * 阴影颜色
     */
    private int shadowColor;
    /**
     * 是否开启阴影
     */
    private boolean shadow;
    /**
     * 是否粗体
     */
    private boolean bold;
    /**
     * 是否斜体
     */
    private boolean italic;
    /**
     * Stored scale; while an editor exists, getScale reports the editor's live scale instead, and
     * quitEditCaptionMode copies that value back here.
     */
    private float scale;
    /**
     * Set from the editor's pixel bounds divided by parentSize in updateCaptionRect and apply, so
     * each edge is a fraction of the parent; once centerMoved is true, updateLayout takes the
     * center from here.
     */
    private RectF captionDisplayRect;// 网饰在VideoView的显示位置，百分比位置

    /**
     * 开始时间和结束时间。
     */
    private float timelineStart, timelineEnd;
    /**
     * 文字动画和图片动画
     */
    private CaptionAnimation textAnim, imageAnim;
    /**
     * 背景图片和文字图片的字幕对象
     */
    private ArrayList<SubtitleObject> subtitleObjects;

    /**
     * showRectF is the initial or frame-defined area as fractions of the parent and is the source
     * updateLayout scales into pixelRect; extend holds fractional stretch margins that
     * updateLayout turns into extendRect.
     */
    private RectF showRectF, extend;// 显示区域和拉伸区域，百分比位置
    /**
     * Pixel values derived from the fractional rectangles by updateLayout; insetPixels and
     * extendRect store margins measured in from each edge, not absolute coordinates.
     */
    private Rect pixelRect, insetPixels, extendRect;
    private String text, fontFilePath, framePath;
    /**
     * 内边距，百分比位置
     */
    private RectF insetRect;

    /**
     * 特效帧信息
     */
    private SparseArray<FrameInfo> frameInfos;
    /**
     * Timing entries handed as a group to the editor and the off-screen renderer alongside
     * frameInfos.
     */
    private ArrayList<TimeArray> timeArrays;

    /**
     * insetHeight is the pixel height of the inset area, rounded up, recomputed by updateLayout.
     */
    private int layerId, insetHeight;
    /**
     * 是否拉伸，是否适配帧
     */
    private boolean stretch, fitFrame;
    /**
     * 网饰的中心百分比位置。视频尺寸的百分比
     */
    private PointF center;
    /**
     * 网饰中心的像素位置
     */
    private Point pixelCenter;
    /**
     * Frame index passed to the editor; setFrameArray resets it to 0 whenever new frame data
     * arrives.
     */
    private int currentFrame;
    private float spacing;
    /**
     * 给外部留的接口Object
     */
    private Object tag;
    /**
     * Selects the center source in updateLayout: false uses the middle of showRectF, true uses the
     * middle of captionDisplayRect. apply, setCenter and offSetCenter set it, the latter two only
     * while editing.
     */
    private boolean centerMoved;
    /**
     * 是否已应用
     */
    private boolean applied;
    /**
     * 当前编辑的网饰
     */
    private CaptionEditorView editor;

    private CaptionType captionType;
    /**
     * Size in pixels against which center and offsets are converted; it starts at 1×1 rather than
     * 0×0, so the fraction divisions in updateCaptionRect and apply have a non-zero divisor until
     * setParentSize is called.
     */
    private Point parentSize;

    /**
     * 父容器宽度
     */
    private int getParentWidth() {
        // Reads the word layout's current width; returns 0 when no player is bound, when the
        // layout view is absent, or before it has been measured.
        if (videoView != null) {
            View view = videoView.getWordLayout();
            if (view != null)
                return view.getWidth();
        }

        return 0;
    }

    /**
     * Height counterpart of getParentWidth, also returning 0 when there is no view or it is not
     * yet laid out.
     */
    private int getParentHeight() {
        if (videoView != null) {
            View view = videoView.getWordLayout();
            if (view != null)
                return view.getHeight();
        }
        return 0;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    private VirtualVideo virtualVideo;
    private VirtualVideoView videoView;

    /**
     * Binds this caption to the engine and the player view, then seeds parentSize from the word
     * layout's current size, which is 0×0 if the layout has not been measured yet.
     */
    public void setVirtualVideo(VirtualVideo virtualVideo,
                                VirtualVideoView videoView) throws InvalidArgumentException {
        this.virtualVideo = virtualVideo;
        this.videoView = videoView;
        if (this.virtualVideo == null || this.videoView == null) {
            throw new InvalidArgumentException("setVirtualVideo 参数不能为null");
        }
        setParentSize(this.videoView.getWordLayout().getWidth(),
                this.videoView.getWordLayout().getHeight());
    }

    /**
     * 设置父容器尺寸
     *
     * @param width
     * @param height
     */
    public void setParentSize(int width, int height) {
        parentSize.set(width, height);
    }

    public Point getParentSize() {
        return parentSize;
    }

    /**
     * Stores a copy of the animation; once apply has produced the two subtitles, the text subtitle
     * is the last element, so it receives the animation directly. Before that, the copy is picked
     * up by createSubtitle.
     */
    public void setTextAnim(CaptionAnimation textAnim) {
        this.textAnim = textAnim != null ? new CaptionAnimation(textAnim)
                : null;
        int size = subtitleObjects.size();
        if (size >= 2) {
            subtitleObjects.get(size - 1).setCaptionAnimation(textAnim);
        }
    }

    /**
     * 设置图片动画效果
     */
    public void setImageAnim(CaptionAnimation imageAnim) {
        // Same as setTextAnim, but for the background image subtitle, which apply always places at
        // index 0.
        this.imageAnim = imageAnim != null ? new CaptionAnimation(imageAnim)
                : null;
        int size = subtitleObjects.size();
        if (size >= 2) {
            subtitleObjects.get(0).setCaptionAnimation(imageAnim);
        }
    }

    /**
     * 返回网饰类型
     */
    public CaptionType getCaptionType() {
        return captionType;
    }

    public void setCaptionType(CaptionType captionType) {
        this.captionType = captionType;
    }

    /**
     * Defaults: a centered white 14-unit caption covering 0.3..0.6 horizontally and 0.3..0.7
     * vertically of the parent, with pixelRect scaled against a 640-pixel square until
     * updateLayout replaces it with real view sizes.
     */
    public CaptionObject() {
        captionType = CaptionType.sub;
        parentSize = new Point(1, 1);
        captionDisplayRect = new RectF();
        rotation = 0;
        scale = 1;
        // 初始位置
        showRectF = new RectF(0.3F,// 左
                0.3f,// 上
                0.6f,// 右
                0.7f// 下
        );
        pixelRect = new Rect((int) (showRectF.left * 640),
                (int) (showRectF.top * 640), (int) (showRectF.right * 640),
                (int) (showRectF.bottom * 640));
        subtitleObjects = new ArrayList<SubtitleObject>();
        textAlignment = TEXT_ALIGNMENT_CENTER;
        shadow = false;
        bold = false;
        italic = false;
        textColor = Color.WHITE;
        textColorAlpha = 255;
        textStrokeAlpha = 255;
        textStrokeWidth = 2.0f;
        shadowColor = Color.TRANSPARENT;
        fontSize = 14.0f;
        insetRect = new RectF(0.01f, 0.01f, 0.99f, 0.99f);
        frameInfos = new SparseArray<FrameInfo>();
        timeArrays = new ArrayList<TimeArray>();
        stretch = false;
        fitFrame = false;
        center = new PointF(0.5f, 0.5f);
        insetPixels = new Rect();
        extendRect = new Rect(1, 1, 2, 2);
        extend = new RectF(0.1F, 0.1f, 0.99f, 0.99f); // 默认拉伸区域
        framePath = null;
        currentFrame = 0;
        centerMoved = false;
        pixelCenter = new Point();
        applied = false;
    }

    /**
     * Starts from the same defaults as the no-argument constructor, then copies obj field by field
     * when it is not null. Lists are new, but the SubtitleObject, TimeArray and FrameInfo elements
     * they hold are the same objects obj holds, and the tag is shared as well.
     */
    public CaptionObject(CaptionObject obj) {
        captionType = CaptionType.sub;
        parentSize = new Point(1, 1);
        captionDisplayRect = new RectF();
        rotation = 0;
        scale = 1;
        // 初始位置
        showRectF = new RectF(0.3F,// 左
                0.3f,// 上
                0.6f,// 右
                0.7f// 下
        );
        pixelRect = new Rect((int) (showRectF.left * 640),
                (int) (showRectF.top * 640), (int) (showRectF.right * 640),
                (int) (showRectF.bottom * 640));
        subtitleObjects = new ArrayList<SubtitleObject>();
        textAlignment = TEXT_ALIGNMENT_CENTER;
        shadow = false;
        bold = false;
        italic = false;
        textColor = Color.WHITE;
        textColorAlpha = 255;
        textStrokeAlpha = 255;
        textStrokeWidth = 2.0f;
        shadowColor = Color.TRANSPARENT;
        fontSize = 14.0f;
        insetRect = new RectF(0.01f, 0.01f, 0.99f, 0.99f);
        frameInfos = new SparseArray<FrameInfo>();
        timeArrays = new ArrayList<TimeArray>();
        stretch = false;
        fitFrame = false;
        center = new PointF(0.5f, 0.5f);
        insetPixels = new Rect();
        extendRect = new Rect(1, 1, 2, 2);
        extend = new RectF(0.1F, 0.1f, 0.99f, 0.99f); // 默认拉伸区域
        framePath = null;
        currentFrame = 0;
        centerMoved = false;
        pixelCenter = new Point();
        applied = false;
        if (obj != null) {
            virtualVideo = obj.virtualVideo;
            videoView = obj.videoView;
            centerMoved = obj.centerMoved;
            // subtitleObjects is still empty here, so these calls only store copies of the
            // animations; they do not reach any subtitle.
            this.setTextAnim(obj.textAnim);
            this.setImageAnim(obj.imageAnim);
            timelineStart = obj.timelineStart;
            timelineEnd = obj.timelineEnd;
            // Goes through values() by ordinal, which yields the same constant; a null captionType
            // in obj would throw here.
            captionType = CaptionType.values()[obj.captionType.ordinal()];
            if (obj.subtitleObjects != null) {
                subtitleObjects.addAll(obj.subtitleObjects);
            }
            this.scale = obj.scale;
            if (obj.showRectF != null) {
                showRectF.set(obj.showRectF);
            }
            if (obj.pixelRect != null) {
                pixelRect.set(obj.pixelRect);
            }

            text = obj.text;
            textAlignment = obj.textAlignment;
            shadow = obj.shadow;
            bold = obj.bold;
            italic = obj.italic;
            textColor = obj.textColor;
            textColorAlpha = obj.textColorAlpha;
            textStrokeAlpha = obj.textStrokeAlpha;
            textStrokeWidth = obj.textStrokeWidth;
            shadowColor = obj.shadowColor;
            fontSize = obj.fontSize;
            fontFilePath = obj.fontFilePath;

            insetRect = new RectF(obj.insetRect);
            frameInfos = new SparseArray<FrameInfo>();
            if (obj.frameInfos != null)
                for (int i = 0, size = obj.frameInfos.size(); i < size; i++) {
                    frameInfos.append(i, obj.frameInfos.valueAt(i));
                }

            timeArrays = new ArrayList<TimeArray>();
            if (obj.timeArrays != null) {
                this.timeArrays.addAll(obj.timeArrays);
            }
            this.layerId = obj.layerId;
            this.stretch = obj.stretch;
            this.fitFrame = obj.fitFrame;
            if (obj.center != null) {
                center = new PointF(obj.center.x, obj.center.y);
            }

            if (obj.insetPixels != null) {

                insetPixels = new Rect(obj.insetPixels);
            }

            this.insetHeight = obj.insetHeight;

            if (obj.extendRect != null) {

                extendRect.set(obj.extendRect);
            }
            if (obj.extend != null) {
                extend.set(obj.extend);
            }
            this.framePath = obj.framePath;
            this.currentFrame = obj.currentFrame;
            this.spacing = obj.spacing;
            this.rotation = obj.rotation;
            if (obj.pixelCenter != null) {
                pixelCenter = new Point(obj.pixelCenter);
            }
            if (obj.captionDisplayRect != null) {
                captionDisplayRect.set(obj.captionDisplayRect);
            }
            tag = obj.tag;
        }

    }

    /**
     * Rebuilds the object from a Parcel. Each read must stay in exactly the order and type used by
     * writeToParcel; moving or adding a field on one side without the other shifts every later
     * value. The player binding, editor and tag are not restored, so setVirtualVideo is needed
     * again before editing or applying.
     */
    protected CaptionObject(Parcel in) {
        captionType = CaptionType.sub;
        parentSize = new Point(1, 1);
        captionDisplayRect = new RectF();
        rotation = 0;
        scale = 1;
        // 初始位置
        showRectF = new RectF(0.3F,// 左
                0.3f,// 上
                0.6f,// 右
                0.7f// 下
        );
        pixelRect = new Rect((int) (showRectF.left * 640),
                (int) (showRectF.top * 640), (int) (showRectF.right * 640),
                (int) (showRectF.bottom * 640));
        subtitleObjects = new ArrayList<SubtitleObject>();
        textAlignment = TEXT_ALIGNMENT_CENTER;
        shadow = false;
        bold = false;
        italic = false;
        textColor = Color.WHITE;
        textColorAlpha = 255;
        textStrokeAlpha = 255;
        textStrokeWidth = 2.0f;
        shadowColor = Color.TRANSPARENT;
        fontSize = 14.0f;
        insetRect = new RectF(0.01f, 0.01f, 0.99f, 0.99f);
        frameInfos = new SparseArray<FrameInfo>();
        timeArrays = new ArrayList<TimeArray>();
        stretch = false;
        fitFrame = false;
        center = new PointF(0.5f, 0.5f);
        insetPixels = new Rect();
        extendRect = new Rect(1, 1, 2, 2);
        extend = new RectF(0.1F, 0.1f, 0.99f, 0.99f); // 默认拉伸区域
        framePath = null;
        currentFrame = 0;
        centerMoved = false;
        pixelCenter = new Point();
        applied = false;
        timelineStart = in.readFloat();
        timelineEnd = in.readFloat();
        textAnim = in.readParcelable(CaptionAnimation.class.getClassLoader());
        imageAnim = in.readParcelable(CaptionAnimation.class.getClassLoader());
        int readInt = in.readInt();
        // -1 is the marker writeToParcel uses for a null captionType; any other value is taken as
        // an ordinal.
        captionType = readInt == -1 ? null : CaptionType.values()[readInt];
        parentSize = in.readParcelable(Point.class.getClassLoader());
        captionDisplayRect = in.readParcelable(RectF.class.getClassLoader());
        scale = in.readFloat();
        showRectF = in.readParcelable(RectF.class.getClassLoader());
        pixelRect = in.readParcelable(Rect.class.getClassLoader());
        subtitleObjects = in.createTypedArrayList(SubtitleObject.CREATOR);
        text = in.readString();
        textAlignment = in.readInt();
        shadow = in.readByte() != 0;
        bold = in.readByte() != 0;
        italic = in.readByte() != 0;
        textColor = in.readInt();
        textColorAlpha = in.readInt();
        textStrokeAlpha = in.readInt();
        textStrokeWidth = in.readFloat();
        shadowColor = in.readInt();
        fontSize = in.readFloat();
        fontFilePath = in.readString();
        insetRect = in.readParcelable(RectF.class.getClassLoader());
        frameInfos = in.readSparseArray(FrameInfo.class.getClassLoader());
        timeArrays = new ArrayList<TimeArray>();
        // The list is allocated first because readList fills an existing list rather than
        // returning one.
        in.readList(timeArrays, TimeArray.class.getClassLoader());
        layerId = in.readInt();
        stretch = in.readByte() != 0;
        fitFrame = in.readByte() != 0;
        center = in.readParcelable(PointF.class.getClassLoader());
        insetPixels = in.readParcelable(Rect.class.getClassLoader());
        insetHeight = in.readInt();
        extendRect = in.readParcelable(Rect.class.getClassLoader());
        extend = in.readParcelable(RectF.class.getClassLoader());
        framePath = in.readString();
        currentFrame = in.readInt();
        spacing = in.readFloat();
        rotation = in.readFloat();
        pixelCenter = in.readParcelable(Point.class.getClassLoader());
        applied = in.readByte() != 0;
        centerMoved = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(timelineStart);
        dest.writeFloat(timelineEnd);
        dest.writeParcelable(textAnim, flags);
        dest.writeParcelable(imageAnim, flags);
        // Enums are stored by ordinal, so reordering CaptionType changes the meaning of already
        // written parcels.
        dest.writeInt(captionType == null ? -1 : captionType.ordinal());
        dest.writeParcelable(parentSize, flags);
        dest.writeParcelable(captionDisplayRect, flags);
        dest.writeFloat(scale);
        dest.writeParcelable(showRectF, flags);
        dest.writeParcelable(pixelRect, flags);
        dest.writeTypedList(subtitleObjects);
        dest.writeString(text);
        dest.writeInt(textAlignment);
        dest.writeByte(shadow ? (byte) 1 : (byte) 0);
        dest.writeByte(bold ? (byte) 1 : (byte) 0);
        dest.writeByte(italic ? (byte) 1 : (byte) 0);
        dest.writeInt(textColor);
        dest.writeInt(textColorAlpha);
        dest.writeInt(textStrokeAlpha);
        dest.writeFloat(textStrokeWidth);
        dest.writeInt(shadowColor);
        dest.writeFloat(fontSize);
        dest.writeString(fontFilePath);
        dest.writeParcelable(insetRect, flags);
        dest.writeSparseArray(frameInfos);
        dest.writeList(timeArrays);
        dest.writeInt(layerId);
        dest.writeByte(stretch ? (byte) 1 : (byte) 0);
        dest.writeByte(fitFrame ? (byte) 1 : (byte) 0);
        dest.writeParcelable(center, flags);
        dest.writeParcelable(insetPixels, flags);
        dest.writeInt(insetHeight);
        dest.writeParcelable(extendRect, flags);
        dest.writeParcelable(extend, flags);
        dest.writeString(framePath);
        dest.writeInt(currentFrame);
        dest.writeFloat(spacing);
        dest.writeFloat(rotation);
        dest.writeParcelable(pixelCenter, flags);
        dest.writeByte(applied ? (byte) 1 : (byte) 0);
        dest.writeByte(centerMoved ? (byte) 1 : (byte) 0);
    }

    public static final Creator<CaptionObject> CREATOR = new Creator<CaptionObject>() {
        @Override
        public CaptionObject createFromParcel(Parcel in) {
            return new CaptionObject(in);
        }

        @Override
        public CaptionObject[] newArray(int size) {
            return new CaptionObject[size];
        }
    };

    /**
     * 是否正在编辑网饰
     *
     * @return true-正在编辑
     */
    public boolean isEditing() {
        // True exactly while an editor view exists, that is, between editCaptionMode and
        // quitEditCaptionMode.
        return editor != null;
    }

    /**
     * 进入网饰编辑模式
     */
    public void editCaptionMode() throws InvalidArgumentException {
        // Shows the interactive editor for this caption. Throws unless setVirtualVideo has bound
        // both objects.
        if (videoView == null || virtualVideo == null) {
            throw new InvalidArgumentException(
                    "editCaptionMode   invalid  player. .");
        }
        // Any previous editor is first folded back into the fields, removed and nulled, so the
        // branch below always creates a fresh editor. As a side effect the caption is also pushed
        // to the engine and the view refreshed.
        quitEditCaptionMode(false);
        // Recomputes pixelRect, center, insetPixels, insetHeight and extendRect from the
        // fractional rectangles before they are handed to the editor.
        updateLayout();
        if (editor == null) {
            // Example: parentSize 640×360 with center (0.5, 0.25) gives pixelCenter (320, 90).
            pixelCenter.set((int) (parentSize.x * center.x),
                    (int) (parentSize.y * center.y));
            editor = new CaptionEditorView(videoView.getContext(),
                    getRotateCaption(), getText(), getTextColor(),
                    getFontFilePath(), getScale(), new Point(parentSize),
                    new Point(pixelCenter), (int) getFontSize(),
                    getShadowColor(), framePath, layerId, insetRect,
                    frameInfos, timeArrays, captionType, new PointF(
                    center.x, center.y), insetPixels,
                    insetHeight, extendRect, currentFrame,
                    getAlignment(), new Rect(pixelRect), textColorAlpha, textStrokeAlpha, textStrokeWidth, bold, italic, shadow);
            editor.setFrameArray(layerId, insetRect, frameInfos,
                    timeArrays, stretch, fitFrame, new PointF(center.x,
                            center.y), insetPixels, insetHeight,
                    extendRect, currentFrame, pixelRect);
            editor.setCaptionText(getText());
            editor.setCaptionAlignment(getAlignment());
            editor.setCaptionTextColor(getTextColor());
            editor.setCaptionScale(getScale());
            editor.setCaptionCenter(new Point(pixelCenter));
            // The editor is attached to the word layout, and its tag points back to this caption
            // so code holding only the view can find the owning object.
            videoView.getWordLayout().addView(editor);
            editor.setTag(this);
        }
    }

    /**
     * 获取字幕编辑框坐标数组
     */
    public List<PointF> getListPoint() {
        // Returns null when not editing; otherwise the editor's frame corner points.
        if (editor != null)
            return editor.getListPoint();
        return null;
    }

    /**
     * 移除网饰
     */
    public void removeCaption() {
        // Deletion is done by the VirtualVideo; without a bound engine and player, nothing is
        // removed and only an error is logged.
        if (virtualVideo != null && videoView != null) {
            virtualVideo.deleteCaption(videoView, this);
        } else
            Log.e(TAG, "removeCaption: 没有绑定虚拟视频或播放器");
    }

    /**
     * 退出编辑模式
     *
     * @param isUse true-应用并刷新，否则仅更新网饰
     */
    public void quitEditCaptionMode(boolean isUse) {
        // Leaves edit mode. With isUse true the caption is re-rendered through apply and the
        // player refreshed, and exceptions from apply are printed, not thrown. Otherwise only the
        // engine is told to update the existing subtitles and the view refreshed. Calling it when
        // not editing skips the read-back and still performs the update.
        if (editor != null) {
            if (videoView != null && videoView.getWordLayout() != null) {
                // The editor's bounds are read into captionDisplayRect while it is still attached,
                // and the new center is taken from the middle of that rectangle.
                updateCaptionRect();

                center = new PointF(captionDisplayRect.centerX(),
                        captionDisplayRect.centerY());
                pixelCenter.set((int) (parentSize.x * center.x),
                        (int) (parentSize.y * center.y));
                scale = editor.getCaptionScale();

                shadowColor = editor.getCaptionShadowColor();
                text = editor.getCaptionText();
                fontFilePath = editor.getFontFilePath();
                videoView.getWordLayout().removeView(editor);

            }
            // recycle and nulling run even when the view could not be found, so isEditing turns
            // false in every case.
            editor.recycle();
            editor = null;
        }
        if (isUse) {
            try {
                apply();
                if (null != videoView) {
                    videoView.refresh();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (null != virtualVideo) {
                updateCaption(virtualVideo);
            }
            if (null != videoView) {
                videoView.refresh();
            }
        }

    }

    /**
     * Converts the editor's pixel bounds into fractions of parentSize; for example, left 160 and
     * right 480 in a 640-wide parent give 0.25 and 0.75. Without an editor, captionDisplayRect
     * keeps its previous value.
     */
    private void updateCaptionRect() {
        float editWidth = parentSize.x + 0f;
        float editHeight = parentSize.y + 0f;
        if (editor != null) {
            float left = editor.getLeft() / editWidth;
            float top = editor.getTop() / editHeight;
            float right = editor.getRight() / editWidth;
            float bottom = editor.getBottom() / editHeight;
            captionDisplayRect.set(left, top, right, bottom);
        }
    }

    /**
     * @return 网饰当前在视频上显示的区域
     */
    public RectF getCaptionDisplayRectF() {
        // Returns a copy, so changing the result does not move the caption.
        updateCaptionRect();
        return new RectF(captionDisplayRect);
    }

    /**
     * 获取网饰缩放比例
     */
    public float getScale() {
        if (editor != null) {
            return editor.getCaptionScale();
        }
        return scale;
    }

    /**
     * 设置网饰缩放比例
     *
     * @param scale 缩放比例
     */
    public void setScale(float scale) {
        // Stored even while editing, and passed on so the editor shows it immediately.
        this.scale = scale;
        if (editor != null) {
            editor.setCaptionScale(scale);
        }
    }

    /**
     * 偏移缩放比例，只在编辑模式生效
     *
     * @param scale
     */
    public void offSetScale(float scale) {
        // Applies a relative change inside the editor only; a zero value, or a call outside edit
        // mode, does nothing. The stored scale only picks up the result in quitEditCaptionMode.
        if (scale != 0 && editor != null) {
            editor.offsetCaptionScale(scale);
        }
    }

    /**
     * 释放网饰
     */
    public void recycle() {
        // A tag that is a HashMap of SubtitleEffectsObject lists is released; any other tag is
        // left as it is. Each effect is recycled, then both the map and the tag are cleared.
        Object tag1 = this.getTag();
        if (tag1 instanceof HashMap) {
            // 释放
            HashMap<Object, ArrayList<SubtitleEffectsObject>> map = (HashMap<Object, ArrayList<SubtitleEffectsObject>>) tag1;
            if (map != null) {
                Set<Map.Entry<Object, ArrayList<SubtitleEffectsObject>>> entries = map
                        .entrySet();
                if (entries != null) {
                    for (Map.Entry<Object, ArrayList<SubtitleEffectsObject>> entry : entries) {
                        if (entry == null) {
                            continue;
                        }
                        ArrayList<SubtitleEffectsObject> arrayList = entry
                                .getValue();
                        for (SubtitleEffectsObject tgball : arrayList) {
                            if (tgball != null) {
                                tgball.recycle();
                            }
                        }

                    }
                }

                map.clear();
            }
            this.setTag(null);

        }
        // Runs whatever the tag type, dropping references to the rendered subtitles; the PNG files
        // they point to are not touched here.
        subtitleObjects.clear();

    }

    /**
     * 应用，生成背景和文字图片并更新网饰
     */
    public void apply() throws InvalidArgumentException {
        // Renders the caption into two PNG files and replaces subtitleObjects with a background
        // subtitle and a text subtitle. Throws unless setVirtualVideo has been called. Afterward
        // applied is true, which updateCaption requires before it forwards anything to the engine.
        if (videoView == null || virtualVideo == null) {
            throw new InvalidArgumentException(
                    "apply   invalid  player. .");
        }

        // Set first so later updateLayout calls take the center from captionDisplayRect, which
        // this method refreshes below, instead of from showRectF.
        centerMoved = true;
        int width = parentSize.x;
        int height = parentSize.y;
        // A separate off-screen editor is built from the current fields so rendering does not
        // disturb an editor that may be on screen.
        CaptionEditorView videoCaption = new CaptionEditorView(videoView.getContext(),
                getRotateCaption(), getText(), getTextColor(),
                getFontFilePath(), getScale(), new Point(parentSize),
                new Point((int) (center.x * width),
                        (int) (center.y * height)), (int) getFontSize(),
                getShadowColor(), framePath, layerId, insetRect, frameInfos,
                timeArrays, captionType,
                new PointF(center.x, center.y), insetPixels, insetHeight,
                extendRect, currentFrame, getAlignment(),
                new Rect(this.pixelRect), textColorAlpha, textStrokeAlpha, textStrokeWidth, bold, italic, shadow);

        videoCaption.setFrameArray(layerId, insetRect, frameInfos, timeArrays,
                stretch, fitFrame, new PointF(center.x, center.y),
                insetPixels, insetHeight, extendRect, currentFrame, pixelRect);

        // The first pass draws only the background; its bounds also become captionDisplayRect and
        // the rectangle for the background subtitle.
        videoCaption.setSaveState(CaptionEditorView.SaveState.STATE_SAVE_BG);
        videoCaption.setCaptionText(getText());
        videoCaption.setCaptionAlignment(getAlignment());
        videoCaption.setCaptionTextColor(getTextColor());
        videoCaption.setSaveScale(getScale());
        videoCaption.setCaptionCenter(new Point((int) (width * center.x),
                (int) (height * center.y)));
        String path = PathUtils.getTempFilePath(
                "Temp_sub__" + System.currentTimeMillis() + "_", "png");
        videoCaption.saveToFile(path);
        // Bounds in parent pixels, converted to fractions next; for example, left 160 in a
        // 640-wide parent gives 0.25.
        Rect rect = new Rect(videoCaption.getLeft(), videoCaption.getTop(),
                videoCaption.getRight(), videoCaption.getBottom());
        // 存储背景

        captionDisplayRect.set((float) ((rect.left + 0.0) / width),
                (float) ((rect.top + 0.0) / height),
                (float) ((rect.right + 0.0) / width),
                (float) ((rect.bottom + 0.0) / height));
        // 存储文字

        videoCaption.setSaveState(CaptionEditorView.SaveState.STATE_SAVE_TEXT);
        videoCaption.setCaptionText(getText());
        videoCaption.setCaptionAlignment(getAlignment());
        videoCaption.setCaptionTextColor(getTextColor());
        videoCaption.setSaveScale(getScale());
        // The text pass is centered on pixelCenter, while the background pass used center times
        // parentSize; the two agree when pixelCenter was last set from center.
        videoCaption.setCaptionCenter(new Point(pixelCenter.x, pixelCenter.y));

        // The millisecond timestamp in both temp names keeps files from separate apply calls
        // apart; the two files differ by their name prefix.
        String textPath = PathUtils.getTempFilePath(
                "Temp_sub_text__"
                        + System.currentTimeMillis() + "_", "png");
        videoCaption.saveToFile(textPath);
        Rect rect2 = new Rect(videoCaption.getLeft(), videoCaption.getTop(),
                videoCaption.getRight(), videoCaption.getBottom());

        videoCaption.recycle();

        // Order matters: index 0 is the background and index 1 the text, which setImageAnim and
        // setTextAnim rely on.
        setSubtitles(createSubtitle(path, rect, false),
                createSubtitle(textPath, rect2, true));
        applied = true;

        if (null != virtualVideo) {
            updateCaption(virtualVideo);
        }

    }

    /**
     * Wraps one rendered PNG as a SubtitleObject sized in video pixels. The editor rectangle is
     * scaled by the ratio of video size to parent size, multiplying before the integer division: a
     * 200×100 rectangle in a 640×360 layout over a 1280×720 video becomes 400×200. animateText
     * selects textAnim, otherwise imageAnim.
     */
    private SubtitleObject createSubtitle(String path, Rect editorRect,
                                          boolean animateText) {
        int parentWidth = getParentWidth();
        int parentHeight = getParentHeight();
        // Before the word layout is measured its size is 0; the parent size that apply drew the
        // caption in stands for it then.
        if (parentWidth == 0 || parentHeight == 0) {
            parentWidth = parentSize.x;
            parentHeight = parentSize.y;
        }
        // Requires a bound videoView; apply is the only caller shown and it checks this first.
        int realWidth = videoView.getVideoWidth();
        int realHeight = videoView.getVideoHeight();
        int width = editorRect.width();
        int height = editorRect.height();
        width = width * realWidth / parentWidth;
        height = height * realHeight / parentHeight;
        SubtitleObject subObj = new SubtitleObject(path, width, height, parentWidth, parentHeight);
        subObj.setTimelineRange(getTimelineStart(), getTimelineEnd());
        RectF animCenter = new RectF(captionDisplayRect);
        if (animateText) {
            subObj.setCaptionAnimation(textAnim);
        } else {
            subObj.setCaptionAnimation(imageAnim);
        }
        // The subtitle's position uses captionDisplayRect, which apply has just set to the
        // background bounds, so both subtitles share one display rectangle even when the text
        // image is smaller.
        subObj.setShowRectangle(animCenter, realWidth, realHeight);
        return subObj;
    }

    /**
     * 返回字幕对象列表
     */
    public ArrayList<SubtitleObject> getList() {
        // Returns the live list, so changes made by a caller affect what this caption later hands
        // to the engine.
        return this.subtitleObjects;
    }

    private void setSubtitles(SubtitleObject ground, SubtitleObject text) {
        subtitleObjects.clear();
        subtitleObjects.add(ground);
        subtitleObjects.add(text);
    }

    /**
     * 设置网饰显示的开始和结束时间
     *
     * @param start 视频时间轴的开始位置
     * @param end   视频时间轴的结束位置
     */
    public void setTimelineRange(float start, float end) {
        // Equal values are ignored. Otherwise the range is pushed to every existing subtitle and
        // the engine update is requested, which only takes effect after apply and while the player
        // is not playing.
        if (this.timelineStart != start || this.timelineEnd != end) {
            this.timelineStart = start;
            this.timelineEnd = end;
            if (subtitleObjects != null) {
                for (int i = 0, size = subtitleObjects.size(); i < size; i++) {
                    subtitleObjects.get(i).setTimelineRange(this.timelineStart, this.timelineEnd);
                }
                updateCaption(virtualVideo);
            }
        }
    }

    /**
     * 获取网饰开始时间，相对于视频时间轴
     */
    public float getTimelineStart() {
        return timelineStart;
    }

    /**
     * 获取网饰的结束时间，相对于视频时间轴
     */
    public float getTimelineEnd() {
        return timelineEnd;
    }

    /**
     * 设置网饰文字
     */
    public void setText(String text) {
        // A null text is stored as an empty string, so getText does not return null after this
        // call.
        this.text = text == null ? "" : text;
        if (editor != null) {
            editor.setCaptionText(this.text);
        }
    }

    /**
     * 取网饰文字
     */
    public String getText() {
        return text;
    }

    /**
     * 设置文字对齐方式
     *
     * @param alignment 文字对齐方式。 取值为TEXT_ALIGNMENT_LEFT/TEXT_ALIGNMENT_CENTER/TEXT_ALIGNMENT_RIGHT.
     *                  默认为TEXT_ALIGNMENT_CENTER。
     */
    public void setTextAlignment(int alignment) {
        // Clamped to 0..2: for example, 5 becomes TEXT_ALIGNMENT_RIGHT and -1 becomes
        // TEXT_ALIGNMENT_LEFT.
        this.textAlignment = Math.max(TEXT_ALIGNMENT_LEFT,
                Math.min(TEXT_ALIGNMENT_RIGHT, alignment));
        if (editor != null) {
            editor.setCaptionAlignment(getAlignment());
        }
    }

    private Layout.Alignment getAlignment() {
        // Left maps to ALIGN_NORMAL and right to ALIGN_OPPOSITE; any other stored value falls back
        // to centered.
        Layout.Alignment align = Layout.Alignment.ALIGN_CENTER;
        if (this.textAlignment == TEXT_ALIGNMENT_LEFT) {
            align = Layout.Alignment.ALIGN_NORMAL;
        } else if (this.textAlignment == TEXT_ALIGNMENT_RIGHT) {
            align = Layout.Alignment.ALIGN_OPPOSITE;
        }
        return align;
    }

    /**
     * 取网饰文字对齐方式
     *
     * @return 取值为TEXT_ALIGNMENT_LEFT/TEXT_ALIGNMENT_CENTER/TEXT_ALIGNMENT_RIGHT
     */
    public int getTextAlignment() {
        return this.textAlignment;
    }

    /**
     * 设置是否开启阴影效果
     */
    public void setShadow(boolean shadow) {
        this.shadow = shadow;
        if (editor != null) {
            editor.setCaptionShadow(this.shadow);
        }

    }

    /**
     * 获取是否开启阴影效果
     */
    public boolean getShadow() {
        return shadow;
    }

    /**
     * 设置是否开启bold效果
     */
    public void setBold(boolean bold) {
        this.bold = bold;
        if (editor != null) {
            editor.setCaptionBold(this.bold);
        }
    }

    /**
     * 取bold效果
     *
     * @return true-开启
     */
    public boolean getBold() {
        return bold;
    }

    /**
     * 设置是否开启italic效果
     */
    public void setItalic(boolean italic) {
        this.italic = italic;
        if (editor != null) {
            editor.setCaptionItalic(this.italic);
        }
    }

    /**
     * 取italic效果
     *
     * @return true-开启
     */
    public boolean getItalic() {
        return italic;
    }

    /**
     * 设置网饰文字的颜色
     */
    public void setTextColor(int textColor) {
        this.textColor = textColor;
        if (editor != null) {
            editor.setCaptionTextColor(this.textColor);
        }
    }

    /**
     * 设置网饰字体颜色不透明度
     *
     * @param alpha 0~255。 0是透明，255是不透明
     */
    public void setTextColorAlpha(int alpha) {
        this.textColorAlpha = alpha;
        if (editor != null) {
            editor.setCaptionTextColorAlpha(this.textColorAlpha);
        }
    }

    /**
     * 设置网饰字体边框颜色不透明度
     *
     * @param alpha 0~255。 0是透明，255是不透明
     */
    public void setTextStrokeAlpha(int alpha) {
        this.textStrokeAlpha = alpha;
        if (editor != null) {
            editor.setCaptionTextStrokeAlpha(this.textStrokeAlpha);
        }
    }

    /**
     * 设置网饰字体边框宽度
     *
     * @param width 边框宽度
     */
    public void setTextStrokeWidth(float width) {
        this.textStrokeWidth = width;
        if (editor != null) {
            editor.setCaptionTextStrokeWidth(this.textStrokeWidth);
        }
    }

    /**
     * 返回网饰文字的颜色
     */
    public int getTextColor() {
        return textColor;
    }

    /**
     * 返回网饰字体颜色不透明度
     */
    public int getTextColorAlpha() {
        return textColorAlpha;
    }

    /**
     * 返回网饰字体边框颜色不透明度
     */
    public int getTextStrokeAlpha() {
        return textStrokeAlpha;
    }

    /**
     * 返回网饰字体边框宽度
     */
    public float getTextStrokeWidth() {
        return textStrokeWidth;
    }

    /**
     * 设置网饰文字的阴影颜色
     */
    public void setShadowColor(int shadowColor) {
        this.shadowColor = shadowColor;
        if (editor != null) {
            editor.setCaptionShadowColor(this.shadowColor);
        }

    }

    /**
     * 返回网饰文字的阴影颜色
     */
    public int getShadowColor() {
        return shadowColor;
    }

    /**
     * 返回网饰文字的字体近似大小
     */
    private float getFontSize() {
        return fontSize;
    }

    /**
     * 设置网饰字体
     *
     * @param fontPath
     */
    public void setFontByFilePath(String fontPath) {
        // Takes effect in the rendered subtitles only at the next apply, like the other style
        // setters; with an editor open the change is also shown immediately.
        this.fontFilePath = fontPath;
        if (editor != null) {
            editor.setFontFilePath(fontFilePath);
        }
    }

    /**
     * 设置特效网饰属性
     *
     * @param captionRectInView 设置网饰在预览时的范围，实时在父容器中实际显示矩形区域
     * @param insetInParent     网饰在父容器中可填充矩形内容的内边距
     * @param frameInfoArrays   动画信息数组
     * @param timeArrays        时间信息数组
     * @param stretch           是否拉伸
     * @param extend            拉伸区域，stretch为true时不能为空
     * @param fitFrame          是否适配帧
     * @throws InvalidArgumentException
     */
    public void setFrameArray(int layerID, RectF captionRectInView,
                              RectF insetInParent, SparseArray<FrameInfo> frameInfoArrays,
                              ArrayList<TimeArray> timeArrays, boolean stretch,
                              RectF extend, boolean fitFrame) throws InvalidArgumentException {


        // Validation runs before any field changes, so a rejected call leaves the caption
        // untouched. Nulls, empty rectangles and empty arrays are rejected; when stretch is true,
        // extend must be non-null and non-empty.
        if (captionRectInView == null || insetInParent == null
                || frameInfoArrays == null || timeArrays == null) {

            throw new InvalidArgumentException("setFrameArray 参数不能为null");
        }
        if (captionRectInView.isEmpty() || insetInParent.isEmpty()
                || frameInfoArrays.size() == 0 || timeArrays.size() == 0) {
            throw new InvalidArgumentException("setFrameArray 参数异常");
        }
        if (stretch && (extend == null || extend.isEmpty())) {
            throw new InvalidArgumentException("setFrameArray 拉伸区域异常");
        }
        this.currentFrame = 0;
        // The caption's base area becomes the frame's display rectangle, copied so later changes
        // to the caller's RectF have no effect.
        this.showRectF = new RectF(captionRectInView);
        this.layerId = layerID;
        this.insetRect = new RectF(insetInParent);
        this.extend = new RectF(extend);
        if (this.frameInfos == null) {
            this.frameInfos = new SparseArray<FrameInfo>();
        } else {
            this.frameInfos.clear();
        }
        if (frameInfoArrays != null) {
            // Values are re-keyed by position as 0..n-1, matching the copy constructor.
            for (int i = 0, size = frameInfoArrays.size(); i < size; i++) {
                frameInfos.append(i, frameInfoArrays.valueAt(i));
            }
        }
        if (frameInfos.size() > 0) {
            // The first frame's path becomes framePath, which is handed to both the on-screen and
            // the off-screen editor.
            framePath = frameInfos.valueAt(0).path;
        }

        if (this.timeArrays == null) {

            this.timeArrays = new ArrayList<TimeArray>();
        } else {
            this.timeArrays.clear();
        }
        if (timeArrays != null) {
            for (int i = 0, size = timeArrays.size(); i < size; i++) {
                this.timeArrays.add(timeArrays.get(i));
            }
        }
        this.stretch = stretch;
        this.fitFrame = fitFrame;
        // Fractional bounds are refreshed from an open editor first, then the pixel geometry is
        // rebuilt from the new showRectF, insets and extend.
        updateCaptionRect();
        updateLayout();
        if (this.editor != null) {
            editor.setFrameArray(this.layerId, this.insetRect, this.frameInfos,
                    this.timeArrays, this.stretch, this.fitFrame,
                    new PointF(center.x, center.y), insetPixels, insetHeight,
                    extendRect, currentFrame, pixelRect);
            // updateLayout may have moved center, so the on-screen editor is re-centered in parent
            // pixels.
            pixelCenter = new Point((int) (parentSize.x * center.x),
                    (int) (parentSize.y * center.y));
            editor.setCaptionCenter(new Point(pixelCenter));
        }
    }


    public void setShowRectF(RectF showRectF) {
        // Keeps the caller's instance rather than a copy; pixelRect follows only at the next
        // updateLayout, which runs from editCaptionMode and setFrameArray.
        this.showRectF = showRectF;
    }

    /**
     * Rebuilds pixel geometry from the fractional fields using the word layout's measured size,
     * which is 0 before layout and collapses every value to 0. Example: showRectF 0.3..0.6 wide on
     * a 1000-pixel layout gives a pixelRect about 300 wide, and insetRect 0.01..0.99 then yields
     * margins of about 3 pixels on each side.
     */
    private void updateLayout() {
        if (videoView != null) {
            int videoWidth = getParentWidth();
            int videoHeight = getParentHeight();

            pixelRect = new Rect((int) (showRectF.left * videoWidth),
                    (int) (showRectF.top * videoHeight),
                    (int) (showRectF.right * videoWidth),
                    (int) (showRectF.bottom * videoHeight));
            if (centerMoved) {
                center = new PointF(captionDisplayRect.centerX(),
                        captionDisplayRect.centerY());
            } else {
                center = new PointF(showRectF.centerX(), showRectF.centerY());
            }

            int rectWidth = pixelRect.width();
            int rectHeight = pixelRect.height();

            // Right and bottom are margins from the far edge, computed from 1 minus the fraction,
            // not absolute coordinates.
            insetPixels = new Rect((int) (insetRect.left * rectWidth),
                    (int) (insetRect.top * rectHeight),
                    (int) ((1 - insetRect.right) * rectWidth),
                    (int) ((1 - insetRect.bottom) * rectHeight));

            // Rounded up, so a fractional pixel of inset height still counts as a whole pixel.
            insetHeight = (int) Math.ceil(rectHeight * insetRect.height());

            // Stretch margins use the same edge-inward form as insetPixels but are rounded up
            // rather than truncated.
            extendRect = new Rect(
                    (int) (Math.ceil(extend.left * rectWidth)),
                    (int) (Math.ceil(extend.top * rectHeight)),
                    (int) (Math.ceil((1 - extend.right) * rectWidth)),
                    (int) (Math.ceil((1 - extend.bottom) * rectHeight)));

        }
    }

    public String getFontFilePath() {
        return fontFilePath;
    }


    /**
     * 返回当前网饰的旋转角度
     */
    public float getRotateCaption() {
        return rotation;
    }


    /**
     * 网饰旋转角度
     *
     * @param rotation 网饰旋转角度
     */
    public void rotateCaption(float rotation) {
        // Stored for the next render; with an editor open it is also shown immediately.
        this.rotation = rotation;
        if (editor != null) {
            editor.setCaptionRotation(this.rotation);
        }
    }

    /**
     * 设置网饰在视频的中心点百分比位置
     *
     * @param center 中心点百分比位置。
     */
    public void setCenter(PointF center) {
        // Takes fractions of the parent and compares the resulting pixel point with pixelCenter;
        // if it is unchanged, nothing is stored. Pixels come from the measured word layout, not
        // parentSize, so before layout every center maps to (0, 0). centerMoved is set only while
        // editing.
        if (center == null) {
            return;
        }
        int x = (int) (center.x * getParentWidth());
        int y = (int) (center.y * getParentHeight());
        if (!pixelCenter.equals(x, y)) {
            pixelCenter.set(x, y);
            this.center.set(center);
            if (editor != null) {
                centerMoved = true;
                editor.setCaptionCenter(new Point(pixelCenter));
            }
        }

    }

    /**
     * 偏移网饰在显示界面的中心点百分比位置。只在编辑模式生效
     */
    public void offSetCenter(float x, float y) {
        // Fractional deltas are converted with parentSize and applied inside the editor only;
        // center and pixelCenter are refreshed from the editor bounds in quitEditCaptionMode. A
        // (0, 0) offset, or a call outside edit mode, does nothing.
        if (0 != x || 0 != y) {
            if (editor != null) {
                centerMoved = true;
                editor.offsetCaptionCenter((int) (x * parentSize.x),
                        (int) (y * parentSize.y));
            }
        }
    }

    /**
     * 更新网饰
     *
     * @param virtualVideo 虚拟视频
     */
    public void updateCaption(VirtualVideo virtualVideo) {
        // The engine reference is replaced even when nothing is sent. The update reaches the
        // engine only after apply has run, with a bound player, and while playback is stopped.
        this.virtualVideo = virtualVideo;
        if (applied && this.virtualVideo != null && videoView != null
                && !videoView.isPlaying()) {
            this.virtualVideo.updateCaption(videoView, this);
        }

    }

}
