/*
 * Holds one subtitle image for the timeline: its file path and pixel size, the video size it was
 * made for, start and end times, a display rectangle with its area size, fade times, a caption
 * animation and a free tag. A copy constructor and Parcelable support move it between components,
 * and only the tag is left out of the parcel.
 */
package com.rd.vecore.models;

import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;

import com.rd.vecore.models.caption.CaptionAnimation;

public class SubtitleObject implements Parcelable {
	/**
	 * 文件路径
	 */
	private String path;
	/**
	 * 真实宽度
	 */
	private int width;
	/**
	 * 真实高度
	 */
	private int height;
	/**
	 * 时间轴起点
	 */
	private float timelineStart;
	/**
	 * 时间轴终点
	 */
	private float timelineEnd;
	/**
	 * 变换后区域矩形框
	 */
	private RectF showRect;
	/**
	 * 淡入时间
	 */
	private float fadeInTime;
	/**
	 * 淡出时间
	 */
	private float fadeOutTime;
	/**
	 * 透明图区域宽
	 */
	private int showWidth;
	/**
	 * 透明图区域高
	 */
	private int showHeight;
	
	/**
	 * Not parcelled; only the copy constructor carries it over.
	 */
	private Object tag = null;
	
	/**
	 *  字幕动画
	 */
	private CaptionAnimation captionAnimation;
	
	/**
	 * Fades start at 0, while the timeline range, showRect and show size stay unset until their
	 * setters run. videoWidth and videoHeight are declared further down with 0, but field
	 * initializers run before this body, so the values passed here remain.
	 */
	public SubtitleObject(String path, int width, int height, int createVideoWidth, int createVideoHeight) {
		this.path = path;
		this.width = width;
		this.height = height;
		this.fadeInTime = 0.0f;
		this.fadeOutTime = 0.0f;
		this.videoWidth = createVideoWidth;
		this.videoHeight = createVideoHeight;
	}
	
	/**
	 * 设置自定义对象的标识。
	 * @param tag
	 */
	public void setTag(Object tag) {
		this.tag = tag;
	}
	
	/**
	 * 获取自定义对象的标识
	 * @return
	 */
	public Object getTag() {
		return tag;
	}
	
	public CaptionAnimation getCaptionAnimation() {
		return captionAnimation;
	}

	public void setCaptionAnimation(CaptionAnimation captionAnimation) {
		this.captionAnimation = captionAnimation;
	}
	
	public int getVideoHeight() {
		return videoHeight;
	}
	
	public int getVideoWidth() {
		return videoWidth;
	}
	
	private int videoWidth = 0;
	private int videoHeight = 0;
	/**
	 * 设置在时间轴上的起始和终止时间
	 * @param timelineStart 起始时间
	 * @param timelineEnd 终止时间
	 */
	public void setTimelineRange(float timelineStart, float timelineEnd) {
		this.timelineStart = timelineStart;
		this.timelineEnd = timelineEnd;
	}
	
	/**
	 * 变换矩阵
	 * @param rect 变换后显示矩形框
	 * @param whrate 透明图区域宽
	 * @param hhrate 透明图区域高
	 */
	public void setShowRectangle(RectF rect, int whrate, int hhrate) {
		// Keeps the caller's RectF by reference, so later changes to it show here and in any copy.
		this.showRect = rect;
		this.showWidth = whrate;
		this.showHeight = hhrate;
	}
	
	
	/**
	 * 设置淡入淡出时间
	 * @param fadein 淡入时间
	 * @param fadeout 淡出时间
	 */
	public void setFadeInOut(float fadein, float fadeout) {
		this.fadeInTime = fadein;
		this.fadeOutTime = fadeout;
	}
	
	public String getPath() {
		return path;
	}
	
	public int getWidth() {
		return width;
	}
	
	public int getHeight() {
		return height;
	}
	
	public float getTimelineStart() {
		return timelineStart;
	}
	
	public float getTimelineEnd() {
		return timelineEnd;
	}
	
	public RectF getShowRectF() {
		return showRect;
	}
	
	public float getFadeInTime() {
		return fadeInTime;
	}
	
	public float getFadeOutTime() {
		return fadeOutTime;
	}
	
	public int getShowWidth() {
		return showWidth;
	}
	
	public int getShowHeight() {
		return showHeight;
	}
	
	/**
	 * Copies field by field; showRect, captionAnimation and tag are shared with the source rather
	 * than duplicated.
	 */
	public SubtitleObject(SubtitleObject srcObject) {
		this.path = srcObject.getPath();
		this.width = srcObject.getWidth();
		this.height = srcObject.getHeight();
		this.timelineStart = srcObject.getTimelineStart();
		this.timelineEnd = srcObject.getTimelineEnd();
		this.showRect = srcObject.getShowRectF();
		this.fadeInTime = srcObject.getFadeInTime();
		this.fadeOutTime = srcObject.getFadeOutTime();
		this.showWidth = srcObject.getShowWidth();
		this.showHeight = srcObject.getShowHeight();
		this.videoWidth = srcObject.getVideoWidth();
		this.videoHeight = srcObject.getVideoHeight();
		this.captionAnimation = srcObject.getCaptionAnimation();
		setTag(srcObject.getTag());
	}
	
	public static final Creator<SubtitleObject> CREATOR = new Creator<SubtitleObject>() {
		@Override
		public SubtitleObject createFromParcel(Parcel in) {
			return new SubtitleObject(in);
		}

		@Override
		public SubtitleObject[] newArray(int size) {
			return new SubtitleObject[size];
		}
	};

	/**
	 * Mirrors the order in writeToParcel. The tag is not in the parcel, so it stays null, and
	 * showRect and captionAnimation come back null when they were written as null.
	 */
	protected SubtitleObject(Parcel in) {
		path = in.readString();
		width = in.readInt();
		height = in.readInt();
		timelineStart = in.readFloat();
		timelineEnd = in.readFloat();
		showRect = in.readParcelable(RectF.class.getClassLoader());
		fadeInTime = in.readFloat();
		fadeOutTime = in.readFloat();
		showWidth = in.readInt();
		showHeight = in.readInt();
		videoWidth = in.readInt();
		videoHeight = in.readInt();
		captionAnimation = in.readParcelable(CaptionAnimation.class.getClassLoader());

	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This field order is the format the Parcel constructor reads, so adding a field needs the
		// matching change there.
		dest.writeString(path);
		dest.writeInt(width);
		dest.writeInt(height);
		dest.writeFloat(timelineStart);
		dest.writeFloat(timelineEnd);
		dest.writeParcelable(showRect, flags);
		dest.writeFloat(fadeInTime);
		dest.writeFloat(fadeOutTime);
		dest.writeInt(showWidth);
		dest.writeInt(showHeight);
		dest.writeInt(videoWidth);
		dest.writeInt(videoHeight);
		dest.writeParcelable(captionAnimation, flags);
	}
}
