/*
 * Data holder for a detail section row. It holds like, comment, share and reward counts, three
 * boolean flags, and listeners for like, comment and share taps. It names
 * CatchesDetailSectionItemLayout as the view that renders it. Values are only stored and returned
 * here.
 */
package com.cyririo.zyfish.fragment.listviewitem;

import com.cyririo.zyfish.fragment.baselistview.ZYListViewBaseItem;

public class CatchesDetailSectionItem extends ZYListViewBaseItem {

	/**
	 * Each listener is null until its setter is called.
	 */
	private CatchesDetailSectionItemLayout.OnLikeClickListener onLikeClickListener;

	private CatchesDetailSectionItemLayout.OnCommentClickListener onCommentClickListener;

	private CatchesDetailSectionItemLayout.OnShareClickListener onShareClickListener;

	/**
	 * The three flags are plain booleans that default to false, and each has its own getter and
	 * setter.
	 */
	private boolean isLikeAdapter;

	private boolean isCommentAdapter;

	private boolean isShareAdapter;

	/**
	 * All counts are ints that default to zero; the setters store any value, including negatives,
	 * without checks.
	 */
	private int likeCount;
	private int commentCount;
	private int shareCount;
	private int rewardCount;

	public int getShareCount() {
		return shareCount;
	}

	public void setShareCount(int shareCount) {
		this.shareCount = shareCount;
	}

	public int getCommentCount() {
		return commentCount;
	}

	public void setCommentCount(int commentCount) {
		this.commentCount = commentCount;
	}

	public int getLikeCount() {
		return likeCount;
	}

	public void setLikeCount(int likeCount) {
		this.likeCount = likeCount;
	}

	public boolean isShareAdapter() {
		return isShareAdapter;
	}

	public void setIsShareAdapter(boolean isShareAdapter) {
		this.isShareAdapter = isShareAdapter;
	}

	public boolean isCommentAdapter() {
		return isCommentAdapter;
	}

	public void setIsCommentAdapter(boolean isCommentAdapter) {
		this.isCommentAdapter = isCommentAdapter;
	}

	public boolean isLikeAdapter() {
		return isLikeAdapter;
	}

	public void setIsLikeAdapter(boolean isLikeAdapter) {
		this.isLikeAdapter = isLikeAdapter;
	}

	public CatchesDetailSectionItemLayout.OnShareClickListener getOnShareClickListener() {
		return onShareClickListener;
	}

	public void setOnShareClickListener(CatchesDetailSectionItemLayout.OnShareClickListener onShareClickListener) {
		this.onShareClickListener = onShareClickListener;
	}

	public CatchesDetailSectionItemLayout.OnCommentClickListener getOnCommentClickListener() {
		return onCommentClickListener;
	}

	public void setOnCommentClickListener(CatchesDetailSectionItemLayout.OnCommentClickListener onCommentClickListener) {
		this.onCommentClickListener = onCommentClickListener;
	}

	public CatchesDetailSectionItemLayout.OnLikeClickListener getOnLikeClickListener() {
		return onLikeClickListener;
	}

	public void setOnLikeClickListener(CatchesDetailSectionItemLayout.OnLikeClickListener onLikeClickListener) {
		this.onLikeClickListener = onLikeClickListener;
	}

	/**
	 * The returned class tells the list which layout type renders this item.
	 */
	@Override
	public Class layoutClass() {
		return CatchesDetailSectionItemLayout.class;
	}

	/**
	 * Unlike the other counts, the reward count has no matching listener on this item.
	 */
	public int getRewardCount() {
		return rewardCount;
	}

	public void setRewardCount(int rewardCount) {
		this.rewardCount = rewardCount;
	}
}
