/*
 * Shows the featured catches tab: a list of harvest rows filled by ZYHarvestPresenter and kept in
 * step with app-wide EventBus events. Refresh results go ahead of the existing rows and load-more
 * results go behind them. A row whose entity carries an ad ID also requests an ad asynchronously.
 * Like, refresh, release and delete events arrive on the main thread between the register in
 * onCreate and the unregister in onDestroy. mIsVisibleToUser gates the refresh and release
 * handlers, and shouldExcuteScroolerToTop carries a one-shot "don't scroll" decision from the
 * release handler to the next refresh result.
 */
package com.cyririo.zyfish.mvp.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.cyririo.zyfish.domain.catches.CatchesEntity;
import com.cyririo.zyfish.event.DeletePostEvent;
import com.cyririo.zyfish.event.HarvestLikeEvent;
import com.cyririo.zyfish.event.HarvestRefreshEvent;
import com.cyririo.zyfish.event.ReleaseCatchesEvent;
import com.cyririo.zyfish.mvp.presenter.ZYHarvestPresenter;
import com.cyririo.zyfish.mvp.view.items.GeneralHarvestItem;
import com.cyririo.zyfish.viewModel.AdHubViewModel;
import com.cyririo.zyrefresh.uihandle.ZYDefaultHandler;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * 精彩鱼获
 */
public class MarvellousHarvestFragment extends ZYHarvestBaseFragment{

