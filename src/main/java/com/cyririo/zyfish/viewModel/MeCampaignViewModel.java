package com.cyririo.zyfish.viewModel;

import android.content.Context;

/**
 * 旧版"我的活动"页用的名字，同 CampaignMeViewModel。
 */
public class MeCampaignViewModel extends CampaignMeViewModel {

    /**
     * Adds nothing: all behaviour comes from CampaignMeViewModel.
     */
    public MeCampaignViewModel(Context context) {
        super(context);
    }
}
