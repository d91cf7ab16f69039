/*
 * Share, comment and like bar for a catch post. shouldUpdateViewWithItem shows each count, or a
 * fallback label when the count is zero, and styles the like label by liked state. Comment and
 * like counts come from the CatchesOtherItem, while the share count comes from its CatchesEntity.
 * onClick matches the tapped view against the three frames and calls one of three separate
 * listeners stored on the item.
 */
package com.cyririo.zyfish.fragment.listviewitem;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItem;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItemLinearLayout;

public class CatchesOtherLayout extends ZYListViewItemLinearLayout implements View.OnClickListener{
	
	private FrameLayout catcheShareLayout;
	private FrameLayout catcheCommentLayout;
    private FrameLayout catchePraiseLayout;
    private TextView catchesShareCount;
    private TextView catchesCommentCount;
    private TextView catchesLikeCount;
    /**
     * Assigned only in onClick and holds the last tapped item. shouldUpdateViewWithItem uses its
     * own local of the same name instead.
     */
    private CatchesOtherItem catchesOtherItem;

	public CatchesOtherLayout(Context context) {
		super(context);
	}
	
	public CatchesOtherLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public CatchesOtherLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public void init() {
		super.init();
		
		LayoutInflater.from(mContext).inflate(R.layout.catches_other_layout, this, true);
		catcheShareLayout = (FrameLayout)findViewById(R.id.catche_share_layout);
        catcheCommentLayout = (FrameLayout)findViewById(R.id.catche_comment_layout);
        catchePraiseLayout = (FrameLayout)findViewById(R.id.catche_praise_layout);
        catchesShareCount = (TextView)findViewById(R.id.catche_share_count);
        catchesCommentCount = (TextView)findViewById(R.id.catches_comment_count);
        catchesLikeCount = (TextView)findViewById(R.id.catches_like_count);
        catcheShareLayout.setOnClickListener(this);
        catcheCommentLayout.setOnClickListener(this);
        catchePraiseLayout.setOnClickListener(this);
		
	}
	
	@Override
	public boolean shouldUpdateViewWithItem(ZYListViewItem item) {
		
        CatchesOtherItem catchesOtherItem = (CatchesOtherItem)item;
        int commentCount = catchesOtherItem.getCommentCount();
        int likeCount = catchesOtherItem.getLikeCount();
        catchesOtherItem.getRewardCount();
        // Requires the item to have a non-null CatchesEntity.
        int shareCount = catchesOtherItem.getCatchesEntity().getShareCount();
		boolean isLiked = catchesOtherItem.isLiked();
		// For example, likeCount 0 shows "喜欢" and 12 shows "12". The comment and share counts
		// follow the same rule with their own labels.
		if (likeCount ==0) {
			catchesLikeCount.setText("喜欢");
		}else {
			catchesLikeCount.setText(likeCount +"");
		}
		
		if (commentCount ==0) {
			catchesCommentCount.setText("评论");
		}else {
			catchesCommentCount.setText(commentCount +"");
		}
		
		if (shareCount ==0) {
			catchesShareCount.setText("分享");
		}else {
			catchesShareCount.setText(shareCount +"");
		}
		
        // Color and left drawable are both set on every bind, so a recycled row never keeps the
        // previous item's liked styling.
        if(isLiked) {
        	catchesLikeCount.setTextColor(getResources().getColor(R.color.blue));
        	catchesLikeCount.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.like_press),null,null,null);
		} else {
			catchesLikeCount.setTextColor(getResources().getColor(R.color.gren_color));
			catchesLikeCount.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.like_normol),null,null,null);
		}
		return super.shouldUpdateViewWithItem(item);
	}
	
	@Override
	public void onClick(View view) {
		catchesOtherItem = (CatchesOtherItem)item;
		int i = view.getId();
		// Compares against the frames' own ids rather than R.id constants; the frames were found
		// by those ids in init.
		if (i == catcheCommentLayout.getId()) {
			OnCatcheCommentClickListener mOnCatcheCommentClickListener = catchesOtherItem.getmOnCatcheCommentClickListener();
			if(mOnCatcheCommentClickListener != null){
				mOnCatcheCommentClickListener.onCatcheCommentClick(catchesOtherItem);
			}
		} else if (i == catcheShareLayout.getId()) {
			OnCatcheShareClickListener mOnCatcheShareClickListener = catchesOtherItem.getmOnCatcheShareClickListener();
			if(mOnCatcheShareClickListener != null){
				mOnCatcheShareClickListener.onCatcheShareClick(catchesOtherItem);
			}
		} else if (i == catchePraiseLayout.getId()) {
			OnCatchePraiseClickListener mOnCatcheCommentClickListener = catchesOtherItem.getmOnCatchePraiseClickListener();
			if(mOnCatcheCommentClickListener != null){
				// The praise listener receives the like-count TextView, the same view whose text,
				// color and icon the bind sets.
				mOnCatcheCommentClickListener.onCatchePraiseClick(catchesLikeCount,catchesOtherItem);
			}
		}
	}
	
	/**
	 * Three single-method interfaces. Each is fetched separately from the item, so any subset can
	 * be left unset.
	 */
	public interface OnCatcheShareClickListener {
		public void onCatcheShareClick(CatchesOtherItem catchesOtherItem);
	}
	
	public interface OnCatcheCommentClickListener {
		public void onCatcheCommentClick(CatchesOtherItem catchesOtherItem);
	}
	
	public interface OnCatchePraiseClickListener {
		public void onCatchePraiseClick(View view,CatchesOtherItem catchesOtherItem);
	}

}
