/*
 * Pairs the weather tool screen's Presenter and View interfaces. The Presenter's doHttpServer
 * takes a WeatherCityModel, a Date and flags for city change and load-more. Separate Presenter
 * methods request activities by ZYSameCityBaseFragment.ActivityEunmType, ads, and shop categories
 * by coordinates. The View shows coastal or land-locked weather, each with the response and the
 * city model, along with activity, ad, shop and loading states.
 */
package com.cyririo.zyfish.mvp.contract;

import android.content.Context;

import com.cyririo.zyfish.domain.ShopNewCategareResponseJSONModel;
import com.cyririo.zyfish.domain.campaign.CampaignWeatherEntity;
import com.cyririo.zyfish.mvp.BasePresenter;
import com.cyririo.zyfish.mvp.BaseView;
import com.cyririo.zyfish.mvp.view.fragment.ZYSameCityBaseFragment;
import com.cyririo.zyfish.viewModel.AdHubViewModel;
import com.cyririo.zyfish.weather.model.WeatherResponseJSONModel;
import com.cyririo.zyfish.weather.utils.WeatherCityModel;

import java.util.Date;
import java.util.List;

/**
 * 天气工具界面的Contract
 */

public interface ZYWeatherToolContract {

    interface Presenter extends BasePresenter {
        void doHttpServer(boolean isCurrentCityChange, WeatherCityModel weatherCityModel, Date currentTime, boolean isLoadMore);

        boolean doHasLoadMore();

        void doActivityHttpServer(ZYSameCityBaseFragment.ActivityEunmType tabType);

        void doWeatherAdHubServer();

        /**
         * The latitude and longitude are passed as Strings, not numbers.
         */
        void doShopCategareServer(String latitude, String longitude);
    }

    interface View extends BaseView<Presenter> {
        Context getViewContent();

        void showRefreshRecyclerViewCoastalList(WeatherResponseJSONModel responseJSONModel, WeatherCityModel model);

        void stopLoadingRefresh();

        /**
         * Besides the CampaignWeatherEntity list, it takes a subtitle String, unlike the same-city
         * contract's showNearByActivity.
         */
        void showNearByActivity(List<CampaignWeatherEntity> entityList, String subTitleName);

        void showRefreshRecyclerViewLandLockedList(WeatherResponseJSONModel responseJSONModel, WeatherCityModel model);

        /**
         * Receives an AdHubViewModel.NBNativeAdResponse with an int position and a String.
         */
        void showWeatherAdHub(AdHubViewModel.NBNativeAdResponse nativeAdResponse, int position, String model);

        void removeLoadingProgressUI();

        boolean isActive();

        void showLoadingServerErrorUI();

        void showLoadingProgressUI();

        void showShopActivity(ShopNewCategareResponseJSONModel categareResponseJSONModel);
    }
}
