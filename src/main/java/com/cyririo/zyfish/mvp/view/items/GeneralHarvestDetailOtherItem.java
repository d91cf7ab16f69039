/*
 * Shows a catch's reward, like, comment and share counts as one FastAdapter list row. The item
 * carries the CatchesEntity set through setmCatchesEntity. The ViewHolder's bindView turns its
 * four counts into labels and hides the layout of any count that is zero. Because holders are
 * reused across rows, bindView first makes all four layouts visible and only then hides the empty
 * ones; unbindView blanks the like, reward and comment labels.
 */
package com.cyririo.zyfish.mvp.view.items;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mikepenz.fastadapter.FastAdapter;
import com.mikepenz.fastadapter.items.AbstractItem;
import com.cyririo.zyfish.R;
import com.cyririo.zyfish.domain.catches.CatchesEntity;

import java.util.List;

public class GeneralHarvestDetailOtherItem extends AbstractItem<GeneralHarvestDetailOtherItem, GeneralHarvestDetailOtherItem.ViewHolder> {


    /**
     * Source of the counts; when it is null, bindView leaves every layout visible and keeps the
     * old label texts.
     */
    private CatchesEntity mCatchesEntity;

    /**
     * Returns this for chaining; getmCatchesEntity hands back the same object.
     */
    public GeneralHarvestDetailOtherItem setmCatchesEntity(CatchesEntity catchesEntity) {
        mCatchesEntity = catchesEntity;
        return this;
    }

    public CatchesEntity getmCatchesEntity() {
        return mCatchesEntity;
    }

    public GeneralHarvestDetailOtherItem() {
        super();
    }

    @Override
    public ViewHolder getViewHolder(@NonNull View v) {
        return new ViewHolder(v);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.zyfish_general_harvest_detail_other_item_layout;
    }

    @Override
    public int getType() {
        return R.id.zyfish_general_harvest_detail_other_item_id;
    }

    public static class ViewHolder extends FastAdapter.ViewHolder<GeneralHarvestDetailOtherItem> {

        public GeneralHarvestDetailOtherItem mGeneralHarvestDetailOtherItem;

        @BindView(R.id.general_harvest_other_like_tv)
        public TextView generalHarvestOtherLikeTv;
        @BindView(R.id.general_harvest_other_reward_tv)
        public TextView generalHarvestOtherRewardTv;
        @BindView(R.id.general_harvest_other_commnet_tv)
        public TextView generalHarvestOtherCommentTv;
        @BindView(R.id.general_harvest_other_share_tv)
        public TextView general_harvest_other_share_tv;

        @BindView(R.id.general_harvest_other_reward_layout)
        public LinearLayout generalHarvestOtherRewardLayout;
        @BindView(R.id.general_harvest_other_like_layout)
        public LinearLayout generalHarvestOtherLikeLayout;
        @BindView(R.id.general_harvest_other_comment_layout)
        public LinearLayout generalHarvestOtherCommentLayout;

        @BindView(R.id.general_harvest_other_share_layout)
        public LinearLayout general_harvest_other_share_layout;
        private Context mContext;


        public ViewHolder(View view) {
            super(view);
            // Fills the eight @BindView fields from the row view before bindView can touch them.
            ButterKnife.bind(this, view);
            mContext = view.getContext();
        }

        @Override
        public void attachToWindow(GeneralHarvestDetailOtherItem item) {
            super.attachToWindow(item);
        }

        @Override
        public void bindView(GeneralHarvestDetailOtherItem item, List<Object> payloads) {
            mGeneralHarvestDetailOtherItem = item;

            CatchesEntity catchesEntity = item.mCatchesEntity;

            // These resets come before the zero checks, so a reused holder whose previous catch
            // had a zero count shows that layout again.
            generalHarvestOtherRewardLayout.setVisibility(View.VISIBLE);
            generalHarvestOtherLikeLayout.setVisibility(View.VISIBLE);
            generalHarvestOtherCommentLayout.setVisibility(View.VISIBLE);
            general_harvest_other_share_layout.setVisibility(View.VISIBLE);


            if(catchesEntity != null){

                int likeCount = catchesEntity.getLikeCount();
                int commentCount = catchesEntity.getCommentCount();
                int rewardCount = catchesEntity.getRewardCount();
                int shareCount = catchesEntity.getShareCount();


                // Example: rewardCount 0 and likeCount 3 hide only the reward layout, and the like
                // label reads "3 人喜欢".
                if(rewardCount == 0){   //打赏 0 人

                    generalHarvestOtherRewardLayout.setVisibility(View.GONE);
                }

                if(likeCount == 0){ //点赞 0人

                    generalHarvestOtherLikeLayout.setVisibility(View.GONE);
                }

                if(commentCount == 0){  // 评论 0条

                    generalHarvestOtherCommentLayout.setVisibility(View.GONE);
                }

                if(shareCount == 0){  // 分享 0人

                    general_harvest_other_share_layout.setVisibility(View.GONE);
                }

                // Labels are written even when their layout is hidden, so a zero count still sets
                // text such as "0 打赏".
                generalHarvestOtherLikeTv.setText(likeCount + " 人喜欢");
                generalHarvestOtherRewardTv.setText(rewardCount + " 打赏");
                generalHarvestOtherCommentTv.setText(commentCount + " 评论");
                general_harvest_other_share_tv.setText(shareCount + " 人转发");

            }
        }

        @Override
        public void unbindView(GeneralHarvestDetailOtherItem item) {
            // Runs when the row is unbound; the share label keeps its text until the next bind
            // sets it.
            generalHarvestOtherLikeTv.setText("");
            generalHarvestOtherRewardTv.setText("");
            generalHarvestOtherCommentTv.setText("");
        }
    }
}
