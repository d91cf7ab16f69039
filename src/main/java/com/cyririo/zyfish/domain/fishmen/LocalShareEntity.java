/*
 * Pairs a share entry's display name with an int icon value; the constructor sets both, and the
 * setters can replace either one later.
 */
package com.cyririo.zyfish.domain.fishmen;

import java.io.Serializable;

/**
 * Desc 本地分享实体类
 */
public class LocalShareEntity implements Serializable{

	private static final long serialVersionUID = 1L;
	private String shareName;
	/**
	 * Stored as an int, not a path string, and copied unchanged from the constructor argument.
	 */
	private int shareIconPath;

	public LocalShareEntity(String name,int path)
	{
		this.shareName = name;
		this.shareIconPath = path;
	}

	public String getShareName() {
		return shareName;
	}
	public void setShareName(String shareName) {
		this.shareName = shareName;
	}
	public int getShareIconPath() {
		return shareIconPath;
	}
	public void setShareIconPath(int shareIconPath) {
		this.shareIconPath = shareIconPath;
	}



}
