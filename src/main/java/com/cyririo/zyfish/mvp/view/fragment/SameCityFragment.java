/*
 * Builds the same-city tab as one list: weather, shortcut menu rows, a holder row, a promotion
 * banner, grid rows, another holder row, and a tips row that switches between hot, nearby and
 * overseas activities. Activity cards sit after the tips row in mActivityIItemAdapter. Each
 * activity kind has its own cache list, filled by deepCopy*Activity from the adapter's current
 * items after a fetch or a load-more. Switching kinds shows the cache when it can and asks the
 * presenter otherwise. A pull-to-refresh clears every cache and resets the fetch flags, so each
 * kind is fetched again after the next refresh.
 */
package com.cyririo.zyfish.mvp.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.mikepenz.fastadapter.IItem;
import com.cyririo.zyfish.application.ZYApplication;
import com.cyririo.zyfish.domain.campaign.CampaignEntity;
import com.cyririo.zyfish.domain.campaign.CampaignResponseEntity;
import com.cyririo.zyfish.domain.catches.ShortcutCommonEntity;
import com.cyririo.zyfish.mvp.model.SameCityDataArrayJSONModel;
import com.cyririo.zyfish.mvp.model.SameCityListBodyJSONModel;
import com.cyririo.zyfish.mvp.model.SameCityPromotionImageJSONModel;
import com.cyririo.zyfish.mvp.model.SameCityResponseJSONModel;
import com.cyririo.zyfish.mvp.model.SameCityWeatherJSONModel;
import com.cyririo.zyfish.mvp.model.SameCityWeatherPortJSONModel;
import com.cyririo.zyfish.mvp.presenter.ZYSameCityPresenter;
import com.cyririo.zyfish.mvp.view.adapter.MenuDynamicAdapter;
import com.cyririo.zyfish.mvp.view.items.GeneralSameCityBannerItem;
import com.cyririo.zyfish.mvp.view.items.GeneralSameCityCardItem;
import com.cyririo.zyfish.mvp.view.items.GeneralSameCityGridItem;
import com.cyririo.zyfish.mvp.view.items.GeneralSameCityHolderItem;
import com.cyririo.zyfish.mvp.view.items.GeneralSameCityMenuItem;
import com.cyririo.zyfish.mvp.view.items.GeneralSameCityTipsItem;
import com.cyririo.zyfish.mvp.view.items.GeneralSameCityWeatherItem;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 同城type定义
 * 第一项：天气
 * 第二个：action菜单
 * 第三个：推广图
 * 第四个：数据列表
 * 第五个：活动切换
 * 第六个：活动列表
 */
