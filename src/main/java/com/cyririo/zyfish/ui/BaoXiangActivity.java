/*
 * Builds a hub screen with shortcut tiles, an activity carousel and a tabbed shop catalog, loaded
 * by a chain of asynchronous requests. onCreate binds the views and then resolves a location. A
 * cached GPS record goes straight to the campaign request, and a cached Tencent location is first
 * geocoded. When neither gives a position, a live location fix is started and then geocoded. A
 * campaign response with entities fills the carousel and triggers the shop category request; its
 * response creates one fragment per category and wires them to the pager, the tab strip and the
 * scrollable header. Each tile click records an analytics event and opens a related screen.
 */
package com.cyririo.zyfish.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.android.volley.VolleyError;
import com.cpoopc.scrollablelayoutlib.ScrollableLayout;
import com.cyririo.zyfish.R;
import com.cyririo.zyfish.db.model.LoginUserModel;
import com.cyririo.zyfish.domain.ShopNewCategareGoodsJSONModel;
import com.cyririo.zyfish.domain.ShopNewCategareJSONModel;
import com.cyririo.zyfish.domain.ShopNewCategareResponseJSONModel;
import com.cyririo.zyfish.domain.campaign.CampaignWeatherEntity;
import com.cyririo.zyfish.domain.campaign.CampaignWeatherResponseEntity;
import com.cyririo.zyfish.domain.catches.CatchesGpsInfoEntity;
import com.cyririo.zyfish.fragment.ListFirstScrollAbleFragment;
import com.cyririo.zyfish.fragment.ListScrollAbleFragment;
import com.cyririo.zyfish.fragment.ScrollAbleFragment;
import com.cyririo.zyfish.fragment.UserCampaignActivity;
import com.cyririo.zyfish.fragment.UserCollectionActivity;
import com.cyririo.zyfish.fragment.UserEquipmentActivity;
import com.cyririo.zyfish.fragment.UserPhotoActivity;
import com.cyririo.zyfish.mvp.view.widget.CustomViewPager;
import com.cyririo.zyfish.mvp.view.widget.ViewPagerGride;
import com.cyririo.zyfish.promotion.PromotionWebViewActivity;
import com.cyririo.zyfish.thirdparty.astuetz.IconTvPagerSlidingTabStrip;
import com.cyririo.zyfish.toolbox.AppApi;
import com.cyririo.zyfish.utils.GpsInfoHelp;
import com.cyririo.zyfish.viewModel.BaseViewModel;
import com.cyririo.zyfish.viewModel.CampaignViewModel;
import com.cyririo.zyfish.viewModel.GpsInfoModel;
import com.cyririo.zyfish.viewModel.SearchShopModel;
import com.tencent.map.geolocation.TencentLocation;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class BaoXiangActivity extends CustomTitleBarActivity implements ViewPager.OnPageChangeListener{

    // 活动
    @BindView(R.id.weather_huodong_vp)
    public ViewPagerGride weather_huodong_vp;

    // viewpager
    @BindView(R.id.stick_scrollview)
    public ScrollableLayout scrollableLayout;

    @BindView(R.id.controller_pagerslingtabstrip)
    public IconTvPagerSlidingTabStrip mPagerSlidingTabStrip;

    @BindView(R.id.controller_viewpager)
    public CustomViewPager mViewPager;

    @BindView(R.id.bx_tt_layout)
    public LinearLayout bx_tt_layout;

    /**
     * 抓取位置信息
     */
    private GpsInfoModel mGpsInfoModel;
    /**
     * Set from whichever location source is found; in this class they are only used to test
     * whether both are still 0, which decides if live location has to start.
     */
    private double finalLongitude;
    private double fianlLatitude;
    private CampaignViewModel campaignViewModel;
    private SearchShopModel searchShopModel;
    private CatchesGpsInfoEntity mCatchesGpsInfoEntity;
    private TencentLocation mLastCachedTencentLocation;

    /**
     * Category id and page sent with the shop category request; they are never changed, so only
     * the first page with an empty id is requested here.
     */
    private String id = "";
    private String page = "1";

    // 现在登录用户的名字
    private String currentUserName;

    /**
     * Held so onDestroy can release the view bindings made in onCreate.
     */
    private Unbinder unbinder;

    @BindView(R.id.baoxiang_activity_layout)
    public LinearLayout baoxiangActivityLayout;

    @BindView(R.id.baoxiang_shop_layout)
    public LinearLayout baoxiangShopLayout;

    public static void launchActivity(Context context){
        Intent intent = new Intent(context,BaoXiangActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setHeaderTitle("宝箱");
        setReturnVisible();

        // 登录用户
        currentUserName = LoginUserModel.getCurrentUserName();

        // The layout comes before bind, and both view models are created before the location
        // lookup, because the cached-GPS path calls doActivityHttpServer and so uses
        // campaignViewModel at once.
        setContentView(R.layout.baoxiang_activity);
        unbinder = ButterKnife.bind(this);
        campaignViewModel = new CampaignViewModel(this);
        searchShopModel = new SearchShopModel(this);
        getCacheLocationDataAndStartLocaltion();

        fragmentList = new ArrayList<>();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * 获取缓存的位置数据，没有时启动定位
     */
    private void getCacheLocationDataAndStartLocaltion(){
        // Index 0 of the cached coordinates is read as the longitude and index 1 as the latitude.
        mCatchesGpsInfoEntity = GpsInfoHelp.getInstance().cachedGpsInfo();
        mLastCachedTencentLocation = GpsInfoHelp.getInstance().getLastCachedTencentLocation();
        // A cached GPS record with a location wins and starts the campaign request directly; the
        // cached Tencent location is used only without it, and that path geocodes before
        // requesting.
        if(mCatchesGpsInfoEntity != null && mCatchesGpsInfoEntity.getLocation() != null){
            finalLongitude = mCatchesGpsInfoEntity.getLocation().getCoordinates().get(0);
            fianlLatitude = mCatchesGpsInfoEntity.getLocation().getCoordinates().get(1);
            // SERVER
            doActivityHttpServer();
        }else if(mLastCachedTencentLocation != null){
            finalLongitude = mLastCachedTencentLocation.getLongitude();
            fianlLatitude = mLastCachedTencentLocation.getLatitude();
            // SERVER
            feachLocationSuccessWithGeoCoding(mLastCachedTencentLocation);
        }

        // Both values still 0 means neither cache gave a position; a cached position of exactly
        // 0,0 counts the same way and also starts live location, in addition to the request
        // already sent.
        if(finalLongitude == 0 && fianlLatitude == 0){
            startLocationOperation();
        }
    }

    private void feachLocationSuccessWithGeoCoding(TencentLocation location){
        mGpsInfoModel = GpsInfoModel.getInstance();

        // The geocoded entity is not read here; a successful geocode only triggers the campaign
        // request, and a failed one ends the chain.
        mGpsInfoModel.publicGeoCodingRequest(location, new BaseViewModel.BaseRequestCallBack<CatchesGpsInfoEntity>() {
            @Override
            public void onResponse(CatchesGpsInfoEntity catchesGpsInfoEntity) {

                doActivityHttpServer();

            }

            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
    }

    public void doActivityHttpServer(){
        // Only a response with a non-null entity list fills the carousel, shows the activity
        // section and moves on to the shop request; otherwise no shop request is sent.
        campaignViewModel.fetchWeatherDeatailActivityData(new BaseViewModel.BaseRequestCallBack<CampaignWeatherResponseEntity>() {
            @Override
            public void onResponse(CampaignWeatherResponseEntity campaignWeatherResponseEntity) {

                if (campaignWeatherResponseEntity != null){
                    List<CampaignWeatherEntity> entityList = campaignWeatherResponseEntity.getEntities();
                    // Checking the bound view lets a response that arrives after onDestroy has
                    // unbound the views return without touching them.
                    if (weather_huodong_vp != null && entityList != null){
                        weather_huodong_vp.setEntitys(entityList);
                        baoxiangActivityLayout.setVisibility(View.VISIBLE);
                        doShopCategareServer(id, page);
                    }
                }

            }

            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
    }

    public void startLocationOperation(){
        // 开始定位
        mGpsInfoModel = GpsInfoModel.getInstance();

        // The listener removes itself on success and on error, so it handles a single location
        // result and is not kept registered afterwards.
        mGpsInfoModel.setLocationRequestStatus(new GpsInfoModel.LocationRequestStatus() {
            @Override
            public void onResponse(TencentLocation tencentLocation) {
                // Stores the fix in GpsInfoHelp, the same helper that
                // getCacheLocationDataAndStartLocaltion reads a last Tencent location from.
                GpsInfoHelp.getInstance().setCacheLastTencenLocation(tencentLocation);
                mGpsInfoModel.removeLocationResponse(this);

                finalLongitude = tencentLocation.getLongitude();
                fianlLatitude = tencentLocation.getLatitude();
                feachLocationSuccessWithGeoCoding(tencentLocation);
            }

            @Override
            public void onErrorResponse(int errorCode) {
                mGpsInfoModel.removeLocationResponse(this);
            }
        });

        mGpsInfoModel.startLocation();
    }

    // 请求商店
    public void doShopCategareServer(String id,String page){
        // Only a non-null response builds the pager; an error leaves the shop section as it is.
        searchShopModel.requestNewShopCategare(id, page, new BaseViewModel.BaseRequestCallBack<ShopNewCategareResponseJSONModel>() {
            @Override
            public void onResponse(ShopNewCategareResponseJSONModel response) {
                if (response != null) {
                    initViewPager(response);
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
    }

    /**
     * Needs at least one category and the bound shop layout; with an empty or null list nothing is
     * shown, which also keeps fragmentList.get(0) below in range.
     */
    private void initViewPager(ShopNewCategareResponseJSONModel response){

        if (response != null){
            List<ShopNewCategareJSONModel> tabs = response.getEntities();
            if (tabs != null && tabs.size() > 0 && baoxiangShopLayout != null){

                baoxiangShopLayout.setVisibility(View.VISIBLE);
                final List<ShopNewCategareJSONModel> mShopCategareList = tabs;

                // 商品目录
                final List<ShopNewCategareGoodsJSONModel> mShopCategareKindList = response.getCatalogGoods();
                List<String> tabsList = new ArrayList<>();

                // The category count drives the loop, the number of tab titles and the offscreen
                // page limit.
                int number = response.getEntities().size();

                for (int i = 0; i < number; i++){
                    // For three categories, tab 0 gets a ListFirstScrollAbleFragment with its
                    // category plus the catalog goods, tabs 1 and 2 get a ListScrollAbleFragment
                    // with only their category, and tabsList receives the three titles in the same
                    // order.
                    if (i == 0){
                        ListFirstScrollAbleFragment shopBrandsFragment = ListFirstScrollAbleFragment
                                .newInstance(mShopCategareList.get(i),mShopCategareKindList);
                        fragmentList.add(shopBrandsFragment);
                    }else{
                        ListScrollAbleFragment fragment = ListScrollAbleFragment
                                .newInstance(mShopCategareList.get(i));
                        fragmentList.add(fragment);
                    }

                    tabsList.add(mShopCategareList.get(i).getTitle());
                }

                mViewPager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(),fragmentList,tabsList));
                // The scrollable header has to know which page's list scrolls; page 0 is set here,
                // and onPageSelected moves it on each switch.
                scrollableLayout.getHelper().setCurrentScrollableContainer(fragmentList.get(0));

                //设置与viewpager关联
                mPagerSlidingTabStrip.setViewPager(mViewPager);
                // Page changes reach onPageSelected through the listener set on the tab strip.
                mPagerSlidingTabStrip.setOnPageChangeListener(this);
                mPagerSlidingTabStrip.setSelectedTextColor(0xFFDB143A);
                mPagerSlidingTabStrip.setIndicatorColor(0xFFDB143A);
                // A limit equal to the tab count keeps every page's fragment alive, so switching
                // tabs does not rebuild any page.
                mViewPager.setOffscreenPageLimit(number);
                mViewPager.setCurrentItem(0);
            }
        }

    }

    /**
     * Shared by the adapter and onPageSelected, so a pager position picks the same fragment in
     * both; created in onCreate and appended to in initViewPager.
     */
    private ArrayList<ScrollAbleFragment> fragmentList;

    /**
     * Serves fixed lists in which page i is fragment i with title i, so the fragment and title
     * lists must be the same length.
     */
    public class MyFragmentPagerAdapter extends FragmentPagerAdapter {

        private List<ScrollAbleFragment> fragmentList;
        private List<String> titleList;

        public MyFragmentPagerAdapter(FragmentManager fm, List<ScrollAbleFragment> fragments,List<String> list) {
            super(fm);
            this.fragmentList = fragments;
            this.titleList = list;
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titleList.get(position);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding clears the bound view fields, and the null checks in the request callbacks
        // rely on that.
        unbinder.unbind();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageSelected(int position) {
        // Records the tab switch as an analytics event and then points the header's scroll target
        // at the selected page's fragment.
        MobclickAgent.onEvent(this, "new_mine_h_t_s_c");
        scrollableLayout.getHelper().setCurrentScrollableContainer(fragmentList.get(position));
    }

    /**
     * 点击相册
     */
    @OnClick(R.id.bx_xc_layout)
    public void baoXiangXCClick(){
        // UMENG
        MobclickAgent.onEvent(this,"new_mine_h_t","相册");
        // The tiles share one pattern: an analytics event tagged with the tile's label, then a
        // screen opened for currentUserName, which is read once in onCreate.
        UserPhotoActivity.launchActivity(this,currentUserName);
    }

    @OnClick(R.id.bx_sc_layout)
    public void baoXiangSCClick(){
        // UMENG
        MobclickAgent.onEvent(this,"new_mine_h_t","收藏");
        UserCollectionActivity.launchActivity(this,currentUserName);
    }

    /**
     * 点击等级
     */
    @OnClick(R.id.bx_dj_layout)
    public void baoXiangDengJiClick(){
        // UMENG
        MobclickAgent.onEvent(this,"new_mine_h_t","等级");
        // This tile and the fishing-skill tile open screens that take no user name.
        MeLevelActivity.launchActivity(this);
    }

    @OnClick(R.id.bx_gx_layout)
    public void baoXiangGXClick(){
        // UMENG
        MobclickAgent.onEvent(this,"new_mine_h_t","贡献");
        // The score page URL is the template constant with the current user name appended
        // directly.
        String url = AppApi.GET_SCORE_TEMPLATE + currentUserName;
        PromotionWebViewActivity.launchActivity(this,url);

    }

    @OnClick(R.id.bx_tt_layout)
    public void baoXiangTTClick(){
        MobclickAgent.onEvent(this, "new_mine_h_t", "头条");
        // Unlike the score tile, this URL is a fixed constant with no user name added.
        String url = AppApi.GET_SCORE_STT;
        PromotionWebViewActivity.launchActivity(this, url);
    }

    /**
     * 点击活动
     */
    @OnClick(R.id.bx_hd_layout)
    public void baoXiangHDClick(){
        MobclickAgent.onEvent(this, "new_mine_h_t", "活动");
        UserCampaignActivity.launchActivity(this,currentUserName);
    }

    /**
     * 点击钓技
     */
    @OnClick(R.id.bx_diaoji_layout)
    public void baoXiangDiaoJiClick(){
        // UMENG
        MobclickAgent.onEvent(this,"new_mine_h_t","钓技");
        NewRaidersActivity.launchActivity(this);
    }

    /**
     * 点击二手
     */
    @OnClick(R.id.bx_es_layout)
    public void baoXiangErShouClick(){
        // UMENG
        MobclickAgent.onEvent(this,"new_mine_h_t","宝贝");
        UserEquipmentActivity.launchActivity(this,currentUserName);
    }

}
