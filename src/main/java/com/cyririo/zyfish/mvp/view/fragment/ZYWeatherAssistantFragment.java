/*
 * Shows a vertical, non-refreshing list of weather-assistant rows for a given location: location,
 * collection, map look, list search, moon and near ports. The caller must supply a location
 * through setCurrentLatLng before initialize runs. initialize binds the views, starts an
 * asynchronous fetch of ports near that point, then builds the adapter and adds the rows. When the
 * fetch answers, updatePortList pushes the port list and location into the near-port row and
 * redraws the list. Without a location, initialize stops after creating the view model, so no
 * request is made and the list stays empty with no adapter.
 */
package com.cyririo.zyfish.mvp.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.amap.api.maps.model.LatLng;
import com.android.volley.VolleyError;
import com.mikepenz.fastadapter.FastAdapter;
import com.mikepenz.fastadapter.IItem;
import com.mikepenz.fastadapter.adapters.ItemAdapter;
import com.cyririo.zyfish.R;
import com.cyririo.zyfish.domain.ShopNewCategareResponseJSONModel;
import com.cyririo.zyfish.domain.WeatherPortResponseJSONModel;
import com.cyririo.zyfish.domain.campaign.CampaignWeatherEntity;
import com.cyririo.zyfish.mvp.contract.ZYWeatherToolContract;
import com.cyririo.zyfish.mvp.model.SameCityWeatherPortJSONModel;
import com.cyririo.zyfish.mvp.view.items.GeneralWeatherAssistantCollectionItem;
import com.cyririo.zyfish.mvp.view.items.GeneralWeatherAssistantListSearchItem;
import com.cyririo.zyfish.mvp.view.items.GeneralWeatherAssistantLocationItem;
import com.cyririo.zyfish.mvp.view.items.GeneralWeatherAssistantMapLookItem;
import com.cyririo.zyfish.mvp.view.items.GeneralWeatherAssistantMoonItem;
import com.cyririo.zyfish.mvp.view.items.GeneralWeatherAssistantNearPortItem;
import com.cyririo.zyfish.viewModel.AdHubViewModel;
import com.cyririo.zyfish.viewModel.BaseViewModel;
import com.cyririo.zyfish.viewModel.WeatherViewModel;
import com.cyririo.zyfish.weather.model.WeatherResponseJSONModel;
import com.cyririo.zyfish.weather.utils.WeatherCityModel;
import com.cyririo.zyrefresh.ZYFishRecyclerViewRefreshLayout;
import com.cyririo.zyrefresh.recyclerview.ZYFishRecyclerView;
import com.cyririo.zyrefresh.refreshlayout.ZYFrameLayout;
import com.cyririo.zyrefresh.uihandle.ZYDefaultHandler;
import com.cyririo.zyrefresh.uihandle.ZYHandler;

import java.util.Arrays;
import java.util.List;

public class ZYWeatherAssistantFragment extends AbsFragment implements ZYWeatherToolContract.View, ZYHandler {

    /**
     * Returned by ButterKnife.bind in initialize and released in onDestroy. It stays null if the
     * fragment never initialized.
     */
    private Unbinder unBind;

    private ZYWeatherToolContract.Presenter mPresenter;

    private LinearLayoutManager mLinearLayoutManger;


    /**
     * Wraps the single ItemAdapter below. Both stay null if initialize returns early for lack of a
     * location, which is why later methods null-check them.
     */
    protected FastAdapter<IItem> mFastAdapter;

    protected ItemAdapter mFastItemAdapter;

    @BindView(R.id.zyfish_recycleview_layout)
    public ZYFishRecyclerViewRefreshLayout mZYFishRecyclerViewRefreshLayout;

    /**
     * Taken from the refresh layout rather than bound by id.
     */
    protected ZYFishRecyclerView mZYFishRecycleView;

    private WeatherViewModel weatherViewModel;

    /**
     * The port list for the near-port row. It can come from the setter before initialize or from
     * the fetch result, which replaces it.
     */
    private List<SameCityWeatherPortJSONModel> weatherPortJSONModels;