public class SameCityFragment extends ZYSameCityBaseFragment implements GeneralSameCityTipsItem.OnGeneralTipClickListener,GeneralSameCityMenuItem.GeneralSameCityMenuItemClickListener
        ,GeneralSameCityWeatherItem.GeneralWeatherCityRefreshListener, ZYApplication.OnAppRefreshSameCityListener{

    /**
     * Recreated on every refresh by createMultipleIItem. Its adapter position plus one is where
     * each activity list starts, so the show*Activity methods depend on a refresh having run
     * first.
     */
    private GeneralSameCityTipsItem generalSameCityTipsItem;

    //发送请求
    private boolean isFeachReMenServer=true;
    /**
     * The hot and overseas flags are true until their first server fetch after a refresh. While a
     * flag is false, a tab click shows that kind's cache instead of fetching again.
     * clearActivityCache sets both flags back to true.
     */
    private boolean isFeachHaiwaiServer=true;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    protected void initialize(Bundle savedInstanceState) {
        super.initialize(savedInstanceState);
        // The presenter is not stored here. Later calls use the inherited mPresenter.
        new ZYSameCityPresenter(this);//初始化presenter
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //同城刷新
        Context context= ZYApplication.getAppContext();
        // The app context is cast only if it really is ZYApplication. This registers this fragment
        // so that app-level requests reach onAppRefershSameCity.
        if (context instanceof ZYApplication){
            ((ZYApplication)context).setOnAppRefreshSameCityListener(this);
        }
        if (mZYFishRecyclerViewRefreshLayout!=null){
            // The auto refresh starts the first load, which ends in showRefreshRecyclerViewList.
            mZYFishRecyclerViewRefreshLayout.setAutoRefresh();
        }
    }

    /**
     * 是否处于活跃状态
     * @return
     */
    @Override
    public boolean isActive() {
        return isAdded();
    }

    @Override
    public Context getViewContent() {
        return mContext;
    }

    /**
     * 展示下拉刷新的内容
     * @param sameCityResponseJSONModel
     */
    @Override
    public void showRefreshRecyclerViewList(SameCityResponseJSONModel sameCityResponseJSONModel) {
        //clean
        if(mActivityIItemAdapter!=null){
            // The activity cards and their caches are cleared before the main list is rebuilt.
            // This way the cache for the selected kind cannot serve cards from before the refresh.
            mActivityIItemAdapter.clear();
        }
        //重置
        clearActivityCache();
        //clean
        if(mFastItemAdapter!=null){
            mFastItemAdapter.clear();
            // Rows are rebuilt from scratch, including a new tips item, and added in one call.
            List<IItem> responeIIitems=createMultipleIItem(sameCityResponseJSONModel);
            mFastItemAdapter.add(responeIIitems);
        }

    }

    /**
     * 清空活动列表
     */
    private void clearActivityCache(){
        //清空
        if (hotActivityListIItem!=null&&!hotActivityListIItem.isEmpty()){
            hotActivityListIItem.clear();
        }
        if (nearByActivityListIItem!=null&&!nearByActivityListIItem.isEmpty()){
            nearByActivityListIItem.clear();
        }
        if (haiWaiActivityListIItem!=null&&!haiWaiActivityListIItem.isEmpty()){
            haiWaiActivityListIItem.clear();
        }


        // Resetting the flags makes the next hot or overseas click fetch from the server again.
        isFeachReMenServer=true;
        isFeachHaiwaiServer=true;
    }

    /**
     * 处理上滑显示的内容
     * @param mCampaignResponseEntity
     */
    @Override
    public void showLoadMoreRecyclerViewList( CampaignResponseEntity mCampaignResponseEntity,ActivityEunmType activityEunmType) {
        if(mActivityIItemAdapter!=null){
            // An empty or missing page changes nothing and does not call canExcuteLoadMore.
            if (mCampaignResponseEntity!=null&&mCampaignResponseEntity.getEntities()!=null&&mCampaignResponseEntity.getEntities().size()>0){
                canExcuteLoadMore();
                for (CampaignEntity campaignEntity:mCampaignResponseEntity.getEntities()) {
                    GeneralSameCityCardItem generalSameCityCardItem=createGeneralSameCityCardItem(campaignEntity);
                    mActivityIItemAdapter.add(generalSameCityCardItem);
                }
                // After appending, every card now in the adapter is merged into the cache for the
                // given kind. For example, a cache of [a,b] with adapter items [a,b,c,d] becomes
                // [a,b,c,d].
                if (activityEunmType==ActivityEunmType.REMEN_TYPE){
                    List<IItem> hotTemp=mActivityIItemAdapter.getAdapterItems();
                    deepCopyHotActivity(hotTemp);
                }else if(activityEunmType==ActivityEunmType.FUJIN_TYPE){
                    List<IItem> nearByTemp=mActivityIItemAdapter.getAdapterItems();
                    deepCopyNearByActivity(nearByTemp);
                }else if (activityEunmType==ActivityEunmType.HAIWAI_TYPE){
                    List<IItem> haiwaiTemp=mActivityIItemAdapter.getAdapterItems();
                    deepCopyHaiwaiActivity(haiwaiTemp);
                }

            }
        }
    }

    /**
     * 请求数据的时候,显示loadingview
     */
    @Override
    public void showLoadingProgressUI() {
        super.showProgressView();
    }

    @Override
    public void removeLoadingProgressUI() {
        super.dismissProgressView();
    }

    /**
     * 拷贝热门活动
     * @param hotTemp
     */
    public void deepCopyHotActivity(List<IItem> hotTemp){
        // Copies item references, not the items themselves. The list is created on first use and
        // keeps adapter order. An item is skipped if contains, which uses equals, finds it already
        // present, so repeated calls do not add duplicates. An empty input leaves a null list
        // null.
        for (IItem iItem:hotTemp) {
            if (hotActivityListIItem==null){
                hotActivityListIItem=new ArrayList<>();
            }
            if (!hotActivityListIItem.contains(iItem)){
                hotActivityListIItem.add(iItem);
            }
        }
    }

    /**
     * 拷贝附近活动
     * @param nearbyTemp
     */
    public void deepCopyNearByActivity(List<IItem> nearbyTemp){
        // Same merge as deepCopyHotActivity, for the nearby cache.
        for (IItem iItem:nearbyTemp) {
            if (nearByActivityListIItem==null){
                nearByActivityListIItem=new ArrayList<>();
            }
            if (!nearByActivityListIItem.contains(iItem)){
                nearByActivityListIItem.add(iItem);
            }
        }
    }

    /**
     * 拷贝海外活动
     * @param haiwaiTemp
     */
    public void deepCopyHaiwaiActivity(List<IItem> haiwaiTemp){
        // Same merge as deepCopyHotActivity, for the overseas cache.
        for (IItem iItem:haiwaiTemp) {
            if (haiWaiActivityListIItem==null){
                haiWaiActivityListIItem=new ArrayList<>();
            }
            if (!haiWaiActivityListIItem.contains(iItem)){
                haiWaiActivityListIItem.add(iItem);
            }
        }
    }


    //=============================================================================创建不同的MenuItem===============================================================/

    /**
     * 创建AdapterItem
     * @param sameCityResponseJSONModel
     * @return
     */
    private List<IItem> createMultipleIItem(SameCityResponseJSONModel sameCityResponseJSONModel){
        // Rows are appended in display order. The grid rows are collected first and added
        // together.
        List<IItem> iItems=new ArrayList<>();
        //菜单
        List<GeneralSameCityMenuItem> sameCityMenuItemList=new ArrayList<>();
        //活动
        List<GeneralSameCityGridItem> sameCityGridItemList=new ArrayList<>();


        // The list body is dereferenced before any null check, so the response must carry one.
        SameCityListBodyJSONModel listBodyJSONModel=sameCityResponseJSONModel.getmSameCityListBodyJSONModel();
        List<ShortcutCommonEntity> mShortcutCommonEntities=listBodyJSONModel.getmShortcutCommonEntities();
        SameCityWeatherJSONModel sameCityWeatherJSONModel=sameCityResponseJSONModel.getmSameCityWeather();
        List<SameCityWeatherPortJSONModel> sameCityWeatherPortJSONModelList=sameCityResponseJSONModel.getSameCityWeatherPortJSONModelList();
        //---------------------------------------------天气-----------------------------------
        if (sameCityWeatherJSONModel!=null){
            GeneralSameCityWeatherItem mSameCityWeatherItem=createGeneralSameCityWeatherItem(sameCityWeatherJSONModel,sameCityWeatherPortJSONModelList);
            iItems.add(mSameCityWeatherItem);
        }
        //--------------------------------------------推广图---------------------------------
        SameCityPromotionImageJSONModel mSameCityPromotionImageJSONModel= listBodyJSONModel.getmSameCityPromotionImageJSONModel();
        List<SameCityDataArrayJSONModel> mSameCityDataArray=listBodyJSONModel.getmSameCityDataArray();
        //-------------------------------------------广告菜单-----------------------------------
        if (mShortcutCommonEntities!=null&&!mShortcutCommonEntities.isEmpty()){
            for (ShortcutCommonEntity shortcutCommonEntity:mShortcutCommonEntities) {
                GeneralSameCityMenuItem generalSameCityMenuItem=createGeneralSameCityMenuItem(shortcutCommonEntity);
                generalSameCityMenuItem.setGeneralSameCityMenuItemClickListener(this);
                sameCityMenuItemList.add(generalSameCityMenuItem);
            }
            iItems.addAll(sameCityMenuItemList);
            if(genearlExpandGridView!=null){
                menuDynamicAdapter = new MenuDynamicAdapter(mContext,mShortcutCommonEntities,5);
                genearlExpandGridView.setAdapter(menuDynamicAdapter);
                menuDynamicAdapter.notifyDataSetChanged();
            }


        }
        //holderitem
        GeneralSameCityHolderItem mGeneralSameCityHolderItem=createGeneralSameCityHolderItem();
        // A holder row always follows the menu section, even when there are no menu rows.
        iItems.add(mGeneralSameCityHolderItem);
        //create banner
        if (mSameCityPromotionImageJSONModel!=null){
            GeneralSameCityBannerItem mGeneralSameCityBannerItem=createGeneralSameCityBannerItem(mSameCityPromotionImageJSONModel);
            iItems.add(mGeneralSameCityBannerItem);
        }

        // Grid rows and the second holder row are added only when grid data exists. The second
        // holder is the same instance that was added after the menu.
        if(mSameCityDataArray!=null&&!mSameCityDataArray.isEmpty()){
            for (int i=0,len=mSameCityDataArray.size();i<len;i++){
                SameCityDataArrayJSONModel sameCityDataArrayJSONModel=mSameCityDataArray.get(i);
                GeneralSameCityGridItem generalSameCityGridItem=createGeneralSameCityGridItem(i,sameCityDataArrayJSONModel);
                sameCityGridItemList.add(generalSameCityGridItem);
            }
            iItems.addAll(sameCityGridItemList);
            iItems.add(mGeneralSameCityHolderItem);
        }

        //活动切换
        generalSameCityTipsItem=createGeneralSameCityTipsItem();
        generalSameCityTipsItem.withActivityEunmType(currentActivityEunmType);
        iItems.add(generalSameCityTipsItem);

        return iItems;
    }

    /**
     * 创建天气item
     * @param mSameCityWeatherJSONModel
     * @param mSameCityWeatherPortJSONModel
     * @return
     */
    private GeneralSameCityWeatherItem createGeneralSameCityWeatherItem(SameCityWeatherJSONModel mSameCityWeatherJSONModel,List<SameCityWeatherPortJSONModel> mSameCityWeatherPortJSONModel){
        GeneralSameCityWeatherItem generalSameCityWeatherItem=new GeneralSameCityWeatherItem();
        // This fragment receives the weather row's refresh requests through
        // generalWeatherCityRefresh.
        generalSameCityWeatherItem.setSameCityWeatherJSONModel(mSameCityWeatherJSONModel);//天气
        generalSameCityWeatherItem.setmSameCityWeatherPortJSONModel(mSameCityWeatherPortJSONModel);
        generalSameCityWeatherItem.setGeneralWeatherCityRefreshListener(this);//刷新
        return generalSameCityWeatherItem;
    }

    /**
     * 创建GeneralSameCityMenuItem
     * @param mShortcutCommonEntityList
     * @return
     */
    private GeneralSameCityMenuItem createGeneralSameCityMenuItem(ShortcutCommonEntity mShortcutCommonEntityList){
        GeneralSameCityMenuItem generalSameCityMenuItem=new GeneralSameCityMenuItem();
        generalSameCityMenuItem.setShortcutCommonEntityList(mShortcutCommonEntityList);
        return generalSameCityMenuItem;
    }

    /**
     * 创建创建GeneralSameCityBannerItem
     * @param mSameCityPromotionImageJSONModel
     * @return
     */
    private GeneralSameCityBannerItem createGeneralSameCityBannerItem(SameCityPromotionImageJSONModel mSameCityPromotionImageJSONModel){
        GeneralSameCityBannerItem mGeneralSameCityBannerItem=new GeneralSameCityBannerItem();
        mGeneralSameCityBannerItem.setSameCityPromotionImageJSONModel(mSameCityPromotionImageJSONModel);
        return  mGeneralSameCityBannerItem;
    }

    /**
     * 创建GeneralSameCityGridItem
     * @param mSameCityDataArrayJSONModel
     * @return
     */
    private GeneralSameCityGridItem createGeneralSameCityGridItem(int position,SameCityDataArrayJSONModel mSameCityDataArrayJSONModel){
        GeneralSameCityGridItem generalSameCityGridItem=new GeneralSameCityGridItem();
        //奇数是单数
        generalSameCityGridItem.setOddNumber(isOddNumber(position));
        generalSameCityGridItem.setmSameCityGroupModel(mSameCityDataArrayJSONModel);
        return generalSameCityGridItem;

    }

    /**
     * 判断时候是奇数
     * @param miosition
     * @return
     */
    private boolean isOddNumber(int miosition){
        // Tests the lowest bit: 3&1 is 1, so 3 is odd; 4&1 is 0, so 4 is not.
        if((miosition&1)!=0){
            return true;
        }else{
            return false;
        }
    }

    /**
     * 创建创建创建GeneralSameCityTipsItem
     * @return
     */
    private GeneralSameCityTipsItem createGeneralSameCityTipsItem(){
        GeneralSameCityTipsItem generalSameCityTipsItem=new GeneralSameCityTipsItem();
        generalSameCityTipsItem.setOnGeneralTipClickListener(this);
        return generalSameCityTipsItem;

    }

    /**
     * 创建GeneralSameCityCardItem
     * @param mCampaignEntity
     * @return
     */
    private GeneralSameCityCardItem createGeneralSameCityCardItem(CampaignEntity mCampaignEntity){
        GeneralSameCityCardItem generalSameCityCardItem=new GeneralSameCityCardItem();
        generalSameCityCardItem.setCampaignEntity(mCampaignEntity);
        return generalSameCityCardItem;
    }

    /**
     * 创建创建GeneralSameCityHolderItem
     * @return
     */
    private GeneralSameCityHolderItem createGeneralSameCityHolderItem(){
        GeneralSameCityHolderItem generalSameCityHolderItem=new GeneralSameCityHolderItem();
        return generalSameCityHolderItem;
    }
    //=============================================================================创建不同的MenuItem===============================================================/



    //=============================================================================活动处理===============================================================/
    /**
     * //nearby
     * @param mCampaignEntities
     */
    @Override
    public void showNearByActivity(List<CampaignEntity> mCampaignEntities) {
        // Load-more is re-enabled first, because switching kinds starts a new list that can page
        // again.
        mZYHarvestEndlessRecyclerOnScrollListener.reenableLoadmore();//恢复触发上滑加载
        canExcuteLoadMore();
        // Activity cards begin directly after the tips row. For example, if the tips row is at
        // position 7, the cards start at 8.
        int startPosition=mFastItemAdapter.getFastAdapter().getPosition(generalSameCityTipsItem)+1;
        //附近为空 || 没有为空
        if(nearByActivityListIItem!=null&&nearByActivityListIItem.size()>0){
            //use cache  add or update,
            mActivityIItemAdapter.updateInternal(startPosition,nearByActivityListIItem);
        }else {
            // This branch runs only when the cache is empty. If entities are also null or empty,
            // the shown cards are left unchanged.
            List<IItem> nearByListIItem=new ArrayList<>();
            //fetch code
            if (mCampaignEntities!=null&&mCampaignEntities.size()>0){
                for (CampaignEntity campaignEntity:mCampaignEntities) {
                    GeneralSameCityCardItem generalSameCityCardItem=createGeneralSameCityCardItem(campaignEntity);
                    nearByListIItem.add(generalSameCityCardItem);
                }
                // After updateInternal replaces the cards, the adapter's items are copied into the
                // cache. A later nearby click then finds them.
                mActivityIItemAdapter.updateInternal(startPosition,nearByListIItem);
                //深copy
                List<IItem> nearByTemp=mActivityIItemAdapter.getAdapterItems();
                deepCopyNearByActivity(nearByTemp);
            }
        }
    }

    /**
     * //hot
     * @param mCampaignEntities
     */
    @Override
    public void showHotActivity(List<CampaignEntity> mCampaignEntities) {
        mZYHarvestEndlessRecyclerOnScrollListener.reenableLoadmore();//恢复触发上滑加载
        canExcuteLoadMore();
        // Same anchor as showNearByActivity: the card list starts right after the tips row.
        int startPosition=mFastItemAdapter.getFastAdapter().getPosition(generalSameCityTipsItem)+1;
        //热门为空 || 没有为空
        if(hotActivityListIItem!=null&&hotActivityListIItem.size()>0){
            //use cache  add or update,
            mActivityIItemAdapter.updateInternal(startPosition,hotActivityListIItem);
        }else {
            // Same pattern as nearby: fresh entities are used only when the hot cache is empty,
            // and are cached after being shown.
            List<IItem> hotListIItem=new ArrayList<>();
            //fetch code
            if (mCampaignEntities!=null&&mCampaignEntities.size()>0){
                for (CampaignEntity campaignEntity:mCampaignEntities) {
                    GeneralSameCityCardItem generalSameCityCardItem=createGeneralSameCityCardItem(campaignEntity);
                    hotListIItem.add(generalSameCityCardItem);
                }
                mActivityIItemAdapter.updateInternal(startPosition,hotListIItem);
                //深copy
                List<IItem> hotTemp=mActivityIItemAdapter.getAdapterItems();
                deepCopyHotActivity(hotTemp);
            }
        }
    }

    /**
     * //heiwai
     * @param mCampaignEntities
     */
    @Override
    public void showHaiWaiActivity(List<CampaignEntity> mCampaignEntities) {
        mZYHarvestEndlessRecyclerOnScrollListener.reenableLoadmore();//恢复触发上滑加载
        canExcuteLoadMore();
        // Same anchor and cache-or-fetch pattern as the other two kinds, using the overseas cache.
        int startPosition=mFastItemAdapter.getFastAdapter().getPosition(generalSameCityTipsItem)+1;
        //海外为空 || 没有为空
        if(haiWaiActivityListIItem!=null&&haiWaiActivityListIItem.size()>0){
            //use cache  add or update,
            mActivityIItemAdapter.updateInternal(startPosition,haiWaiActivityListIItem);
        }else {
            List<IItem> haiwaiListIItem=new ArrayList<>();
            //fetch code
            if (mCampaignEntities!=null&&mCampaignEntities.size()>0){
                for (CampaignEntity campaignEntity:mCampaignEntities) {
                    GeneralSameCityCardItem generalSameCityCardItem=createGeneralSameCityCardItem(campaignEntity);
                    haiwaiListIItem.add(generalSameCityCardItem);
                }
                mActivityIItemAdapter.updateInternal(startPosition,haiwaiListIItem);
                //深copy
                List<IItem> haiwaiTemp=mActivityIItemAdapter.getAdapterItems();
                deepCopyHaiwaiActivity(haiwaiTemp);
            }
        }
    }

    /**
     * 切换到热门活动
     * @param view
     */
    @Override
    public void onHotClick(GeneralSameCityTipsItem view) {
        // The kind is set before fetching, so the load-more that follows and the tips row on the
        // next refresh use it.
        currentActivityEunmType=ActivityEunmType.REMEN_TYPE;
        if(isFeachReMenServer){
            // The flag is cleared right after the request, so a second click shows the cache, even
            // if the request has not yet returned.
            mPresenter.doActivityHttpServer(true,currentActivityEunmType);
            isFeachReMenServer=false;
        }else {
            showHotActivity(null);
        }
    }

    /**
     * 切换到附近活动
     * @param view
     */
    @Override
    public void onNearByClick(GeneralSameCityTipsItem view) {
        currentActivityEunmType=ActivityEunmType.FUJIN_TYPE;
        // Nearby is fetched from the server while its cache is empty. Otherwise it shows the
        // cache, which is filled by fetched pages and load-more pages.
        if (nearByActivityListIItem==null||nearByActivityListIItem.isEmpty()){
            // Unlike hot and overseas, nearby decides by whether its cache is empty. A nearby
            // fetch that returns nothing therefore leads to a new fetch on the next click.
            mPresenter.doActivityHttpServer(true,currentActivityEunmType);
        }else {
            showNearByActivity(null);
        }
    }

    /**
     * 切换到海外活动
     * @param view
     */
    @Override
    public void onHaiWaiClick(GeneralSameCityTipsItem view) {
        currentActivityEunmType=ActivityEunmType.HAIWAI_TYPE;
        // Same first-click-fetches rule as hot, using isFeachHaiwaiServer.
        if (isFeachHaiwaiServer){
            mPresenter.doActivityHttpServer(true,currentActivityEunmType);
            isFeachHaiwaiServer=false;
        }else {
            showHaiWaiActivity(null);
        }
    }

    /**
     * 点击menu的展开按钮
     * @param view
     */
    @Override
    public void generalSameCityMenuItemClick(GeneralSameCityMenuItem view) {
        if (mFastItemAdapter!=null){
            // Only the clicked menu row is redrawn. A position of -1 means the row is no longer in
            // the list.
            int updatePosition= mFastItemAdapter.getFastAdapter().getPosition(view);
            if(updatePosition>-1){
                mFastItemAdapter.getFastAdapter().notifyItemRangeChanged(updatePosition,1);
            }
        }
    }


    @Override
    public void generalWeatherCityRefresh() {
        // Logs the tap, then triggers the same auto refresh as a pull-down. That refresh rebuilds
        // every row.
        MobclickAgent.onEvent(mContext, "local_city_refresh_tap");
        if(mZYFishRecyclerViewRefreshLayout!=null){
            mZYFishRecyclerViewRefreshLayout.setAutoRefresh();
        }
    }

    @Override
    public void onAppRefershSameCity() {
        // App-level requests take the same path as the weather row's refresh button, including its
        // analytics event.
        generalWeatherCityRefresh();
    }
}
