/*
 * Draws one reply under a comment as "nick: text", with the nick in blue. The item's Background
 * value picks a drawable so that consecutive replies join into one box: first, middle and last
 * pieces, or a full box for a lone reply. Only the last and single cases add a bottom margin and
 * show the divider line, which closes the group.
 */
package com.cyririo.zyfish.fragment.listviewitem;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyririo.zyfish.R;
import com.cyririo.zyfish.domain.catches.CatchesCommentEntity;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItem;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItemLinearLayout;

public class CatchesDetailReplyItemLayout extends ZYListViewItemLinearLayout implements View.OnClickListener {

	private TextView broadcastdetailReply;

	private View line;

	public CatchesDetailReplyItemLayout(Context context) {
		super(context);
	}

	public CatchesDetailReplyItemLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CatchesDetailReplyItemLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void init() {
		super.init();
		LayoutInflater.from(mContext).inflate(R.layout.catches_detail_reply_layout, this, true);

		broadcastdetailReply = (TextView) findViewById(R.id.broadcastdetail_reply);
		line = findViewById(R.id.line);

	}

	@Override
	public boolean shouldUpdateViewWithItem(ZYListViewItem item) {

		CatchesDetailReplyItem catchesDetailReplyItem = (CatchesDetailReplyItem) item;

		CatchesDetailReplyItem.Background background = catchesDetailReplyItem.getBackground();

		CatchesCommentEntity replyCommentEntity = catchesDetailReplyItem.getReplyCommentEntity();
		// A null reply skips all text and styling, and only the click listener below is set.
		if(replyCommentEntity!=null){

			broadcastdetailReply.setVisibility(View.VISIBLE);
			String replyNickName = replyCommentEntity.getActor().getNick();
			String replyContent = replyCommentEntity.getContent();

			// A null nick or content appears as "null" through string concatenation.
			SpannableString span = new SpannableString(replyNickName + ": " + replyContent);

			if (!TextUtils.isEmpty(replyNickName)) {
				// The span covers the nick plus one character, the colon. For example, nick "Tom"
				// gives "Tom: hi" with indices 0 to 4 coloured, so "Tom:" is blue.
				span.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue)), 0, replyNickName.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}

			broadcastdetailReply.setText(span);

			int reply_marginLeft = getResources().getDimensionPixelOffset(R.dimen.reply_marginLeft);
			int reply_marginRight = getResources().getDimensionPixelOffset(R.dimen.reply_marginRight);
			int reply_marginBotton = getResources().getDimensionPixelOffset(R.dimen.reply_marginBotton);

			// New params with no bottom margin are applied first. The last and single cases then
			// add the bottom margin and apply the params again, so a reused row never keeps a
			// margin from an earlier bind.
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			layoutParams.setMargins(reply_marginLeft, 0, reply_marginRight, 0);
			broadcastdetailReply.setLayoutParams(layoutParams);
			// A null Background leaves the previous drawable and line visibility in place.
			if (background != null) {
				switch (background) {
					case isFirst:
						broadcastdetailReply.setBackgroundResource(R.drawable.reply_first);
						line.setVisibility(View.GONE);
						break;
					case isLast:
						layoutParams.setMargins(reply_marginLeft, 0, reply_marginRight, reply_marginBotton);
						broadcastdetailReply.setLayoutParams(layoutParams);
						broadcastdetailReply.setBackgroundResource(R.drawable.reply_last);
						line.setVisibility(View.VISIBLE);
						break;
					case isMid:
						broadcastdetailReply.setBackgroundResource(R.drawable.reply_mid);
						line.setVisibility(View.GONE);
						break;
					case isSingle:
						layoutParams.setMargins(reply_marginLeft, 0, reply_marginRight, reply_marginBotton);
						broadcastdetailReply.setLayoutParams(layoutParams);
						broadcastdetailReply.setBackgroundResource(R.drawable.reply_all);
						line.setVisibility(View.VISIBLE);
						break;
				}
			}
		}
		broadcastdetailReply.setOnClickListener(this);
		return super.shouldUpdateViewWithItem(item);
	}

	@Override
	public void onClick(View v) {
	}
}
