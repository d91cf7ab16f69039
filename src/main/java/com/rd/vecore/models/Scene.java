/*
 * Groups one or more MediaObjects into a scene with an optional Transition, a permutation mode and
 * a clamped display aspect. Filter changes fan out to every clip. The mode decides the duration:
 * the longest clip in combination mode, the shortest otherwise. It also decides the display
 * aspect: the stored disAspect in combination mode, the single clip's own ratio otherwise.
 * Parcelling writes the clip list, transition, mode and aspect in that order.
 */
package com.rd.vecore.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.rd.vecore.exception.InvalidArgumentException;
import com.rd.xpk.editor.modal.AspectSource;

import java.util.ArrayList;
import java.util.List;

/**
 * {@link Scene#getPermutationMode()} {@link PermutationMode#LINEAR_MODE}线性模式
 * {@link PermutationMode#COMBINATION_MODE} 组合模式
 * @see PermutationMode 排列方式
 */
public class Scene implements Parcelable, VisualFilterInterface, AspectSource {

	private List<MediaObject> mediaObjects;

	private Transition transition;
	private PermutationMode permutationMode = PermutationMode.LINEAR_MODE;
	/**
	 * Display aspect used until setDisAsp is called; it is not passed through the clamp.
	 */
	private final float defaultDisAspect=0.75f;
	private float disAspect=defaultDisAspect;
	

	/**
	 * @param path 素材地址
	 * @throws InvalidArgumentException  如果是无效图片或视频文件
	 */
	public Scene(String path) throws InvalidArgumentException {
		// Probes the file at once, so an invalid path throws before the scene is usable.
		addMedia(path);
	}

	/**
	 * Must mirror the order in writeToParcel. disAspect is parcelled last.
	 */
	protected Scene(Parcel in) {
		this.mediaObjects = in.createTypedArrayList(MediaObject.CREATOR);
		transition = in.readParcelable(Transition.class.getClassLoader());
		int tmpPermutationMode = in.readInt();
		permutationMode = tmpPermutationMode == -1 ? null : PermutationMode.values()[tmpPermutationMode];
		disAspect = in.readFloat();
	}
	
	public Scene() {

	}

	/**
	 * 设置显示比例
	 * @param dis
	 */
	public void setDisAsp(float dis){
		// Clamps to the range 0.1-2: 3 becomes 2 and 0.05 becomes 0.1.
		this.disAspect = Math.max(0.1f, Math.min(dis, 2f));
	}
	
	/**
	 * 添加媒体
	 * @param path 媒体路径
	 * @return MediaObject
	 * @throws InvalidArgumentException 如果是无效图片或视频文件
	 */
	public MediaObject addMedia(String path) throws InvalidArgumentException {
		// Creates and probes the clip, then appends it. The returned object is the one held, so
		// edits to it change the scene.
		MediaObject mediaObject = new MediaObject(path);
		if (this.mediaObjects == null) {
			this.mediaObjects = new ArrayList<>();
		}
		this.mediaObjects.add(mediaObject);
		return mediaObject;
	}


	/**
	 * 添加媒体
	 * @param mediaObject
	 */
	public void addMedia(MediaObject mediaObject) {
		// Adds the given instance without copying; the same clip can be added more than once.
		if (this.mediaObjects == null) {
			this.mediaObjects = new ArrayList<>();
		}
		this.mediaObjects.add(mediaObject);
	}

	@Override
	public void changeFilterList(List<VisualFilterConfig> filterList) throws InvalidArgumentException {
		// Passes the same list to every clip; each clip copies it into its own container.
		for (int i = 0; mediaObjects != null && i < mediaObjects.size(); i++) {
			mediaObjects.get(i).changeFilterList(filterList);
		}
	}

	@Override
	public void changeFilter(int filterId, float... params) throws InvalidArgumentException {
		// Each clip drops its earlier filters and keeps only this one.
		for (int i = 0; mediaObjects != null && i < mediaObjects.size(); i++) {
			mediaObjects.get(i).changeFilter(filterId, params);
		}
	}