    /**
     * Updated only by setUserVisibleHint. While it is false, HarvestRefreshEvent and
     * ReleaseCatchesEvent are ignored, so a tab the user is not looking at does not refresh
     * itself.
     */
    private boolean mIsVisibleToUser;//是否当前为可见

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must stay paired with the unregister in onDestroy. Otherwise EventBus keeps delivering
        // to a destroyed fragment and holds a reference to it.
        EventBus.getDefault().register(this);//注册evnetBus
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        mIsVisibleToUser=isVisibleToUser;
        if (isVisibleToUser){
            // The analytics event fires only when the tab becomes visible, not when it is hidden.
            MobclickAgent.onEvent(getActivity(), "grid_hot");
        }
    }

    @Override
    protected void initialize(Bundle savedInstanceState) {
        super.initialize(savedInstanceState);
        // The presenter is built with this view and the featured type but is not stored here.
        // Later code reaches it through the inherited mPresenter.
        new ZYHarvestPresenter(this,ControllerHarvestFragment.HarvestType.MARVELLOUS_HARVEST);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The type is set before the auto refresh on the next line, so the load that the refresh
        // starts already sees the featured type.
        mHarvestType=HarvestType.MARVELLOUS_HARVEST_TYPE;//设置鱼获类型
        mZYFishRecyclerViewRefreshLayout.setAutoRefresh();//执行自动刷新
    }

    @Override
    public boolean isActive() {
        return isAdded();
    }

    @Override
    public Context getViewContent() {
        return mContext;
    }

    /**
     * 渲染鱼获列表
     * @param mGroupPoll  鱼获列表
     * @param total  上滑加载需要的总数
     * @param requestCount 每次请求条目数
     * @param fromType fromType
     */
    @Override
    public void showRefreshHarvestList(List<CatchesEntity> mGroupPoll, int total, int requestCount,int fromType) {
        // If the adapter is not ready yet, the result is dropped rather than queued.
        if(mGeneralHarvestIItems!=null){
            canExcuteLoadMore();
            // Reversing first and then inserting each item at index 0 keeps the server order on
            // screen. For example, [A,B,C] becomes [C,B,A], and the inserts give C, then B,C, then
            // A,B,C, all ahead of the old rows. Note that the reverse changes the caller's list in
            // place.
            Collections.reverse(mGroupPoll);//逆序列表
            for (CatchesEntity catchesEntity:mGroupPoll){
                GeneralHarvestItem generalHarvestItem=new GeneralHarvestItem();
                generalHarvestItem.setmCachesEntity(catchesEntity);
                generalHarvestItem.setShowType(fromType);
                generalHarvestItem.setHarvestEnumType(GeneralHarvestItem.HarvestEnumType.JINGCAI_TYPE);
                loadAdHub(generalHarvestItem,catchesEntity.getAnAdId(),mContext);
                mGeneralHarvestIItems.add(0,generalHarvestItem);
            }
            // Normally a refresh jumps to the top. A false flag, set by the release handler when
            // the user had scrolled down, skips the jump once and is then reset to true.
            if (shouldExcuteScroolerToTop){
                mZYFishRecycleView.scrollToPosition(0);
            }else {
                shouldExcuteScroolerToTop=true;
            }
        }
    }

    /**
     * 请求广告
     * @param generalHarvestItem
     * @param anAdId
     */
    private void loadAdHub(final GeneralHarvestItem generalHarvestItem, String anAdId, Context context){
        // A null or empty ad ID means the row has no ad, so no request is made.
        if (anAdId!=null&&!"".equals(anAdId)){
            // The request is asynchronous. The row is already in the adapter when onAdLoaded
            // stores the response on it, and a failure leaves the row without ad data.
            new AdHubViewModel().getAdHubServer(context, 1, anAdId, new AdHubViewModel.ADHubListener() {
                @Override
                public void onAdLoaded(AdHubViewModel.NBNativeAdResponse data) {
                    generalHarvestItem.setNativeAdResponse(data);

                }

                @Override
                public void onAdFailed(int errorCode) {

                }
            });
        }

    }

    /**
     * 上拉加载鱼获列表
     * @param mGroupPoll
     * @param total
     * @param requestCount
     * @param fromType
     */
    @Override
    public void showLoadMoreHarvestList(List<CatchesEntity> mGroupPoll, int total, int requestCount,int fromType) {
        if(mGeneralHarvestIItems!=null){
            canExcuteLoadMore();
            for (CatchesEntity catchesEntity:mGroupPoll){
                GeneralHarvestItem generalHarvestItem=new GeneralHarvestItem();
                generalHarvestItem.setmCachesEntity(catchesEntity);
                generalHarvestItem.setShowType(fromType);
                generalHarvestItem.setHarvestEnumType(GeneralHarvestItem.HarvestEnumType.JINGCAI_TYPE);
                loadAdHub(generalHarvestItem,catchesEntity.getAnAdId(),mContext);
                // Load-more rows are appended in server order, with no reverse, after the existing
                // rows.
                mGeneralHarvestIItems.add(generalHarvestItem);
            }
        }
    }

    @Override
    public void doPrint() {

    }


    //===================================================================================处理刷新和加载===============================================================/

    @Override
    public void doUIChange() {

    }

    @Override
    public void onTopDoubleClickCallBack(int currentTabPosition) {

    }

    @Override
    public void onTopSingleClickCallBack(int currentTabPosition) {
        //设置再次点击回到顶部
        //回到顶部,然后刷新
        if(currentTabPosition==0&&mZYFishRecyclerViewRefreshLayout!=null){
            mZYFishRecyclerViewRefreshLayout.startQuickBackToTop();
            mZYFishRecyclerViewRefreshLayout.setAutoRefresh();
        }
    }
    //===================================================================================EventBus===============================================================/
    //===================================================================================处理==========通知================================================================/
    /**
     * 接收鱼获点赞状态改变
     * @param harvestLikeEvent
     */
    public void onEventMainThread(HarvestLikeEvent harvestLikeEvent){
        // The event needs an entity with a non-empty ID and an existing adapter; anything else is
        // ignored.
        if (harvestLikeEvent!=null&&harvestLikeEvent.getmCatchesEntity()!=null&&!TextUtils.isEmpty(harvestLikeEvent.getmCatchesEntity().getId())
                    &&mGeneralHarvestIItems!=null){
            String likeId=harvestLikeEvent.getmCatchesEntity().getId();
            boolean isLiked=harvestLikeEvent.getmCatchesEntity().isLiked();
            List<GeneralHarvestItem> adapterItems=mGeneralHarvestIItems.getAdapterItems();
            if (adapterItems!=null&&adapterItems.size()>0){
                for (GeneralHarvestItem generalHarvestItem:adapterItems) {
                    CatchesEntity catchesEntity=generalHarvestItem.getmCachesEntity();
                    String model=catchesEntity.getModel();
                    GeneralHarvestItem.HarvestEnumType harvestEnumType=generalHarvestItem.harvestEnumType;
                    String newId=catchesEntity.getNewId();
                    // Only featured rows whose model is "post" or "video" (case-insensitive) and
                    // whose newId equals the event's ID are counted as the liked item. The event
                    // ID is compared with newId, not with the row's own ID.
                    if(!TextUtils.isEmpty(model)&&harvestEnumType== GeneralHarvestItem.HarvestEnumType.JINGCAI_TYPE&&(model.equalsIgnoreCase("post")||model.equalsIgnoreCase("video"))&&
                            !TextUtils.isEmpty(newId)&&newId.equalsIgnoreCase(likeId)){
                        if (isLiked){
                            // The count moves by one in the direction of the new state. For
                            // example, 5 becomes 6 on a like and 4 on an unlike, and the flag is
                            // set to 1 or 0 to match.
                            catchesEntity.setLikeCount(catchesEntity.getLikeCount()+1);
                            catchesEntity.setIsLiked(1);
                        }else {
                            catchesEntity.setLikeCount(catchesEntity.getLikeCount()-1);
                            catchesEntity.setIsLiked(0);
                        }
                        if (mGeneralHarvestIItems!=null){
                            // A position of -1 means the row is not in the adapter, so no redraw
                            // is requested.
                            int eventChangePosition = mGeneralHarvestIItems.getPosition(generalHarvestItem);
                            if(eventChangePosition>-1){
                                mGeneralHarvestIItems.notifyItemRangeChanged(eventChangePosition,1);
                            }
                        }
                        // Only the first matching row is updated.
                        break;
                    }
                }
            }
        }
    }

    /**
     * 接收到hub通知刷新
     * @param harvestRefreshEvent
     */
    public void onEventMainThread(HarvestRefreshEvent harvestRefreshEvent){
        // The refresh runs only for the visible tab: it scrolls back to the top first, then
        // refreshes.
        if (mIsVisibleToUser){//处于当前
            if(mZYFishRecyclerViewRefreshLayout!=null){
                //设置再次点击回到顶部
                mZYFishRecyclerViewRefreshLayout.startQuickBackToTop();
                mZYFishRecyclerViewRefreshLayout.setAutoRefresh();
            }
        }
    }

    /**
     * Starts true, so refreshes scroll to the top by default. Only the release handler sets it
     * false, and showRefreshHarvestList restores it to true after one refresh.
     */
    private boolean shouldExcuteScroolerToTop=true;
    /**
     * 接收发布成功Event
     * @param releaseCatchesEvent
     */
    public void onEventMainThread(ReleaseCatchesEvent releaseCatchesEvent){
        ReleaseCatchesEvent.CatcheEventEnum catcheEventEnum=releaseCatchesEvent.getEventEnum();
        if (mIsVisibleToUser){
            if (mZYFishRecyclerViewRefreshLayout!=null){
                // Only the NEWEST release kind triggers a reload, and only while the tab is
                // visible and the layout exists.
                if (catcheEventEnum== ReleaseCatchesEvent.CatcheEventEnum.NEWEST){
                    //计算有没有到达顶部
                    if(mPresenter!=null){
                        // canChildScrollUp returning false means the list is already at the top,
                        // so the coming refresh may scroll. If the user is further down, the jump
                        // is skipped once.
                        if (!ZYDefaultHandler.canChildScrollUp(mZYFishRecycleView)){
                            shouldExcuteScroolerToTop=true;
                        }else {
                            shouldExcuteScroolerToTop=false;
                        }
                        // The flag is set before the request, because showRefreshHarvestList reads
                        // it when the result arrives.
                        mPresenter.doHttpServer(true);
                    }
                }
            }
        }
    }
    /**
     * 接收删除鱼获
     * @param deletePostEvent
     */
    public void onEventMainThread(DeletePostEvent deletePostEvent){
        String deletePostId=deletePostEvent.getPostId();
        // Removing the row is left to the base class, using only the post ID carried by the event.
        super.deleteGeneralHarvestItem(deletePostId);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here ends the event delivery that began in onCreate.
        EventBus.getDefault().unregister(this);//注销EventBus
    }
    //===================================================================================EventBus===============================================================/
}
