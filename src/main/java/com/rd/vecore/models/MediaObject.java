/*
 * Describes one image or video clip for the editor. The constructor probes the file through
 * EnhanceVideoEditor to fill id, type, duration, size and audio flag. Setters then hold trim,
 * timeline range, speed, rotation, flip, crop, display rectangle, blend factor and filters. Engine
 * ImageObjects bound through the *Internal methods receive filters and the blend factor when those
 * change, so binding must come before the change for it to reach them. Size and aspect queries
 * account for rotation, and writeToParcel and the Parcel constructor share one fixed field order.
 */
package com.rd.vecore.models;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.rd.vecore.RdVECore;
import com.rd.vecore.exception.InvalidArgumentException;
import com.rd.xpk.editor.EnhanceVideoEditor;
import com.rd.xpk.editor.modal.AspectSource;
import com.rd.xpk.editor.modal.ImageObject;
import com.rd.xpk.editor.modal.VideoObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 媒体资源对象(图片，视频）
 */
public class MediaObject implements Parcelable, VisualFilterInterface, AspectSource {

	/**
	 * Engine objects bound to this clip. Only the bind methods write them, and they are read when
	 * filters or the blend factor change.
	 */
	private ImageObject imageObject;
	private List<ImageObject> imageObjects;

	/**
	 * 媒体唯一id
	 */
	private int id = 0;

	private String mediaPath;
	private MediaType mediaType;
	/**
	 * Trim points in seconds; the file constructor sets them to 0 and the full intrinsic duration.
	 */
	private float trimStart;
	private float trimEnd;
	/** 视频本身时长 */
	private float intrinsicDuration;
	private boolean hasAudio;
	private int intrinsicWidth;
	private int intrinsicHeight;
	/**
	 * 即原视频角度+缩放后需旋转的角度
	 */
	private int angle;
	/** 缩放后需旋转的角度,为整片旋转参数 */
	private int extraAngle;
	private boolean audioMute;
	private AspectRatioFitMode aspectRatioFitMode;
	private FlipType flipType = FlipType.FLIP_TYPE_NONE;
	private float speed = 1.0f;
	/**
	 * Starts empty; getDisAspectRatio treats an empty rectangle, or one exactly 1 by 1, as not
	 * set.
	 */
	private RectF showRect = new RectF();

	/**
	 * Starts empty; getDisAspectRatio uses it only when showRect counts as not set.
	 */
	private RectF clipRect = new RectF();
	/**
	 * 混合度，0-100
	 */
	private int mixFactor = 50;
	
	private String grayMediaFilePath;
	
	private int minGrayValue;
	
	private int maxGrayValue;
	
	//时间轴上开始时间
	private float timelineFrom;
	
	//时间轴上结束时间
	private float timelineTo;
	
	private Object tag;
	private List<VisualFilterConfig> filterList;
	private List<AnimationObject> animationList;

	public List<AnimationObject> getAnimationList() {
		return animationList;
	}

	/**
	 * Replaces the contents of the held list, not the reference. If the caller passes the list
	 * this object already holds, it is copied first so clear() does not empty the source. Null
	 * leaves an empty list.
	 */
	public void setAnimationList(List<AnimationObject> animationList) {
		if (animationList != null && animationList == this.animationList)
			animationList = new ArrayList<>(animationList);
		if (this.animationList == null) {
			this.animationList = new ArrayList<>();
		} else {
			this.animationList.clear();
		}
		if (animationList != null)
			this.animationList.addAll(animationList);
	}

	public List<VisualFilterConfig> getFilterList() {
		return filterList;
	}

	/**
	 * Stores the reference only; filters already set reach it only on the next changeFilter or
	 * changeFilterList call.
	 */
	public void bindImageObjectInternal(ImageObject object) {
		this.imageObject = object;
	}

	public void bindImageObjectListInternal(List<ImageObject> objects) {
		this.imageObjects = objects;
	}

	/**
	 * Appends to the bound list and creates it on first use; the same object can be added twice.
	 */
	public void addbindImageObjectInternal(ImageObject object) {
		if (this.imageObjects == null) {
			this.imageObjects = new ArrayList<>();
		}
		this.imageObjects.add(object);
	}

	@Override
	public void changeFilterList(List<VisualFilterConfig> filterList) throws InvalidArgumentException {
		if (filterList != null && filterList == this.filterList)
			filterList = new ArrayList<>(filterList);
		if (this.filterList == null)
			this.filterList = new ArrayList<>();
		else
			this.filterList.clear();
		for (int i = 0; filterList != null && i < filterList.size(); i++) {
			this.filterList.add(filterList.get(i));
		}
		applyFilters();
	}

	@Override
	public void changeFilter(int filterId, float... params) throws InvalidArgumentException {
		if (this.filterList == null)
			this.filterList = new ArrayList<>();
		else
			this.filterList.clear();
		this.filterList.add(new VisualFilterConfig(filterId, params));
		applyFilters();
	}

	@Override
	public void changeFilter(VisualFilterConfig filterConfig) throws InvalidArgumentException {
		if (this.filterList == null)
			this.filterList = new ArrayList<>();
		else
			this.filterList.clear();
		this.filterList.add(filterConfig);
		applyFilters();
	}

	/**
	 * Relies on filterList being non-null, which each caller sets up first. Each config is rebuilt
	 * with build() and passed to each bound object in list order, with the last argument true only
	 * for index 0. Two filters, one imageObject and two listed objects give six addFilterType
	 * calls.
	 */
	private void applyFilters() {
		if (imageObject != null) {
			for (int i = 0; i < filterList.size(); i++) {
				imageObject.addFilterType(filterList.get(i).getId(), filterList.get(i).build(), i == 0);
			}
		}

		if (imageObjects != null) { // 应用到每个绑定的图片素材
			for (ImageObject imgObj : imageObjects) {
				if (imgObj != null) {
					for (int i = 0; i < filterList.size(); i++) {
						imgObj.addFilterType(filterList.get(i).getId(), filterList.get(i).build(), i == 0);
					}
				}
			}
		}

	}


	/**
	 * 媒体唯一id。
	 * 
	 * @return 如果无效返回为0，有效唯一值
	 */
	public int getId() {
		return id;
	}

	/**
	 * 媒体类型
	 * 
	 * @return
	 */
	public MediaType getMediaType() {
		return mediaType;
	}

	/**
	 * 该视频在时间线上持续的时长
	 * 
	 * @return
	 */
	public float getDuration() {
		// A zero-length trim range stands for the whole clip. Example: trim 2 to 8 s at speed 2
		// gives 3 s; trim 0 to 0 with an intrinsic 10 s at speed 0.5 gives 20 s.
		float d = trimEnd - trimStart;
		if (d == 0)/**
		 * 等于0的默认为加载的
		 */
			d = getIntrinsicDuration(); // 实际时长
		return d / speed;
	}

	/**
	 * 设置视频本身时长
	 * @param intrinsicDuration
	 */
	public void setIntrinsicDuration(float intrinsicDuration) {
		this.intrinsicDuration = intrinsicDuration;
	}

	/**
	 * 视频本身时长
	 * 
	 * @return
	 */
	public float getIntrinsicDuration() {
		return intrinsicDuration;
	}

	/**
	 * 获得显示矩形框
	 */
	public RectF getShowRectF() {
		return showRect;
	}

	/**
	 * 显示矩形框
	 * 
	 * @param showRect
	 */
	public void setShowRectF(RectF showRect) {
		// Copies the rectangle, so later edits to the caller's RectF do not change this clip.
		this.showRect = new RectF(showRect);
	}

	/**
	 * 获取视频裁剪矩形
	 * 
	 * @return
	 */
	public RectF getClipRectF() {
		return clipRect;
	}

	/**
	 * 设置视频裁剪矩形
	 * 
	 * @param clipRect
	 *            区域
	 */
	public void setClipRectF(RectF clipRect) {
		this.clipRect = new RectF(clipRect);
	}

	/**
	 * 得到预览选择旋转角度(顺时针为正)。
	 * 
	 * @return 旋转角度(对360取余)
	 */
	public int getAngle() {
		return angle;
	}

	/**
	 * 即原视频角度+缩放后整片需旋转的角度
	 * 
	 * @return
	 * @hide
	 */
	public int getAngleInternal() {
		// The sum is not reduced modulo 360, so 270 plus 180 returns 450.
		return angle + extraAngle;
	}

	/**
	 * 设置旋转角度(选择角度与原视频角度一致显示为正，反之亦然)。
	 * 
	 * @param angle
	 *            旋转角度(顺时针为正)(0,90,180.270)
	 */
	public void setAngle(int angle) {
		// Java's remainder keeps the sign: 450 becomes 90 and -90 stays -90.
		angle %= 360;
		this.angle = angle;
	}

	/**
	 * 获得视频翻转
	 * 
	 * @return
	 */
	public FlipType getFlipType() {
		return flipType;
	}

	/**
	 * 设置翻转
	 * 
	 * @param flipType
	 */
	public void setFlipType(FlipType flipType) {
		this.flipType = flipType;
	}

	/**
	 * 获得填充
	 * 
	 * @return
	 */
	public AspectRatioFitMode getAspectRatioFitMode() {
		return aspectRatioFitMode;
	}

	/**
	 * 设置视频在编辑框内的填充模式
	 * 
	 * @param aspectRatioFitMode
	 */
	public void setAspectRatioFitMode(AspectRatioFitMode aspectRatioFitMode) {
		this.aspectRatioFitMode = aspectRatioFitMode;
	}

	/**
	 * 获得混合度
	 * @return
	 */
	public int getMixFactor() {
		return mixFactor;
	}


	/**
	 * 设置视频静音
	 * @param audioMute
	 */
	public void setAudioMute(boolean audioMute) {
		this.audioMute = audioMute;
	}

	/**
	 * 音频是否静音
	 * @return
	 */
	public boolean isAudioMute() {
		return audioMute;
	}

	/***
	 * 素材显示宽。(即旋转后素材宽)
	 * 
	 * @return 返回该素材的显示宽高(不带angle参数的时)
	 */
	public int getWidth() {
		// Only extraAngle, taken from the image at construction, swaps the axes; setAngle has no
		// effect here. Example: intrinsic 1920x1080 with extraAngle 90 reports width 1080.
		if (extraAngle % 180 == 0)
			return intrinsicWidth;
		return intrinsicHeight;
	}

	/***
	 * 素材显示高。(即旋转后素材高)
	 * 
	 * @return 返回该素材的显示宽高(不带angle参数的时)
	 */
	public int getHeight() {
		if (extraAngle % 180 == 0)
			return intrinsicHeight;
		return intrinsicWidth;
	}

	/**
	 * 素材数据宽
	 * 
	 * @return 该素材的真实数据宽(不带angle参数的时)
	 */
	public int getWidthInternal() {
		return intrinsicWidth;
	}

	/**
	 * 素材数据高
	 * 
	 * @return 该素材的真实数据高(不带angle参数的时)
	 */
	public int getHeightInternal() {
		return intrinsicHeight;
	}

	/**
	 * 设置混合度。
	 * 同时设置绑定的VideoObject的混合度，取值0-100。default 为50
	 * 
	 * @param mixFactor 混合度(0-100)
	 */
	public void setMixFactor(int mixFactor) {
		// The value is stored as given, with no clamping to 0-100. It is forwarded to the bound
		// imageObject and to the listed objects only when they are VideoObjects; other
		// ImageObjects just log.
		this.mixFactor = mixFactor;

		//imageobject只有视频类型才有透明度
		if( imageObject != null && imageObject instanceof VideoObject){
			final VideoObject vo = (VideoObject) imageObject;
			if (vo == null)
				return;
			Log.e(logTag, "setMixFactor: " + toString() + "。。。" + this.mixFactor);
			vo.setMixFactor(mixFactor);
		}else if (imageObject != null){
			Log.e(logTag, "setMixFactor: "+toString());
		}

		if (imageObjects != null && imageObjects.size() > 0) {
			for (ImageObject io : imageObjects){
				if(io != null && io instanceof VideoObject) {
					final VideoObject vo = (VideoObject) io;
					if (vo == null)
						return;
					vo.setMixFactor(mixFactor);
				}
			}
		}
	}

	/**
	 * 素材路径
	 * @return
	 */
	public String getMediaPath() {
		return mediaPath;
	}

	/***
	 * 视频裁剪起始时间
	 * @return
	 */
	public float getTrimStart() {
		return trimStart;
	}

	/**
	 * 视频裁剪结束时间
	 * @return
	 */
	public float getTrimEnd() {
		return trimEnd;
	}

	private final String logTag="MediaObject";
	/**
	 * 设置时间裁剪点
	 *
	 * @param trimStart
	 *            开始点 单位 秒。
	 * @param trimEnd
	 *            结束点 单位 秒。
	 */
	public void setTimeRange(float trimStart, float trimEnd) {
		// Start and end are not checked against each other or against the intrinsic duration.
		// Equal values make getDuration fall back to the full length.
		this.trimStart = trimStart;
		this.trimEnd = trimEnd;
	}
	
	/**
	 * 设置时间轴上时间范围
	 *
	 * @param timelineFrom
	 *            开始时间 单位 秒。
	 * @param timelineTo
	 *            结束时间 单位 秒。
	 */
	public void setTimelineRange(float timelineFrom, float timelineTo) {
		// Stored only; getDuration does not read this range.
		this.timelineFrom = timelineFrom;
		this.timelineTo = timelineTo;
	}
	
	/**
	 * 获取时间轴上开始时间
	 * @return
	 */
	public float getTimelineFrom() {
		return timelineFrom;
	}

	/**
	 * 获取时间轴上结束时间
	 * @return
	 */
	public float getTimelineTo() {
		return timelineTo;
	}

	/**
	 * 获取 变速速度
	 * @return
	 */
	public float getSpeed() {
		return speed;
	}

	/**
	 * 设置变速
	 * 
	 * @param speed
	 *            对应原来速度1的倍数
	 */
	public void setSpeed(float speed) {
		this.speed = speed;
	}
	
	public boolean isHasAudio() {
		return hasAudio;
	}

	/**
	 * 设置是否有音频
	 */
	public void setHasAudio(boolean hasAudio) {
		this.hasAudio = hasAudio;
	}
	
	/**
	 * 设置轨道黑白视频路径
	 * @param min 				灰度值最小值
	 * @param max 				灰度值最大值
	 * @param garyMediaPath 	黑白视频路径
	 */
	public void setGrayMediaFilePath(String garyMediaPath, int min, int max) {
		this.grayMediaFilePath = garyMediaPath;
		minGrayValue = min;
		maxGrayValue = max;
	}
	
	public String getGrayMediaFilePath() {
		return grayMediaFilePath;
	}
	
	public int getMinGrayValue() {
		return minGrayValue;
	}

	public int getMaxGaryVaule() {
		return maxGrayValue;
	}
	
	/**
	 * 设置tag
	 * @param tag
	 */
	public void setTag(Object tag) {
		this.tag = tag;
	}
	
	/**
	 * 获取tag
	 * @return
	 */
	public Object getTag() {
		return tag;
	}


	private boolean forceSWDecoder = false;

	/**
	 * 是否关闭硬解码,缺省值是false,开启硬解码。
	 *
	 * @return true 是, false否
	 * @see #setForceSWDecoder(boolean)
	 */
	public boolean isForceSWDecoder() {
		// The global RdVECore flag takes precedence: when it is true the result is true whatever
		// this clip holds, otherwise the per-clip flag decides.
		if (RdVECore.mForceSWDecoder) {
			return RdVECore.mForceSWDecoder;
		}
		return forceSWDecoder;
	}

	/**
	 * 是否强制选择关闭硬解码。
	 *
	 * @param forceSWDecoder true是 false 否。
	 * @see #isForceSWDecoder()
	 */
	public void setForceSWDecoder(boolean forceSWDecoder) {
		this.forceSWDecoder = forceSWDecoder;

	}
	
	/**
	 * 复制一个相同的mediaObject对象
	 * @return MediaObject
	 */
	@Override
	public MediaObject clone() {
		// Built through the private constructor, so no file is probed. Rectangles, the animation
		// list and the filter list get new containers, but list elements and the tag are shared.
		// The gray-media path and range, forceSWDecoder and the bound ImageObjects stay at their
		// defaults on the copy.
		MediaObject obj = new MediaObject();
		obj.setClipRectF(this.getClipRectF());
		obj.setSpeed(speed);
		obj.setAspectRatioFitMode(this.getAspectRatioFitMode());
		obj.setShowRectF(this.getShowRectF());
		obj.setMixFactor(this.getMixFactor());
		obj.setAngle(this.getAngle());
		obj.extraAngle = this.extraAngle;
		obj.setFlipType(this.getFlipType());
		obj.setHasAudio(this.isHasAudio());
		obj.setTimeRange(this.getTrimStart(), this.getTrimEnd());
		obj.setAudioMute(this.isAudioMute());
		obj.setIntrinsicDuration(this.getIntrinsicDuration());
		obj.intrinsicHeight = this.intrinsicHeight;
		obj.intrinsicWidth = this.intrinsicWidth;
		obj.mediaPath = mediaPath;
		obj.mediaType = mediaType;
		obj.id = id;
		obj.setTag(tag);
		obj.setTimelineRange(timelineFrom, timelineTo);
		obj.setAnimationList(animationList);
		// The copy has nothing bound yet, so applyFilters makes no engine call. A null filter list
		// becomes an empty one on the copy.
		try {
			obj.changeFilterList(getFilterList());
		} catch (InvalidArgumentException e) {
			// ignore
		}
		return obj;
	}

	/**
	 * Leaves every field at its default; clone fills them in afterwards.
	 */
	private MediaObject() {

	}

	/**
	 * create by {@link EnhanceVideoEditor#createMediaObject(Context, String)}
	 * 
	 * @param path
	 * @throws InvalidArgumentException
	 */
	public MediaObject(String path) throws InvalidArgumentException {
		this(null, path);

	}

	/**
	 * create by {@link EnhanceVideoEditor#createMediaObject(Context, String)}
	 * 
	 * @param path
	 * @throws InvalidArgumentException
	 */
	public MediaObject(Context context, String path) throws InvalidArgumentException {
		// Probes the file through the engine; a null result means the path is neither an image nor
		// a video.
		com.rd.xpk.editor.modal.MediaObject object = EnhanceVideoEditor.createMediaObject(context,path);
		try {
			if (object == null) {
				throw new InvalidArgumentException(path + "is not image or video");
			} else {
				id = object.getId();
				// The engine duration is divided by 1000, giving the seconds used everywhere else,
				// and the trim range is opened to the full clip.
				intrinsicDuration = object.getIntrinsicDuration() / 1000f;
				trimStart = 0;
				trimEnd = intrinsicDuration;
				// VideoObject is tested first because the width and height reads below also treat
				// it as an ImageObject, so this order decides which type is recorded.
				if (object instanceof VideoObject) {
					mediaType = MediaType.MEDIA_VIDEO_TYPE;
					hasAudio = ((VideoObject) object).isHasAudio();

				} else if (object instanceof ImageObject) {
					mediaType = MediaType.MEDIA_IMAGE_TYPE;
					// Only images take extraAngle from the engine. For videos it stays 0, so
					// getWidth and getHeight never swap for video.
					extraAngle = ((ImageObject) object).getAngle();
				} else {
					throw new InvalidArgumentException(path + "is not image or video");

				}
				intrinsicWidth = ((ImageObject) object).getIntrinsicWidth();
				intrinsicHeight = ((ImageObject) object).getIntrinsicHeight();
			}
		} finally {
			// The engine object is released on both the normal and the throwing path; mediaPath is
			// set only after probing succeeds.
			if (object != null) {
				object.recycle();
			}
		}
		this.mediaPath = path;
	}

	public static final Creator<MediaObject> CREATOR = new Creator<MediaObject>() {
		@Override
		public MediaObject createFromParcel(Parcel in) {
			return new MediaObject(in);
		}

		@Override
		public MediaObject[] newArray(int size) {
			return new MediaObject[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * 原图缩放平移 要显示的区域，相对于原始图片尺寸的范围区域。
	 * 
	 * @param w
	 *            显示模式宽
	 * @param h
	 *            显示模式高
	 * @param imageAspectRatio
	 *            裁剪区域原始尺寸宽高比例
	 * @param src
	 *            相对于原始图片尺寸的范围区域
	 * 
	 */
	public static void getClipSrcRect(int w, int h, float imageAspectRatio, Rect src) {
		// Delegates to the engine's static helper, which writes the result into src.
		com.rd.xpk.editor.modal.MediaObject.getClipSrcRect(w, h, imageAspectRatio, src);
	}

	/**
	 * Reads fields in exactly the order writeToParcel writes them. Enums come back from ordinals,
	 * with -1 meaning null, so reordering enum constants changes what earlier parcels decode to.
	 */
	protected MediaObject(Parcel in) {
		mediaPath = in.readString();
		trimStart = in.readFloat();
		trimEnd = in.readFloat();
		hasAudio = in.readByte() != 0;
		mixFactor = in.readInt();
		speed = in.readFloat();
		int tmpAspectRatioFitMode = in.readInt();
		aspectRatioFitMode = tmpAspectRatioFitMode == -1 ? null : AspectRatioFitMode.values()[tmpAspectRatioFitMode];
		angle = in.readInt();
		extraAngle = in.readInt();
		int tmpFlipType = in.readInt();
		flipType = tmpFlipType == -1 ? null : FlipType.values()[tmpFlipType];
		showRect = in.readParcelable(RectF.class.getClassLoader());
		clipRect = in.readParcelable(RectF.class.getClassLoader());
		intrinsicWidth = in.readInt();
		intrinsicHeight = in.readInt();
		int tmpMediaType = in.readInt();
		mediaType = tmpMediaType == -1 ? null : MediaType.values()[tmpMediaType];
		audioMute = in.readByte() != 0;
		id = in.readInt();
		intrinsicDuration = in.readFloat();
		grayMediaFilePath = in.readString();
		minGrayValue = in.readInt();
		maxGrayValue = in.readInt();
		// Resolved with this class's loader; null when the writer's tag was not Parcelable.
		tag = in.readParcelable(getClass().getClassLoader());
		timelineFrom = in.readFloat();
		timelineTo = in.readFloat();
		// Both lists come back null when they were written as null, so getFilterList can return
		// null after unparcelling.
		filterList = in.createTypedArrayList(VisualFilterConfig.CREATOR);
		animationList = in.createTypedArrayList(AnimationObject.CREATOR);
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(mediaPath);
		dest.writeFloat(trimStart);
		dest.writeFloat(trimEnd);
		dest.writeByte((byte) (hasAudio ? 1 : 0));
		dest.writeInt(mixFactor);
		dest.writeFloat(speed);
		dest.writeInt(aspectRatioFitMode == null ? -1 : aspectRatioFitMode.ordinal());
		dest.writeInt(angle);
		dest.writeInt(extraAngle);
		dest.writeInt(flipType == null ? -1 : flipType.ordinal());
		dest.writeParcelable(showRect, flags);
		dest.writeParcelable(clipRect, flags);
		dest.writeInt(intrinsicWidth);
		dest.writeInt(intrinsicHeight);
		dest.writeInt(mediaType == null ? -1 : mediaType.ordinal());
		dest.writeByte((byte) (audioMute ? 1 : 0));
		dest.writeInt(id);
		dest.writeFloat(intrinsicDuration);
		dest.writeString(grayMediaFilePath);
		dest.writeInt(minGrayValue);
		dest.writeInt(maxGrayValue);
		// A tag that is not Parcelable is written as null.
		dest.writeParcelable(tag instanceof Parcelable ? (Parcelable) tag : null, flags);
		dest.writeFloat(timelineFrom);
		dest.writeFloat(timelineTo);
		dest.writeTypedList(getFilterList());
		dest.writeTypedList(animationList);
	}

	/**
	 * Picks the first source that is set: a showRect that is non-empty and not exactly 1 by 1,
	 * then a non-empty clipRect, then the media size. Example: 1920x1080 with angle 90 gives
	 * 1080/1920 = 0.5625. A zero media width or height returns defaultAspect.
	 */
	@Override
	public float getDisAspectRatio(float defaultAspect) {
		float ratio = 0;
		float w = 0;
		float h = 0;
		if (!showRect.isEmpty() && (showRect.width() != showRect.height() || showRect.width() != 1)) {
			w = showRect.width();
			h = showRect.height();

		} else if (!clipRect.isEmpty()) { // 说明设置过 setClipRect
			w = clipRect.width();
			h = clipRect.height();
		} else {
			int mw = getWidth();
			int mh = getHeight();
			if (mw == 0 || mh == 0) {
				return defaultAspect;
			}
			// Here angle is the setAngle value; getWidth and getHeight already include extraAngle,
			// so both rotations apply.
			if (getAngle() % 180 != 0) {
				w = getHeight();
				h = getWidth();
			} else {
				w = getWidth();
				h = getHeight();
			}
		}
		if (h != 0)
			ratio = w / h;
		return ratio;
	}
}
