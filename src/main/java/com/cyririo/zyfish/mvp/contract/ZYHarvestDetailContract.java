/*
 * Pairs the harvest detail screen's Presenter and View interfaces. Apart from share, comment,
 * reply and reward, the Presenter methods take no arguments or a single flag, and none of them
 * takes a harvest id. The View supplies a Context and isActive. Its show methods cover the detail
 * list, loading and error states, comments and replies, like, collect and follow state, and
 * deletion.
 */
package com.cyririo.zyfish.mvp.contract;

import android.content.Context;

import cn.sharesdk.framework.Platform;

import com.cyririo.zyfish.domain.RewardEntity;
import com.cyririo.zyfish.domain.catches.CatchesEntity;
import com.cyririo.zyfish.domain.catches.CatchesMoreCommentEntityResponse;
import com.cyririo.zyfish.mvp.BasePresenter;
import com.cyririo.zyfish.mvp.BaseView;

public interface ZYHarvestDetailContract {

    interface Presenter extends BasePresenter {
        void doHttpServer();

        /**
         * Takes a ShareSDK Platform, the sharing library's target type.
         */
        void doShareHttpServer(Platform platform);

        boolean doHasLoadMore();

        /**
         * A reply needs the id of the comment it answers plus its text, while
         * doSendCommentHttpServer takes only the text.
         */
        void doSendReplyHttpServer(String commentId, String content);

        void doSendCommentHttpServer(String content);

        void doCollectionHttpServer(boolean isCollection);

        void doLikeHttpServer(boolean isLike);

        void doAttetionHttpServer();

        void doRewardHttpServer(RewardEntity rewardEntity);

        void doReportOpreation();

        void doOnGroupOpreration();

        void doLoadMoreCommentHttpServer();

        void doDeleteHarvestHttpServer();

        void doLoadLocationWithDBData();


    }

    interface View extends BaseView<Presenter> {

        Context getViewContent();

        void removeAllItems();

        /**
         * The isRefresh flag goes along with the CatchesEntity.
         */
        void showHarvestDetailList(CatchesEntity catchesEntity, boolean isRefresh);

        void addLoadMoreFooterView();

        void removeLoadMoreFooterView();

        void removeLoadProgressWithHarvestUI();

        void showLoadProgressWithHarvestUI();

        void showLoadingServerErrorUI();

        void removeNoCommentWithHarvestUI();

        void showLikeStatusChangeUI(boolean isLoveStatusChange);

        void showDSCountChangeUI();

        /**
         * New comments, new replies and further loaded comments all arrive as a
         * CatchesMoreCommentEntityResponse, each through its own method.
         */
        void showAddHarvestDetailComment(CatchesMoreCommentEntityResponse entityResponse);

        void showAddHarvestDetailReply(CatchesMoreCommentEntityResponse entityResponse);

        void showLoadMoreHarvestDetailComment(CatchesMoreCommentEntityResponse entityResponse);

        void showCommentCountChangeUI();

        /**
         * Gets the entity and a collection flag, whereas showLikeCountChangeUI gets only a flag.
         */
        void sendLikeEventObject(CatchesEntity entity, boolean isCollection);

        void showAttetionChangeUI(int followStatus);

        void showHarvestDeleteUI(String harvestId);

        void showLikeCountChangeUI(boolean isCollect);

        boolean isActive();
    }
}
