/*
 * Data for a picture or video catch row. It holds page entities in insertion order, a picture
 * count, flags, a post id and listeners for image and video taps. layoutClass makes the list
 * render it with CatchesPictuceLayout.
 */
package com.cyririo.zyfish.fragment.listviewitem;

import com.cyririo.zyfish.domain.catches.CatchesPageEntity;

import java.util.ArrayList;
import java.util.List;

public class CatchesPictuceItem extends CatchesListViewItem{
	
	/**
	 * Starts as an empty list, so addPageEntity never needs a null check. getPageEntities returns
	 * this same list, so changes made through it affect the item.
	 */
	private List<CatchesPageEntity> pageEntities = new ArrayList<CatchesPageEntity>();
	/**
	 * Set only through setPicCount and not derived from pageEntities, so the two can differ.
	 */
	private int picCount;
	private boolean isSinglePicture;
	private String postId;
	private CatchesPictuceLayout.onCatchesImageClickListener mOnCatchesImageClickListener;
	private CatchesPictuceLayout.onCatchesVideoClickListener mOnCatchesVideoClickListener;
	private boolean isVideo;
	private int Videolong;
	
	public void addPageEntity(CatchesPageEntity catchesPageEntity ) {
		pageEntities.add(catchesPageEntity);
	}
	
	public List<CatchesPageEntity> getPageEntities() {
		return this.pageEntities;
	}

	public int getPicCount() {
		return picCount;
	}

	public void setPicCount(int picCount) {
		this.picCount = picCount;
	}

	public boolean isSinglePicture() {
		return isSinglePicture;
	}

	public void setIsSinglePicture(boolean isSinglePicture) {
		this.isSinglePicture = isSinglePicture;
	}

	public String getPostId() {
		return postId;
	}

	public void setPostId(String postId) {
		this.postId = postId;
	}

	public CatchesPictuceLayout.onCatchesImageClickListener getmOnCatchesImageClickListener() {
		return mOnCatchesImageClickListener;
	}

	public void setmOnCatchesImageClickListener(
			CatchesPictuceLayout.onCatchesImageClickListener mOnCatchesImageClickListener) {
		this.mOnCatchesImageClickListener = mOnCatchesImageClickListener;
	}

	public CatchesPictuceLayout.onCatchesVideoClickListener getmOnCatchesVideoClickListener() {
		return mOnCatchesVideoClickListener;
	}

	public void setmOnCatchesVideoClickListener(
			CatchesPictuceLayout.onCatchesVideoClickListener onCatchesVideoClickListener) {
		this.mOnCatchesVideoClickListener = onCatchesVideoClickListener;
	}
	
	/**
	 * Tells the list which row view class displays this item.
	 */
	@Override
	public Class layoutClass() {
		return CatchesPictuceLayout.class;
	}
	
	/**
	 * isVideo has no link to the page entities; it changes only through this setter.
	 */
	public void setisVideo(boolean isvideo) {
		this.isVideo = isvideo;
	}
	
	public boolean getisVideo() {
		return isVideo;
	}
	public void setVideoLong(int Videolong) {
		this.Videolong = Videolong;
	}
	
	public int getVideoLong() {
		return Videolong;
	}
}
