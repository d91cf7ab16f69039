/*
 * Data for a reward row, holding a reward model and an avatar click listener; layoutClass names
 * CatchesRewardItemLayout as the view that renders it. Both fields are plain holders set and read
 * through the accessors, and the listener may stay null.
 */
package com.cyririo.zyfish.fragment.listviewitem;

import com.cyririo.zyfish.domain.reward.RewardJSONModel;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewBaseItem;

public class CatchesRewardItem extends ZYListViewBaseItem {

    private RewardJSONModel rewardJSONModel;

    private CatchesRewardItemLayout.OnRewardItemAvatarClickListener onRewardItemAvatarClickListener;

    public CatchesRewardItemLayout.OnRewardItemAvatarClickListener getOnRewardItemAvatarClickListener() {
        return onRewardItemAvatarClickListener;
    }

    public void setOnRewardItemAvatarClickListener(CatchesRewardItemLayout.OnRewardItemAvatarClickListener onRewardItemAvatarClickListener) {
        this.onRewardItemAvatarClickListener = onRewardItemAvatarClickListener;
    }

    public RewardJSONModel getRewardJSONModel() {
        return rewardJSONModel;
    }

    public void setRewardJSONModel(RewardJSONModel rewardJSONModel) {
        this.rewardJSONModel = rewardJSONModel;
    }

    @Override
    public Class layoutClass() {
        return CatchesRewardItemLayout.class;
    }
}
