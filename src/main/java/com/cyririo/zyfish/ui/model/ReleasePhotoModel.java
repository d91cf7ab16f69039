/*
 * Serializable value for one entry in the photo grid: a file path, plus a flag that marks the
 * entry as the add-photo button instead of a real photo. Equality and hashing use only the path,
 * so the flag does not affect set or list lookups.
 */
package com.cyririo.zyfish.ui.model;

import java.io.Serializable;

public class ReleasePhotoModel implements Serializable{
	private static final long serialVersionUID = 1L;
	private String originalPath;
	
	private boolean isAddPhoto; // if this model is add photo or not
	
	public boolean isAddPhoto() {
		return isAddPhoto;
	}
	
	public void setIsAddPhoto(boolean isAddPhoto) {
		this.isAddPhoto = isAddPhoto;
	}
	public ReleasePhotoModel(String originalPath,boolean isAddPhoto){
		this.originalPath=originalPath;
		this.isAddPhoto=isAddPhoto;
	}
	/**
	 * The add-photo flag is left at its default of false.
	 */
	public ReleasePhotoModel(String originalPath){
		this.originalPath=originalPath;
	}
	
	public ReleasePhotoModel(){}

	
	
	public String getOriginalPath() {
		return originalPath;
	}

	public void setOriginalPath(String originalPath) {
		this.originalPath = originalPath;
	}
	
	/**
	 * Only originalPath feeds the hash, matching equals. Two models with the same path but
	 * different flags hash alike. A null path gives 31 * 1 + 0 = 31.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result
				+ ((originalPath == null) ? 0 : originalPath.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// The instanceof test lets instances of subclasses compare equal to this class when their
		// paths match.
		if (!(obj instanceof ReleasePhotoModel))
			return false;
		ReleasePhotoModel other = (ReleasePhotoModel) obj;
		if (originalPath == null) {
			if (other.originalPath != null)
				return false;
		} else if (!originalPath.equals(other.originalPath))
			return false;
		return true;
	}

	@Override
	public String toString() {
		return "ReleasePhotoModel{" +
				"originalPath='" + originalPath + '\'' +
				", isAddPhoto=" + isAddPhoto +
				'}';
	}
}
