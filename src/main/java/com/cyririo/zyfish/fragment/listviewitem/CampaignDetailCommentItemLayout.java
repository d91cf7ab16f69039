/*
 * Renders one campaign comment row, or an empty-comment placeholder when the item carries no
 * comment. init inflates the row, finds its views and makes this layout the click handler for both
 * the avatar and the whole row. shouldUpdateViewWithItem fills the name, text, formatted time and
 * avatar from the comment and its actor. onClick routes the two tap targets to the listeners
 * stored on the bound CampaignDetailCommentItem.
 */
package com.cyririo.zyfish.fragment.listviewitem;

import android.content.Context;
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

public class CampaignDetailCommentItemLayout extends ZYListViewItemLinearLayout implements View.OnClickListener {

    public CampaignDetailCommentItemLayout(Context context) {
        super(context);
    }

    public CampaignDetailCommentItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CampaignDetailCommentItemLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private RelativeLayout commentItemLayout;
    private LinearLayout commentVisibleLayout;
    private LinearLayout commentEmptyLayout;
    private ImageView mActorAvator;
    private TextView mContent;
    private TextView mFloor;
    private TextView mTime;
    private TextView mActorName;
    private View line;


    @Override
    public void init() {
        super.init();
        LayoutInflater inflater = LayoutInflater.from(mContext);
        inflater.inflate(R.layout.single_campaign_comment, this, true);
        commentItemLayout = (RelativeLayout) findViewById(R.id.comment_item_layout);
        commentVisibleLayout = (LinearLayout) findViewById(R.id.comment_visible_layout);
        commentEmptyLayout = (LinearLayout) findViewById(R.id.comment_empty_layout);
        mActorAvator = (ImageView) findViewById(R.id.actor_avator);
        mContent = (TextView) findViewById(R.id.content);
        mFloor = (TextView) findViewById(R.id.floor);
        mTime = (TextView) findViewById(R.id.time);
        mActorName = (TextView) findViewById(R.id.actor_name);
        line = findViewById(R.id.line);

        mActorAvator.setOnClickListener(this);
        commentItemLayout.setOnClickListener(this);
    }

    @Override
    public boolean shouldUpdateViewWithItem(ZYListViewItem zyListViewItem) {
        CampaignDetailCommentItem item = ((CampaignDetailCommentItem) zyListViewItem);
        CatchesCommentEntity commentEntity = item.getCommentEntity();
        // Both branches set all three containers' visibility, so a recycled row that last showed a
        // comment hides it again when bound to an empty item, and the reverse.
        if (commentEntity == null) {
            commentItemLayout.setVisibility(GONE);
            commentVisibleLayout.setVisibility(GONE);
            commentEmptyLayout.setVisibility(VISIBLE);
        } else {
            commentItemLayout.setVisibility(VISIBLE);
            commentVisibleLayout.setVisibility(VISIBLE);
            commentEmptyLayout.setVisibility(GONE);

            // A comment with a null actor throws here; the actor supplies the avatar URL and the
            // nickname.
            CatcheCommentActorEntity actor = commentEntity.getActor();
            String actorAvatarUrl = actor.getThumbnailAvatorUrl();
            String actorName = actor.getNick();
            String content = commentEntity.getContent();

            boolean isLineVisible = item.getLineVisibity();

            // Appending an empty string makes a null name, content or time display as the text
            // null.
            mActorName.setText(actorName + "");
            mContent.setText(content + "");
            long time = commentEntity.getCreated();
            String formmatCreateTime = TimesUtils.getFormattedTime(time);
            mTime.setText(formmatCreateTime + "");
            // The floor label is cleared on every bind, so no floor number is shown.
            mFloor.setText("");
            // Loads the actor's thumbnail URL into the avatar view through the shared SingleObject
            // instance.
            SingleObject.getInstance().getDefaultGlideAvatarPictureOptionsBuilder(mContext, actorAvatarUrl, mActorAvator);
            if(isLineVisible){
                line.setVisibility(VISIBLE);
            }else {
                line.setVisibility(GONE);
            }
        }
        return super.shouldUpdateViewWithItem(zyListViewItem);
    }

    @Override
    public void onClick(View v) {
        CampaignDetailCommentItem item = (CampaignDetailCommentItem) this.item;
        // The two ids are checked independently, and each tap target calls only its own listener;
        // a null listener makes that tap do nothing.
        if (v.getId() == R.id.comment_item_layout) {
            OnCommentItemLayoutClickListener itemLayoutClickListener = item.getOnCommentItemLayoutClickListener();
            if (itemLayoutClickListener != null) {
                itemLayoutClickListener.onCommentItemLayoutClick(item);
            }
        }
        if (v.getId() == R.id.actor_avator) {
            OnCommentItemAvatarClickListener itemAvatarClickListener = item.getOnCommentItemAvatarClickListener();
            if (itemAvatarClickListener != null) {
                itemAvatarClickListener.onCommentItemAvatarClick(item);
            }
        }
    }

    /**
     * Receives the bound item when its avatar is tapped.
     */
    public interface OnCommentItemAvatarClickListener{
        void onCommentItemAvatarClick(CampaignDetailCommentItem item);
    }
    /**
     * Receives the bound item when the row itself is tapped.
     */
    public interface OnCommentItemLayoutClickListener{
        void onCommentItemLayoutClick(CampaignDetailCommentItem item);
    }

}
