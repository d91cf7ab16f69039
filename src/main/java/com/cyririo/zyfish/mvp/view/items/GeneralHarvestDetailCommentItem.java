/*
 * Defines one comment row in a FastAdapter list. Callers build the item with chained setters for
 * the comment entity, the divider flag and a click listener. FastAdapter inflates the layout from
 * getLayoutRes, creates a holder through getViewHolder and calls bindView to fill it. The holder
 * keeps the last bound item so its two click handlers can reach the comment's actor and the item's
 * listener. Actor clicks open a user detail screen, and comment-body clicks are forwarded to the
 * listener.
 */
package com.cyririo.zyfish.mvp.view.items;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mikepenz.fastadapter.FastAdapter;
import com.mikepenz.fastadapter.items.AbstractItem;
import com.cyririo.zyfish.R;
import com.cyririo.zyfish.SingleObject;
import com.cyririo.zyfish.domain.catches.CatcheCommentActorEntity;
import com.cyririo.zyfish.domain.catches.CatchesCommentEntity;
import com.cyririo.zyfish.fragment.UserDetailCommonFragmentActivity;
import com.cyririo.zyfish.utils.TimesUtils;

import java.util.List;

public class GeneralHarvestDetailCommentItem extends AbstractItem<GeneralHarvestDetailCommentItem, GeneralHarvestDetailCommentItem.ViewHolder> {

    public static class ViewHolder extends FastAdapter.ViewHolder<GeneralHarvestDetailCommentItem> {
        @BindView(R.id.comment_item_layout)
        public RelativeLayout commentItemLayout;
        @BindView(R.id.comment_visible_layout)
        public LinearLayout commentVisibleLayout;
        @BindView(R.id.actor_avator)
        public ImageView mActorAvator;
        @BindView(R.id.actor_role_image)
        public ImageView actorRoleImage;
        @BindView(R.id.content)
        public TextView mContent;
        @BindView(R.id.time)
        public TextView mTime;
        @BindView(R.id.actor_name)
        public TextView mActorName;
        @BindView(R.id.line)
        public View line;

        public GeneralHarvestDetailCommentItem mGeneralHarvestDetailCommentItem;

        private Context mContext;

        public ViewHolder(View view) {
            super(view);
            // ButterKnife.bind fills the @BindView fields and attaches the @OnClick handlers
            // below; those fields stay null until it returns.
            ButterKnife.bind(this, view);
            mContext = view.getContext();
        }