    /**
     * Kept after being added to the adapter, so that later port data can be pushed into the same
     * row object.
     */
    private GeneralWeatherAssistantNearPortItem generalWeatherAssistantNearPortItem;

    /**
     * Read in initialize for the fetch coordinates and handed to the near-port row. If it is null
     * when initialize runs, nothing is built.
     */
    private LatLng currentLatLng;


    /**
     * Only stores the list. It reaches the row when createAllAssitantItems runs, or on the next
     * updatePortList.
     */
    public void setWeatherPortJSONModels(List<SameCityWeatherPortJSONModel> weatherPortJSONModels) {
        this.weatherPortJSONModels = weatherPortJSONModels;
    }

    public void setCurrentLatLng(LatLng currentLatLng) {
        this.currentLatLng = currentLatLng;
    }

    /**
     * The response's list replaces the stored one. If the row does not exist yet, the stored list
     * is picked up when createAllAssitantItems builds it. Otherwise the location and list are set
     * on the existing row, and a full data-set change is signalled so it redraws.
     */
    private void updatePortList(WeatherPortResponseJSONModel model) {
        weatherPortJSONModels = model.getSameCityWeatherPortJSONModelList();
        if (generalWeatherAssistantNearPortItem != null) {
            generalWeatherAssistantNearPortItem.setCurrentLatLng(currentLatLng);
            generalWeatherAssistantNearPortItem.setSameCityWeatherPortJSONModelList(weatherPortJSONModels);
            mFastAdapter.notifyAdapterDataSetChanged();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initialize(Bundle savedInstanceState) {
        // Binding must come first, because the refresh layout field is dereferenced further down.
        unBind = ButterKnife.bind(this, mRootView);
        //同城港口
        weatherViewModel = new WeatherViewModel(mContext);
        // Returning here skips the request, the adapter and the rows. The unbinder is already set,
        // so onDestroy still releases the binding.
        if (currentLatLng == null) {
            return;
        }
        double latitude = currentLatLng.latitude;
        double longitude = currentLatLng.longitude;
        if (weatherViewModel != null) {
            // The request is issued before the rows exist. The callback goes through
            // updatePortList, which copes with the row being absent. A failed request is ignored,
            // so the near-port row keeps whatever list it had.
            weatherViewModel.fetchWeatherPortData(latitude, longitude, new BaseViewModel.BaseRequestCallBack<WeatherPortResponseJSONModel>() {
                @Override
                public void onResponse(WeatherPortResponseJSONModel portResponseJSONModel) {
                    updatePortList(portResponseJSONModel);
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                }
            });
        }
        mZYFishRecycleView = mZYFishRecyclerViewRefreshLayout.getZYFishRecycleView();
        mLinearLayoutManger = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mZYFishRecycleView.setLayoutManager(mLinearLayoutManger);
        mZYFishRecycleView.setHasFixedSize(true);
        // Pull-to-refresh is turned off, although this fragment is still registered as the
        // handler.
        mZYFishRecyclerViewRefreshLayout.setFishListViewRefreshLayoutEnble(false);
        mZYFishRecyclerViewRefreshLayout.setZYHandle(this);
        mZYFishRecyclerViewRefreshLayout.setFishRefreshLayoutBackgroudColor(getResources().getColor(R.color.activity_background));
        // With no item animator, the full data-set change in updatePortList redraws without change
        // animations.
        mZYFishRecycleView.setItemAnimator(null);
        mZYFishRecycleView.setNestedScrollingEnabled(false);

        mFastItemAdapter = ItemAdapter.items();
        // The FastAdapter is built over the single ItemAdapter. Adding rows to mFastItemAdapter is
        // what makes them appear.
        mFastAdapter = FastAdapter.with(Arrays.asList(mFastItemAdapter));
        mZYFishRecycleView.setAdapter(mFastAdapter);
        // Restores adapter state written by onSaveInstanceState when the fragment is recreated.
        mFastAdapter.withSavedInstanceState(savedInstanceState);
        createAllAssitantItems();

    }

    /**
     * The order of the add calls fixes the row order, with near ports last. The near-port row
     * receives the current list and location before it is added. Each call appends a full new set
     * of six rows.
     */
    private void createAllAssitantItems() {
        GeneralWeatherAssistantLocationItem generalWeatherAssistantLocationItem = new GeneralWeatherAssistantLocationItem();
        GeneralWeatherAssistantMapLookItem generalWeatherAssistantMapLookItem = new GeneralWeatherAssistantMapLookItem();
        GeneralWeatherAssistantListSearchItem generalWeatherAssistantListSearchItem = new GeneralWeatherAssistantListSearchItem();
        GeneralWeatherAssistantMoonItem generalWeatherAssistantMoonItem = new GeneralWeatherAssistantMoonItem();
        GeneralWeatherAssistantCollectionItem generalWeatherAssistantCollectionItem = new GeneralWeatherAssistantCollectionItem();
        generalWeatherAssistantNearPortItem = new GeneralWeatherAssistantNearPortItem();
        generalWeatherAssistantNearPortItem.setSameCityWeatherPortJSONModelList(weatherPortJSONModels);
        generalWeatherAssistantNearPortItem.setCurrentLatLng(currentLatLng);
        mFastItemAdapter.add(generalWeatherAssistantLocationItem);
        mFastItemAdapter.add(generalWeatherAssistantCollectionItem);
        mFastItemAdapter.add(generalWeatherAssistantMapLookItem);
        mFastItemAdapter.add(generalWeatherAssistantListSearchItem);
        mFastItemAdapter.add(generalWeatherAssistantMoonItem);
        mFastItemAdapter.add(generalWeatherAssistantNearPortItem);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.zy_weather_assistant_fragment_layout;
    }

    @Override
    public void setPresenter(ZYWeatherToolContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    /**
     * Adapter state is written before the super call. The null check covers the case where
     * initialize returned early without creating an adapter.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (mFastAdapter != null) {
            mFastAdapter.saveInstanceState(outState);
        }
        super.onSaveInstanceState(outState);
    }


    @Override
    public boolean isActive() {
        return isAdded();
    }

    @Override
    public Context getViewContent() {
        return mContext;
    }

    @Override
    public void showLoadingServerErrorUI() {

    }


    @Override
    public void showRefreshRecyclerViewCoastalList(WeatherResponseJSONModel mWeatherModel, WeatherCityModel cJsonModel) {

    }

    @Override
    public void showRefreshRecyclerViewLandLockedList(WeatherResponseJSONModel mWeatherModel, WeatherCityModel mWeatherCityModel) {

    }

    @Override
    public void stopLoadingRefresh() {

    }

    @Override
    public void removeLoadingProgressUI() {

    }

    @Override
    public void showLoadingProgressUI() {

    }

    @Override
    public void showWeatherAdHub(AdHubViewModel.NBNativeAdResponse nbNativeAdResponse, int from_type, String region_code) {

    }

    @Override
    public void showNearByActivity(List<CampaignWeatherEntity> mCampaignWeatherEntities, String region_code) {

    }

    @Override
    public void showShopActivity(ShopNewCategareResponseJSONModel mShopModel) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a fragment destroyed before initialize ran. Butter Knife's unbind
        // throws if called twice, and this is its only call here.
        if (unBind != null) {
            unBind.unbind();
        }
    }

    @Override
    public boolean checkCanDoRefresh(ZYFrameLayout frame, View content, View header) {
        // Defers to the default rule, which allows a pull only when the content can be pulled
        // down.
        return ZYDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(ZYFrameLayout frame) {

    }

    /**
     * Removes every row, and the null check covers calls before the adapter exists. The near-port
     * row reference is kept, so a later updatePortList still updates that now-detached item and
     * notifies the adapter.
     */
    public void removeAllData() {
        if (mFastItemAdapter != null) {
            mFastItemAdapter.clear();
        }
    }
}
