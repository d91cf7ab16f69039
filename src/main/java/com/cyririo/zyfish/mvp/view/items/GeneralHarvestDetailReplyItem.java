/*
 * Renders one comment on a catch as a FastAdapter row whose text is the author's nick in blue
 * followed by the comment. The item carries the comment entity and a position tag. In bindView the
 * text is styled, the row's margins are reset, and the tag selects the background drawable,
 * whether a bottom margin is added and whether the divider line shows. The four tags select first,
 * middle, last and single backgrounds; only last and single add the bottom margin and show the
 * divider.
 */
package com.cyririo.zyfish.mvp.view.items;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mikepenz.fastadapter.FastAdapter;
import com.mikepenz.fastadapter.items.AbstractItem;
import com.cyririo.zyfish.R;
import com.cyririo.zyfish.domain.catches.CatchesCommentEntity;

import java.util.List;

public class GeneralHarvestDetailReplyItem
        extends AbstractItem<GeneralHarvestDetailReplyItem,
        GeneralHarvestDetailReplyItem.ViewHolder> {


    private CatchesCommentEntity catchesCommentEntity;
    /**
     * Position tag; while it is null, bindView leaves the background and divider as they were.
     */
    private ReplyBackground background;

    public GeneralHarvestDetailReplyItem setBackground(ReplyBackground background) {
        this.background = background;
        return this;
    }

    public enum ReplyBackground {
        isFirst,
        isLast,
        isMid,
        isSingle
    }

    public GeneralHarvestDetailReplyItem setCatchesCommentEntity(CatchesCommentEntity catchesCommentEntity) {
        this.catchesCommentEntity = catchesCommentEntity;
        return this;
    }

    @Override
    public ViewHolder getViewHolder(@NonNull View v) {
        return new ViewHolder(v);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.zyfish_general_harvest_detail_reply_item_layout;
    }

    @Override
    public int getType() {
        return R.id.zyfish_general_harvest_detail_reply_item_id;
    }

    public static class ViewHolder
            extends FastAdapter.ViewHolder<GeneralHarvestDetailReplyItem> {

        @BindView(R.id.broadcastdetail_reply)
        public TextView broadcastdetailReply;
        @BindView(R.id.line)
        public View line;

        private Context mContext;
        public GeneralHarvestDetailReplyItem mGeneralHarvestDetailAddressItem;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            mContext = view.getContext();
        }

        @Override
        public void attachToWindow(GeneralHarvestDetailReplyItem item) {
            super.attachToWindow(item);
        }

        @Override
        public void bindView(GeneralHarvestDetailReplyItem generalHarvestDetailReplyItem, List<Object> payloads) {
            mGeneralHarvestDetailAddressItem = generalHarvestDetailReplyItem;
            CatchesCommentEntity catchesCommentEntity = generalHarvestDetailReplyItem.catchesCommentEntity;
            ReplyBackground background = generalHarvestDetailReplyItem.background;
            if (catchesCommentEntity != null) {
                broadcastdetailReply
                        .setVisibility(View.VISIBLE);
                // The comment's actor must be non-null for any bound comment, since its nick is
                // read directly.
                String nick = catchesCommentEntity.getActor()
                        .getNick();
                String content = catchesCommentEntity.getContent();

                // Example: nick "ab" and content "hi" give "ab: hi"; the span runs from 0 to 3
                // exclusive, covering the nick and its colon.
                SpannableString spannableString = new SpannableString(nick + ": " + content);

                // With an empty nick no span is applied, and the text starts with the colon.
                if (!TextUtils.isEmpty(nick)) {
                    spannableString
                            .setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.blue))
                                    , 0
                                    , nick.length() + 1
                                    , Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                broadcastdetailReply.setText(spannableString);

                int marginLeft = mContext.getResources().getDimensionPixelOffset(R.dimen.reply_marginLeft);
                int marginRight = mContext.getResources().getDimensionPixelOffset(R.dimen.reply_marginRight);
                int marginBotton = mContext.getResources().getDimensionPixelOffset(R.dimen.reply_marginBotton);

                // New params on every bind reset the bottom margin to zero, so a recycled row that
                // was last or single loses its extra space; the params type assumes the reply's
                // parent is a RelativeLayout.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(marginLeft, 0, marginRight, 0);
                broadcastdetailReply.setLayoutParams(layoutParams);

                if (background != null) {
                    switch (background) {
                        case isFirst:
                            broadcastdetailReply.setBackgroundResource(R.drawable.reply_first);
                            line.setVisibility(View.GONE);
                            break;
                        case isLast:
                            // Last and single rows close the block, so they add the bottom margin
                            // and show the divider; first and mid rows hide it.
                            layoutParams.setMargins(marginLeft, 0, marginRight, marginBotton);
                            // Setting the params again makes the view take up the changed margin.
                            broadcastdetailReply.setLayoutParams(layoutParams);
                            broadcastdetailReply.setBackgroundResource(R.drawable.reply_last);
                            line.setVisibility(View.VISIBLE);
                            break;
                        case isMid:
                            broadcastdetailReply.setBackgroundResource(R.drawable.reply_mid);
                            line.setVisibility(View.GONE);
                            break;
                        case isSingle:
                            layoutParams.setMargins(marginLeft, 0, marginRight, marginBotton);
                            broadcastdetailReply.setLayoutParams(layoutParams);
                            broadcastdetailReply.setBackgroundResource(R.drawable.reply_all);
                            line.setVisibility(View.VISIBLE);
                            break;
                    }
                }
            }
        }

        @Override
        public void unbindView(GeneralHarvestDetailReplyItem generalHarvestDetailReplyItem) {

        }
    }
}