        @Override
        public void bindView(GeneralHarvestDetailCommentItem item, List<Object> payloads) {
            // Stored so the click handlers, which take no arguments, can read the row currently
            // shown; a recycled holder overwrites it on every bind.
            mGeneralHarvestDetailCommentItem = item;
            final CatchesCommentEntity catchesCommentEntity = item.getCatchesCommentEntity();
            // A null entity hides both the row and its clickable body with GONE, so the row takes
            // no space. The else branch sets them VISIBLE again because a recycled holder may
            // arrive hidden.
            if (catchesCommentEntity == null) {
                commentItemLayout.setVisibility(View.GONE);
                commentVisibleLayout.setVisibility(View.GONE);
            } else {
                commentItemLayout.setVisibility(View.VISIBLE);
                commentVisibleLayout.setVisibility(View.VISIBLE);
                CatcheCommentActorEntity actor = catchesCommentEntity.getActor();
                String thumbnailAvatorUrl = actor.getThumbnailAvatorUrl();
                String nick = actor.getNick();
                String content = catchesCommentEntity.getContent();
                String actorRoleImages = actor.getActorRoleImages();
                // TextUtils.isEmpty treats null and empty alike, so either means no badge.
                // INVISIBLE rather than GONE keeps the badge's space in the layout.
                if (!TextUtils.isEmpty(actorRoleImages)) {
                    SingleObject.getInstance().getDefaultGlideAvatarPictureOptionsBuilder(mContext, actorRoleImages, actorRoleImage);
                    actorRoleImage.setVisibility(View.VISIBLE);
                } else {
                    actorRoleImage.setVisibility(View.INVISIBLE);
                }
                final boolean isLineVisible = mGeneralHarvestDetailCommentItem.isLineVisible;
                final long time = catchesCommentEntity.getCreated();
                mActorName.setText(nick + "");
                mContent.setText(content + "");
                mTime.setText(TimesUtils.getFormattedTime(time) + "");
                SingleObject.getInstance().getDefaultGlideAvatarPictureOptionsBuilder(mContext, thumbnailAvatorUrl, mActorAvator);
                // Both outcomes are set explicitly so a holder reused from a row with the opposite
                // flag does not keep its old divider state.
                if (isLineVisible) {
                    line.setVisibility(View.VISIBLE);
                } else {
                    line.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void unbindView(GeneralHarvestDetailCommentItem item) {
        }

        @OnClick({R.id.actor_framlayout})
        public void onActorClick() {
            // Each link of the chain is checked because the holder may be tapped before any bind
            // or while showing an empty row; if any link is null the click does nothing.
            if (
                    mGeneralHarvestDetailCommentItem != null &&
                            mGeneralHarvestDetailCommentItem.getCatchesCommentEntity() != null &&
                            mGeneralHarvestDetailCommentItem.getCatchesCommentEntity().getActor() != null
            ) {
                String userName = mGeneralHarvestDetailCommentItem.getCatchesCommentEntity().getActor().getUserName();
                UserDetailCommonFragmentActivity.launchActivity(mContext, userName);
            }
        }

        @OnClick({R.id.comment_visible_layout})
        public void onCommentItemClick() {
            // With no listener on the item the click is ignored. The item passes itself so the
            // receiver can tell which comment was tapped.
            if (mGeneralHarvestDetailCommentItem != null && mGeneralHarvestDetailCommentItem.onGeneralHarvestDetailCommentItemClickListener != null) {
                mGeneralHarvestDetailCommentItem.onGeneralHarvestDetailCommentItemClickListener.onGeneralHarvestDetailCommentItemClick(mGeneralHarvestDetailCommentItem);
            }
        }
    }

    /**
     * May be null, which makes bindView hide the whole row.
     */
    private CatchesCommentEntity catchesCommentEntity;

    private boolean isLineVisible;

    public interface OnGeneralHarvestDetailCommentItemClickListener {
        void onGeneralHarvestDetailCommentItemClick(GeneralHarvestDetailCommentItem generalHarvestDetailCommentItem);
    }

    /**
     * Package-private so the nested ViewHolder reads it directly; null means comment-body clicks
     * are ignored.
     */
    OnGeneralHarvestDetailCommentItemClickListener onGeneralHarvestDetailCommentItemClickListener;

    public GeneralHarvestDetailCommentItem setOnGeneralHarvestDetailCommentItemClickListener(OnGeneralHarvestDetailCommentItemClickListener onGeneralHarvestDetailCommentItemClickListener) {
        this.onGeneralHarvestDetailCommentItemClickListener = onGeneralHarvestDetailCommentItemClickListener;
        return this;
    }

    /**
     * Returns this so calls chain, e.g. new
     * GeneralHarvestDetailCommentItem().setCatchesCommentEntity(c).setLineVisibity(true). The flag
     * is read only in bindView, so changing it on a shown row takes effect at the next bind.
     */
    public GeneralHarvestDetailCommentItem setLineVisibity(boolean isLineVisible) {
        this.isLineVisible = isLineVisible;
        return this;
    }

    public GeneralHarvestDetailCommentItem setCatchesCommentEntity(CatchesCommentEntity catchesCommentEntity) {
        this.catchesCommentEntity = catchesCommentEntity;
        return this;
    }

    public CatchesCommentEntity getCatchesCommentEntity() {
        return catchesCommentEntity;
    }

    //The unique ID for this type of item
    @Override
    public int getType() {
        return R.id.zyfish_general_harvest_detail_comment_item_id;
    }

    //The layout to be used for this type of item
    @Override
    public int getLayoutRes() {
        return R.layout.zyfish_general_harvest_detail_comment_item_layout;
    }

    @Override
    public GeneralHarvestDetailCommentItem.ViewHolder getViewHolder(@NonNull View v) {
        return new GeneralHarvestDetailCommentItem.ViewHolder(v);
    }
}
