/*
 * Pairs the same-city screen's Presenter and View interfaces. doHttpServer takes no arguments, and
 * showRefreshRecyclerViewList receives a single SameCityResponseJSONModel. Activity requests,
 * load-more checks and load-more results are each keyed by
 * ZYSameCityBaseFragment.ActivityEunmType.
 */
package com.cyririo.zyfish.mvp.contract;

import android.content.Context;

import com.cyririo.zyfish.domain.campaign.CampaignEntity;
import com.cyririo.zyfish.domain.campaign.CampaignResponseEntity;
import com.cyririo.zyfish.mvp.BasePresenter;
import com.cyririo.zyfish.mvp.BaseView;
import com.cyririo.zyfish.mvp.model.SameCityResponseJSONModel;
import com.cyririo.zyfish.mvp.view.fragment.ZYSameCityBaseFragment;

import java.util.List;

public interface ZYSameCityContract {
    interface Presenter extends BasePresenter{
        void doHttpServer();

        /**
         * Takes both a RecyclerView flag and the activity enum type. doHasLoadMore is asked per
         * enum type as well.
         */
        void doActivityHttpServer(boolean isRecyclerView, ZYSameCityBaseFragment.ActivityEunmType activityEunmType);

        boolean doHasLoadMore(ZYSameCityBaseFragment.ActivityEunmType activityEunmType);
    }

    interface View extends BaseView<Presenter> {
        Context getViewContent();
        void showRefreshRecyclerViewList(SameCityResponseJSONModel responseJSONModel);

        /**
         * Receives a CampaignResponseEntity together with the enum type it belongs to.
         */
        void showLoadMoreRecyclerViewList(CampaignResponseEntity responseEntity, ZYSameCityBaseFragment.ActivityEunmType activityEunmType);

        /**
         * The nearby, hot and HaiWai lists each have their own method taking a CampaignEntity
         * list.
         */
        void showNearByActivity(List<CampaignEntity> entityList);

        void showHotActivity(List<CampaignEntity> entityList);

        void showHaiWaiActivity(List<CampaignEntity> entityList);

        void stopLoadingRefresh();

        void removeFooterView();

        void addFooterView();

        void removeLoadingProgressUI();

        boolean isActive();

        void removeErrorAndEmptyDataView();

        void showLoadingProgressUI();

        void showLoadingServerErrorUI();
    }
}