	@Override
	public void changeFilter(VisualFilterConfig filterConfig) throws InvalidArgumentException {
		for (int i = 0; mediaObjects != null && i < mediaObjects.size(); i++) {
			mediaObjects.get(i).changeFilter(filterConfig);
		}
	}

	/**
	 * 返回所有加入的素材
	 * @return 所有加入的素材
	 */
	public List<MediaObject> getAllMedia() {
		// Returns the live list, or null if no clip was ever added.
		return mediaObjects;
	}
	
	/**
	 * 设置转场
     * Set a transition to the scene.
	 * @param type  转场类型
	 * @param assetPath  路径
	 * @return 返回添加转场 Transition
	 */
	public Transition setTransition(TransitionType type, String assetPath) {
		// An existing transition is changed in place, so a Transition returned earlier reflects
		// the new type and path.
		if (transition == null) {
			transition = new Transition(type, assetPath);
		} else {
			transition.setType(type);
			transition.setGrayAlphaPath(assetPath);
		}
		return transition;
	}

	/**
	 * 设置转场,详见 {@link Transition}
	 * @param transition
	 */
	public void setTransition(Transition transition) {
		this.transition = transition;
	}

	/**
	 * 获取转场，如果返回null 当前转场无。
	 * @return 返回转场 Transition
	 */
	public Transition getTransition() {
		return transition;
	}
	
	/**
	 * 获取素材时长，组合模式取最长，否则取最短
	 * @return 返回素材时长
	 */
	public float getDuration() {
		// Expects at least one clip added, since both loops read mediaObjects directly. In linear
		// mode a running value of 0 or less is replaced by the next clip: for durations 5, 3, 0, 4
		// it goes 5, 3, 0, then 4, returning 4.
		float duration = 0;
		if(permutationMode == PermutationMode.COMBINATION_MODE ){ //组合模式取最大值
			for (MediaObject m : mediaObjects) {
				duration = Math.max(duration, m.getDuration());
			}
		}else{
			for (MediaObject m : mediaObjects) {
				if(duration <= 0){
					duration = m.getDuration();
				}else{
					duration = Math.min(duration, m.getDuration());
				}
			}
		}
		return duration;
	}

	/** 添加多个图片合成场景，默认 {@link PermutationMode#LINEAR_MODE}
	 * @see PermutationMode
	 * @param permutationMode 排列方式
	 */
	public void setPermutationMode(PermutationMode permutationMode) {
		this.permutationMode = permutationMode;
	}

	/**
	 * @hide
	 * @return 返回排列方式
	 */
	public PermutationMode getPermutationMode() {
		return permutationMode;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeTypedList(mediaObjects);
		dest.writeParcelable(transition, flags);
		dest.writeInt(permutationMode == null ? -1 : permutationMode.ordinal());
		dest.writeFloat(disAspect);
	}

	public static final Creator<Scene> CREATOR = new Creator<Scene>() {
		@Override
		public Scene createFromParcel(Parcel source) {
			return new Scene(source);
		}

		@Override
		public Scene[] newArray(int size) {
			return new Scene[size];
		}
	};


	@Override
	public float getDisAspectRatio(float defaultAspect) {
		// Combination mode ignores the clips and returns disAspect. In linear mode, zero clips or
		// several clips give defaultAspect.
		if(permutationMode==PermutationMode.COMBINATION_MODE)
			return disAspect;
		return mediaObjects!=null&&mediaObjects.size()==1?mediaObjects.get(0).getDisAspectRatio(defaultAspect):defaultAspect;
	}
	
	/**
	 * 判断是否多素材scene
	 * @return
     */
	public boolean isMultiMediaObjects() {
		return mediaObjects != null && mediaObjects.size() > 1;
	}

}
