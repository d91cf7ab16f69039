/*
 * Pairs the harvest list screen's Presenter and View interfaces. The View takes its Presenter
 * through setPresenter, supplies a Context through getViewContent and reports isActive. The
 * Presenter declares the load, follow, like and cursor-reset requests. The View methods are the
 * screen updates a presenter can make. They cover footers, error and empty states, and refresh and
 * load-more lists, with TanSuoJSONModel lists arriving through methods separate from CatchesEntity
 * lists.
 */
package com.cyririo.zyfish.mvp.contract;

import android.content.Context;

import com.amap.api.maps.model.LatLng;
import com.mikepenz.fastadapter.IItem;
import com.cyririo.zyfish.domain.catches.CatchesEntity;
import com.cyririo.zyfish.domain.catches.CatchesEntityResponse;
import com.cyririo.zyfish.domain.catches.HarvestFilterEntity;
import com.cyririo.zyfish.mvp.BasePresenter;
import com.cyririo.zyfish.mvp.BaseView;
import com.cyririo.zyfish.mvp.model.TanSuoJSONModel;

import java.util.List;

/**
 * 渔获Activity的Contract
 */

public interface ZYHarvestContract {

    interface Presenter extends BasePresenter {
        void doHttpServer(boolean isLoadBottom);
        void doLocalPostHttpServer();
        /**
         * Takes the IItem and its position with the user id. showAttetionChangeUI later takes an
         * IItem and an int state.
         */
        void doAttetionHttpServer(IItem item, String uid, int position);
        boolean doHasLoadMore();
        /**
         * Returns an AMap LatLng, the map library's coordinate type.
         */
        LatLng backCurrentLatLng();
        void doRemoveCursorAndLastTime(boolean isRefresh);
        /**
         * Unlike the detail contract's version, this one takes the harvest id explicitly.
         */
        void doLikeHttpServer(boolean isLike, String harvestId);
    }

    interface View extends BaseView<Presenter> {
        Context getViewContent();

        void removeOtherFooterView();

        void addOtherFooterView();

        void addLoadMoreFooterView();

        void removeLoadMoreFooterView();

        void removeAllItems();

        void removeErrorAndEmptyDataView();

        /**
         * The refresh, new-filter refresh and load-more methods take the same three ints,
         * isRecommended, unUsedPage and newCursor, after their list. The second method also takes
         * HarvestFilterEntity filters.
         */
        void showRefreshHarvestList(List<CatchesEntity> entities, int isRecommended, int unUsedPage, int newCursor);

        void showNewTunSuoRefreshHarvestList(List<CatchesEntity> entities, List<HarvestFilterEntity> filters, int isRecommended, int unUsedPage, int newCursor);

        void showAttetionChangeUI(IItem item, int attetionState);

        void showTanSuoRefreshHarvestList(List<TanSuoJSONModel> models);

        void showLoadingServerErrorUI();

        void removeLoadProgressWithHarvestUI();

        /**
         * Receives the whole CatchesEntityResponse rather than a list.
         */
        void showEmptyServerUI(CatchesEntityResponse responseJSONModel);

        void doUIChange();

        void showLoadProgressWithHarvestUI();

        void showDoubleKillUI();

        void stopLoadingRefresh();

        boolean isActive();

        void showLoadMoreTanSuoHarvestList(List<TanSuoJSONModel> models);

        void doPrint();

        void showLoadMoreHarvestList(List<CatchesEntity> entities, int isRecommended, int unUsedPage, int newCursor);
    }
}
