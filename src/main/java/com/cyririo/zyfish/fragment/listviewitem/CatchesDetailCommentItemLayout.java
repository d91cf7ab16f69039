/*
 * Draws one comment in a detail list. init inflates the row and routes clicks on both the whole
 * row and the avatar to this view. Each bind fills in the author name, avatar, role badge, text,
 * formatted time and divider from the CatchesDetailCommentItem, or switches to an empty state when
 * it has no comment. A click reads the currently bound item and passes it to the matching listener
 * stored on that item, so callers react to taps by setting listeners on items rather than on
 * views.
 */
package com.cyririo.zyfish.fragment.listviewitem;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.SingleObject;
import com.cyririo.zyfish.domain.catches.CatcheCommentActorEntity;
import com.cyririo.zyfish.domain.catches.CatchesCommentEntity;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItem;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItemLinearLayout;
import com.cyririo.zyfish.utils.TimesUtils;

public class CatchesDetailCommentItemLayout extends ZYListViewItemLinearLayout implements View.OnClickListener {

	private TextView mActorName;
	private ImageView mActorAvator;
	private ImageView actorRoleImage;
	private TextView mContent;
	private RelativeLayout commentItemLayout;
	private LinearLayout commentVisibleLayout;
	private LinearLayout commentEmptyLayout;

	private TextView mTime;
	private View line;

	public CatchesDetailCommentItemLayout(Context context) {
		super(context);
	}

	public CatchesDetailCommentItemLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CatchesDetailCommentItemLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void init() {
		super.init();
		LayoutInflater.from(mContext).inflate(R.layout.single_comment_two, this, true);
		commentItemLayout = (RelativeLayout) findViewById(R.id.comment_item_layout);
		commentVisibleLayout = (LinearLayout) findViewById(R.id.comment_visible_layout);
		commentEmptyLayout = (LinearLayout) findViewById(R.id.comment_empty_layout);

		mActorAvator = (ImageView) findViewById(R.id.actor_avator);
		actorRoleImage = (ImageView) findViewById(R.id.actor_role_image);
		mContent = (TextView) findViewById(R.id.content);
		mTime = (TextView) findViewById(R.id.time);
		mActorName = (TextView) findViewById(R.id.actor_name);
		line = findViewById(R.id.line);

		// Registering once is enough because onClick resolves the item when the click happens, so
		// a reused row reports the item it was most recently bound to.
		mActorAvator.setOnClickListener(this);
		commentItemLayout.setOnClickListener(this);

	}


	@Override
	public boolean shouldUpdateViewWithItem(ZYListViewItem item) {

		CatchesDetailCommentItem catchesDetailCommentItem = (CatchesDetailCommentItem) item;

		CatchesCommentEntity commentEntity = catchesDetailCommentItem.getCommentEntity();
		// With no comment, both content layouts collapse and only the empty-state layout is
		// visible.
		if(commentEntity ==null) {
			commentItemLayout.setVisibility(View.GONE);
			commentVisibleLayout.setVisibility(View.GONE);
			commentEmptyLayout.setVisibility(View.VISIBLE);
		}else{

			// Visibility is reset on every bind because a reused row may still be showing the
			// empty state.
			commentItemLayout.setVisibility(View.VISIBLE);
			commentVisibleLayout.setVisibility(View.VISIBLE);
			commentEmptyLayout.setVisibility(View.GONE);

			CatcheCommentActorEntity actor = commentEntity.getActor();
			String actorAvatorUrl = actor.getThumbnailAvatorUrl();
			String actorName = actor.getNick();
			String commentContent = commentEntity.getContent();
			String actorRoleImageUrl = actor.getActorRoleImages();

			// The badge is hidden with INVISIBLE rather than GONE, so it keeps its space and the
			// neighbouring views do not shift.
			if (!TextUtils.isEmpty(actorRoleImageUrl)) {
				SingleObject.getInstance().getDefaultGlideAvatarPictureOptionsBuilder(mContext,actorRoleImageUrl,actorRoleImage);
				actorRoleImage.setVisibility(View.VISIBLE);
			} else {
				actorRoleImage.setVisibility(View.INVISIBLE);
			}

			boolean lineVisibity = catchesDetailCommentItem.getLineVisibity();

			long time = commentEntity.getCreated();

			// Concatenating with an empty string turns a null name or text into the text "null"
			// instead of passing null to setText.
			mActorName.setText(actorName + "");
			mContent.setText(commentContent + "");

			mTime.setText(TimesUtils.getFormattedTime(time) + "");

			SingleObject.getInstance().getDefaultGlideAvatarPictureOptionsBuilder(mContext,actorAvatorUrl,mActorAvator);

			if(lineVisibity){
				line.setVisibility(View.VISIBLE);
			}else{
				line.setVisibility(View.GONE);
			}

		}
		return super.shouldUpdateViewWithItem(item);
	}

	@Override
	public void onClick(View v) {
		// item is the base-class field holding the bound item. It is cast to the comment item, so
		// this layout works only with CatchesDetailCommentItem.
		final CatchesDetailCommentItem catchesDetailCommentItem = (CatchesDetailCommentItem) item;
		// Generated view ids are distinct, so a click matches at most one of these two checks and
		// fires at most one listener.
		if(v.getId() == R.id.comment_item_layout){
			CatchesDetailCommentItemLayout.OnCommentItemLayoutClickListener onCommentItemLayoutClickListener = catchesDetailCommentItem.getOnCommentItemLayoutClickListener();
			if (null != onCommentItemLayoutClickListener) {
				onCommentItemLayoutClickListener.onCommentItemLayoutClick(catchesDetailCommentItem);
			}

		}
		if(v.getId() == R.id.actor_avator){
			CatchesDetailCommentItemLayout.OnCommentItemAvatarClickListener onCommentItemAvatarClickListener = catchesDetailCommentItem.getOnCommentItemAvatarClickListener();
			if (null != onCommentItemAvatarClickListener) {
				onCommentItemAvatarClickListener.onCommentItemAvatarClick(catchesDetailCommentItem);
			}

		}

	}

	/**
	 * Set on a CatchesDetailCommentItem and called with that item when the whole comment row is
	 * tapped.
	 */
	public interface OnCommentItemLayoutClickListener{
		/**
		 *  评论整体点击事件
		 */
		void onCommentItemLayoutClick(CatchesDetailCommentItem catchesDetailCommentItem);
	}
	/**
	 * Set on a CatchesDetailCommentItem and called with that item when its avatar is tapped,
	 * separately from the row listener.
	 */
	public interface OnCommentItemAvatarClickListener{
		/**
		 *  评论头像点击事件
		 */
		void onCommentItemAvatarClick(CatchesDetailCommentItem catchesDetailCommentItem);
	}

}
