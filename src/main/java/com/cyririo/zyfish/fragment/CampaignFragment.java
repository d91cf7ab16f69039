/*
 * Shows a paged list of campaigns under a sticky header with three tabs (hot, new, nearby), plus a
 * banner row and a shortcut row, all served from one view-model request. onCreate resolves
 * coordinates from the cached location or starts a fresh fix, and onCreateView wires the tabs, the
 * refresh layout and the adapter. Every load goes through feachAreaData, whose callback stops the
 * spinner or footer and hands the response to onHandleMainThreadCampignData, which rebuilds or
 * extends the adapter. The state shared by these steps is currentCheck (which request parameters
 * to send), isAllowedRequest (the paging gate), isShouldShowLoadingDialog (the progress dialog for
 * tab switches) and the longitude/latitude pair. The views must exist before any response arrives,
 * because the callbacks touch mListViewLayout, stickyLayout and the adapter without waiting.
 */
package com.cyririo.zyfish.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.cyririo.zyfish.Consts;
import com.cyririo.zyfish.HandleOpenUrlUtils;
import com.cyririo.zyfish.R;
import com.cyririo.zyfish.SquareClickOperationSingle;
import com.cyririo.zyfish.UserOperationSingle;
import com.cyririo.zyfish.domain.campaign.CampaignAreaEntity;
import com.cyririo.zyfish.domain.campaign.CampaignEntity;
import com.cyririo.zyfish.domain.campaign.CampaignResponseEntity;
import com.cyririo.zyfish.domain.catches.CatcheBannerEntity;
import com.cyririo.zyfish.domain.catches.CatchesGpsInfoEntity;
import com.cyririo.zyfish.domain.catches.ShortcutCommonEntity;
import com.cyririo.zyfish.event.CampaignDeletePostEvent;
import com.cyririo.zyfish.fragment.baselistview.ZYBaseAdapter;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewBaseItem;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItem;
import com.cyririo.zyfish.fragment.listviewitem.BannerItem;
import com.cyririo.zyfish.fragment.listviewitem.BannerItemLayout;
import com.cyririo.zyfish.fragment.listviewitem.CampaignHotAndDeepAndLongItem;
import com.cyririo.zyfish.fragment.listviewitem.CampaignHotAndDeepAndLongItemLayout;
import com.cyririo.zyfish.fragment.listviewitem.CampaignItem;
import com.cyririo.zyfish.fragment.listviewitem.CampaignItemLayout;
import com.cyririo.zyfish.fragment.listviewitem.CommonLoadingItem;
import com.cyririo.zyfish.fragment.listviewitem.HarvestTopItem;
import com.cyririo.zyfish.fragment.listviewitem.LoadingMoreCampaighItem;
import com.cyririo.zyfish.fragment.listviewitem.LoadingMoreCampaignItemLayout;
import com.cyririo.zyfish.fragment.listviewitem.NewActivitySecondItem;
import com.cyririo.zyfish.fragment.listviewitem.NewActivitySecondItemLayout;
import com.cyririo.zyfish.fragment.listviewitem.NewActivityTopItem;
import com.cyririo.zyfish.fragment.listviewitem.NewActivityTopItemLayout;
import com.cyririo.zyfish.fragment.listviewitem.NewShortCutItem;
import com.cyririo.zyfish.fragment.listviewitem.NewShortCutItemLayout;
import com.cyririo.zyfish.promotion.PromotionURLHandler;
import com.cyririo.zyfish.promotion.PromotionWebViewActivity;
import com.cyririo.zyfish.ui.CreditActivity;
import com.cyririo.zyfish.ui.LoginActivity;
import com.cyririo.zyfish.ui.YouDiaoFragmentActivity;
import com.cyririo.zyfish.ui.YouDiaoNearbyFragmentActivity;
import com.cyririo.zyfish.utils.GpsInfoHelp;
import com.cyririo.zyfish.utils.UIKit;
import com.cyririo.zyfish.viewModel.BaseViewModel;
import com.cyririo.zyfish.viewModel.CampaignViewModel;
import com.cyririo.zyfish.viewModel.GpsInfoModel;
import com.cyririo.zyrefresh.ZYFishListViewRefreshLayout;
import com.cyririo.zyrefresh.ZYFishProgressView;
import com.cyririo.zyrefresh.interfaces.ZYListViewLastItemVisibleListener;
import com.cyririo.zyrefresh.listview.ZYFishListView;
import com.cyririo.zyrefresh.refreshlayout.ZYFrameLayout;
import com.cyririo.zyrefresh.uihandle.ZYDefaultHandler;
import com.cyririo.zyrefresh.uihandle.ZYHandler;
import com.tencent.map.geolocation.TencentLocation;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the click handler for every list item type it creates, as the pull-to-refresh handler
 * and as the last-item-visible pager, so the adapter's items call straight back into this one
 * instance.
 */
public class CampaignFragment extends ZYAppBaseFragment implements AdapterView.OnItemClickListener,
        CampaignItemLayout.OnCampaignClickListener, BannerItemLayout.OnBannerItemClickListener,
        CampaignHotAndDeepAndLongItemLayout.OnCampaingByClickListner, ZYListViewLastItemVisibleListener,
        ZYHandler, LoadingMoreCampaignItemLayout.OnLoadMoreCampaignClickListener,SquareClickOperationSingle.OnFilterClickListner,HarvestTopItem.OnSelectHarvestItemClickListener,NewActivitySecondItemLayout.OnNewActivitySecondClickListener,
        NewActivityTopItemLayout.OnNewActivityTopItemClickListener,
        NewShortCutItemLayout.OnNewShortCutItemClickListener {

    /**
     * The selected tab; feachAreaData maps it to request parameters, and stickAdapter maps it to
     * the highlighted tab after a refresh.
     */
    public enum CurrentCheck {
        HOTCHECK, NEWSCHECK, NEARBYCHECK
    }

    protected ZYFishListViewRefreshLayout mListViewLayout;
    protected ZYFishListView mNewestListView;
    private View mContentView;
    private CampaignViewModel campaignViewModel;
    private ZYBaseAdapter mZyBaseAdapter;
    private ImageButton backTop;
    private ImageButton shaixuanIb;
    private OnCampaignClickListener onCampaignClickListener;
    private CommonLoadingItem commonLoadingItem;
    /**
     * Paging gate: it starts false and is set true only by a response or an error, so scrolling to
     * the end does nothing until the first load has answered.
     */
    private boolean isAllowedRequest = false;
    private CatchesGpsInfoEntity catchesGpsInfoEntity;
    /**
     * Set true only by the tab handlers just before their refresh, and set back to false in
     * onRefreshBegin right after the request starts, so only tab switches show the progress
     * dialog.
     */
    private boolean isShouldShowLoadingDialog = false;
    private ZYFishProgressView showProgressView;
    private List<CampaignAreaEntity> area;
    /**
     * The coordinates below come from this cached location when it exists; otherwise they come
     * from the cached GPS entity, and if both are missing they stay 0 until the location callback
     * fills them.
     */
    private TencentLocation lastCachedTencentLocation;
    private double longitude;
    private double latitude;
    private GpsInfoModel gpsInfoModel;
    private LinearLayout stickyLayout;
    private LoadingMoreCampaighItem loadingMoreCampaighItem;
    private RelativeLayout hotLayout;
    private RelativeLayout nearByLayout;
    private RelativeLayout newLayout;

    private TextView hotTv;
    private TextView nearByTv;

    private View hotView;

    private TextView newTv;

    private View newView;

    private View nearByView;

    
    
    /**
     * Holds the view passed to the last filter callback that arrived while this fragment was
     * visible.
     */
    private View targetView;
    
    private boolean mIsVisibleToUser;
    
    /**
     * True while the list is flinging; the tab handlers check it so that a tap during a fling does
     * not switch tabs or start a request.
     */
    private boolean shouldInterceptionClick = false;

    private LinearLayout newActivitySecondLayout;
    
    /**
     * Nearby is the initial tab, so the first load sends the nearby parameters and a new location
     * fix can trigger a refetch.
     */
    private CurrentCheck currentCheck = CurrentCheck.NEARBYCHECK;


    
    public OnCampaignClickListener getOnCampaignClickListener() {
        return onCampaignClickListener;
    }

    public void setOnCampaignClickListener(OnCampaignClickListener onCampaignClickListener) {
        this.onCampaignClickListener = onCampaignClickListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The view model is created once per fragment instance and is reused for every page; its
        // hasMore state drives onLastItemVisible.
        if (campaignViewModel == null) {
            campaignViewModel = new CampaignViewModel(getActivity());
        }

        catchesGpsInfoEntity = GpsInfoHelp.getInstance().cachedGpsInfo();
        lastCachedTencentLocation = GpsInfoHelp.getInstance().getLastCachedTencentLocation();
        if (lastCachedTencentLocation != null) {
            longitude = lastCachedTencentLocation.getLongitude();
            latitude = lastCachedTencentLocation.getLatitude();
        } else if (catchesGpsInfoEntity != null && catchesGpsInfoEntity.getLocation() != null) {
            // The entity stores coordinates as a list, with index 0 read as longitude and index 1
            // as latitude.
            longitude = catchesGpsInfoEntity.getLocation().getCoordinates().get(0);
            latitude = catchesGpsInfoEntity.getLocation().getCoordinates().get(1);
        }

        // 缓存的经纬度没有，就进行定位
        if (longitude == 0 && latitude == 0) {
            // Runs only when both values are still the field defaults, which happens when neither
            // cached source gave a position.
            startLocationOperation();
        }
        
        // The fragment registers itself with the shared filter singleton. onDestroy removes it.
        SquareClickOperationSingle.getInstance().addOnFilterClickListner(this);
        
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContentView = inflater.inflate(R.layout.campaign_fragment, container, false);

        mListViewLayout = (ZYFishListViewRefreshLayout) mContentView.findViewById(R.id.refresh_layout);

        stickyLayout = (LinearLayout) mContentView.findViewById(R.id.campaign_stick_view);
        newActivitySecondLayout = (LinearLayout) mContentView.findViewById(R.id.new_activity_second_item);
        // The tab views are looked up inside newActivitySecondLayout, not the root view, so the
        // ids only need to be unique within that sticky layout.
        hotLayout = (RelativeLayout) newActivitySecondLayout.findViewById(R.id.hot_layout);
        newLayout = (RelativeLayout) newActivitySecondLayout.findViewById(R.id.new_layout);
        nearByLayout = (RelativeLayout) newActivitySecondLayout.findViewById(R.id.nearby_layout);
        hotTv = (TextView) newActivitySecondLayout.findViewById(R.id.hot_tv);
        nearByTv = (TextView) newActivitySecondLayout.findViewById(R.id.nearby_tv);
        hotView = newActivitySecondLayout.findViewById(R.id.hot_view);
        newTv = (TextView) newActivitySecondLayout.findViewById(R.id.new_tv);
        newView = newActivitySecondLayout.findViewById(R.id.new_view);
        nearByView = newActivitySecondLayout.findViewById(R.id.nearby_view);
        
        // Each tab click follows the same order: ignore it during a fling, record the tab, restyle
        // the indicator, scroll back to the sticky index, start the refresh through the item-click
        // handler, then tell the outer listener.
        hotLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(shouldInterceptionClick){
                    return;
                }
                currentCheck = CurrentCheck.HOTCHECK;
                onHotChecked();
                mListViewLayout.startQuickBackToHorezItem(Consts.ActivityFragmentStickIndex);
                // Passes null because the handler ignores its item argument; this call is what
                // sets the dialog flag and starts the request.
                onNewActivityHotItemClickListner(null);
                
                // The outer listener is optional and set by the host through
                // setOnCampaignClickListener.
                if (onCampaignClickListener != null) {
                    onCampaignClickListener.onCampaignClick();
                }
            }
        });
        
        newLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(shouldInterceptionClick){
                    return;
                }
                currentCheck = CurrentCheck.NEWSCHECK;
                onNewChecked();
                mListViewLayout.startQuickBackToHorezItem(Consts.ActivityFragmentStickIndex);
                onNewActivityNewItemClickListner(null);
                
                if (onCampaignClickListener != null) {
                    onCampaignClickListener.onCampaignClick();
                }
            }
        });
        
        nearByLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(shouldInterceptionClick){
                    return;
                }
                currentCheck = CurrentCheck.NEARBYCHECK;
                onNearByChecked();
                mListViewLayout.startQuickBackToHorezItem(Consts.ActivityFragmentStickIndex);
                onNewActivityNearByItemClickListner(null);
                
                if (onCampaignClickListener != null) {
                    onCampaignClickListener.onCampaignClick();
                }
            }
        });
        
        LinearLayout shaixuan = (LinearLayout) mContentView.findViewById(R.id.right_layout);
        shaixuan.setVisibility(View.VISIBLE);

        shaixuanIb = (ImageButton) mContentView.findViewById(R.id.shaixuan_ib);
        shaixuanIb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        backTop = (ImageButton) mContentView.findViewById(R.id.back_top);
        backTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            	// Records an analytics event before the quick scroll back to the first row.
            	MobclickAgent.onEvent(getActivity(), "activity_top");
                mListViewLayout.startQuickBackToTop();
            }
        });

        // Makes this fragment the refresh handler, so pull-down gestures end in checkCanDoRefresh
        // and onRefreshBegin.
        mListViewLayout.setZYHandle(this);
        mNewestListView = mListViewLayout.getZYFishListView();
        mNewestListView.setScrollExceedThreeFaceListener(new ZYFishListView.ScrollExceedThreeFaceListener() {
            @Override
            public void onScrollExceedThreeFaceListener(boolean shouldShow) {
            }
        });
        mNewestListView.setOnListViewScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Only a fling raises the click lock and only the idle state clears it; a plain
                // touch scroll leaves it as it is, so taps are blocked from the start of a fling
                // until the list comes to rest.
                switch (scrollState) {
                case AbsListView.OnScrollListener.SCROLL_STATE_IDLE :
                    shouldInterceptionClick = false;
                    break;
                    
                case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                    break;
                    
                case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                    if(!shouldInterceptionClick){
                        shouldInterceptionClick = true;
                    }
                    break;
                    
                default:
                    break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });

        // One adapter holds every row type (banner, shortcuts, campaigns and footers); later loads
        // change its item list in place instead of replacing it.
        mZyBaseAdapter = new ZYBaseAdapter(getActivity());
        mNewestListView.setAdapter(mZyBaseAdapter);
        mNewestListView.setOnItemClickListener(this);
        // The last-item-visible callback is what triggers paging in onLastItemVisible.
        mNewestListView.setZYListViewLastItemVisibleListener(this);
        return mContentView;
    }
    
    /**
     * The three check methods each show one underline and one blue label and reset the other two;
     * the isAdded guard keeps getResources from being called while the fragment is detached.
     */
    private void onNearByChecked(){
        if(isAdded()){
            newView.setVisibility(View.INVISIBLE);
            hotView.setVisibility(View.INVISIBLE);
            nearByView.setVisibility(View.VISIBLE);
            
            newTv.setTextColor(getResources().getColor(R.color.black));
            hotTv.setTextColor(getResources().getColor(R.color.black));
            nearByTv.setTextColor(getResources().getColor(R.color.blue));
            
        }
    }
    
    private void onHotChecked(){
        if(isAdded()){
            newView.setVisibility(View.INVISIBLE);
            hotView.setVisibility(View.VISIBLE);
            nearByView.setVisibility(View.INVISIBLE);
            
            newTv.setTextColor(getResources().getColor(R.color.black));
            nearByTv.setTextColor(getResources().getColor(R.color.black));
            hotTv.setTextColor(getResources().getColor(R.color.blue));
        }
    }
    
    private void onNewChecked(){
        if(isAdded()){
            newView.setVisibility(View.VISIBLE);
            hotView.setVisibility(View.INVISIBLE);
            nearByView.setVisibility(View.INVISIBLE);
            newTv.setTextColor(getResources().getColor(R.color.blue));
            hotTv.setTextColor(getResources().getColor(R.color.black));
            nearByTv.setTextColor(getResources().getColor(R.color.black));
            
        }
    }

    /**
     * The stored flag gates onFilterClickCallBack, so a shared filter click only reaches the
     * fragment the user can see.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.mIsVisibleToUser = isVisibleToUser;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
         MobclickAgent.onEvent(getActivity(), "harvest_activity");
         // Starts the refresh layout's automatic refresh once the view exists; within this class,
         // the first page can otherwise come only from the location callback or a tab click.
         mListViewLayout.setAutoRefresh();
    }

    /**
     * Tells the refresh layout to show its content; the null check covers callbacks that arrive
     * before onCreateView has run.
     */
    private void setContentShown(boolean shown) {
        if (mListViewLayout != null) {
            mListViewLayout.setContentShow();
        }
    }

    /**
     * Cleared after the first successful load, so the host's activity-message request is sent once
     * per fragment instance.
     */
    private boolean isFirstLoadUI = true;

    /**
     * 第一次加载UI的时候需要请求服务端数据
     */
    private void shouldLoadActMessageServer() {
        // Requires the host activity to be a YouDiaoFragmentActivity, because the cast has no type
        // check.
        if (isFirstLoadUI) {
            ((YouDiaoFragmentActivity) getActivity()).actMessageInitServer();
            isFirstLoadUI = false;
        }
    }

    /*---------------------------加载数据相关---------------------*/
    /**
     * 各种数据请求都走这个方法
     */
    private void feachAreaData(final boolean isRefresh, double longtitude, double latitude) {
        // The dialog appears only for a refresh started while the flag is set, so a page load or a
        // pull-down never opens it.
        if (isShouldShowLoadingDialog) {
            if (isRefresh) {
                showProgressView = ZYFishProgressView.show(getActivity(), "加载数据中...", true, null);
            }
        }

    	// Worked example: HOTCHECK gives the view model the arguments 0, 0, 0, 2, 0; NEWSCHECK
    	// gives 10, 0, 0, 0, 0; NEARBYCHECK gives 0, 0, 4, 0, 0, since the locals are passed in
    	// the order 0, 3, 1, 2.
    	int paramType_0 = 0,paramType_1 = 0,paramType_2 = 0,paramType_3 = 0;
        if (currentCheck == CurrentCheck.HOTCHECK) {
			paramType_0 = 0;
			paramType_1 = 0;
			paramType_2 = 2;
			paramType_3 = 0;
		}else if (currentCheck == CurrentCheck.NEWSCHECK) {
	        paramType_0 = 10;
	        paramType_1 = 0;
	        paramType_2 = 0;
	        paramType_3 = 0;
	        		
		}else if (currentCheck == CurrentCheck.NEARBYCHECK) {
	        paramType_0 = 0;
	        paramType_1 = 4;
	        paramType_2 = 0;
	        paramType_3 = 0;
		}

        // isRefresh is forwarded so the view model can tell a first page from a next page; the
        // current coordinates travel with every request, whatever the tab.
        campaignViewModel.fetchActivityAreaData(paramType_0, paramType_3, paramType_1, paramType_2, 0, isRefresh, longtitude, latitude,
                new BaseViewModel.BaseRequestCallBack<CampaignResponseEntity>() {
                    @Override
                    public void onResponse(CampaignResponseEntity responseEntity) {
                        dismissProgressView();
                        // Reopens the paging gate for the next last-item-visible event before the
                        // new rows are added.
                        isAllowedRequest = true;
                        // A refresh ends with the pull-down indicator stopping; a page load ends
                        // with the loading footer being removed.
                        if (isRefresh) {
                            mListViewLayout.stopRefreshComplete();
                        } else {
                            hideListViewLoadingView();
                        }

                        onHandleMainThreadCampignData(isRefresh, responseEntity);
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        dismissProgressView();
                        isAllowedRequest = true;
                        // On error both endings are applied, since the callback does not know
                        // which kind of request failed, and the list keeps whatever rows it
                        // already had.
                        if (mListViewLayout != null) {
                            mListViewLayout.stopRefreshComplete();
                        }
                            hideListViewLoadingView();

                        if (getActivity() != null) {
                            setContentShown(true);
                        }
                    }
                });
    }

    /**
     * 在主线程处理活动数据
     */
    private void onHandleMainThreadCampignData(final boolean isRefresh, final CampaignResponseEntity responseEntity) {
        // The adapter is changed only inside this posted runnable, so item edits and
        // notifyDataSetChanged run on the main thread whichever thread delivered the response.
        UIKit.runOnMainThreadAsync(new Runnable() {
            @Override
            public void run() {
                // Clearing first means a refresh replaces the banner, shortcut row and campaigns
                // instead of appending to them.
                if (isRefresh) {
                    // 需要先删除所有数据
                    mZyBaseAdapter.removeAllItems();
                }

                // 固定adapter
                stickAdapter(responseEntity, isRefresh);

                // 活动list
                List<ZYListViewItem> campaignLisItems = initCampaignListViewItem(responseEntity);

                // banner
                List<CatcheBannerEntity> bannerList = responseEntity.getBanners();
                // area
                area = responseEntity.getArea();
               
                
                // The banner row is skipped when the response has no banners or a null list.
                if (bannerList != null && bannerList.size() > 0) {
                  
                    mZyBaseAdapter.insertItem(listItemWithBannerListItem(bannerList));
                }
                
                // The shortcut row is added only on refresh, so page loads add campaign rows
                // alone.
                if(isRefresh){
                    NewShortCutItem shortCutItem = new NewShortCutItem();
                    shortCutItem.setShortcutCommonEntityList(responseEntity.getCampaignShortcutEntity());
                    shortCutItem.setOnNewShortCutItemClickListener(CampaignFragment.this);
                    mZyBaseAdapter.insertItem(shortCutItem);
                }
                // Campaign rows are appended after the banner and shortcut rows, and one notify
                // covers all the changes.
                mZyBaseAdapter.addItems(campaignLisItems);
                mZyBaseAdapter.notifyDataSetChanged();

                if (getActivity() != null) {
                    setContentShown(true);
                    shouldLoadActMessageServer();
                }
            }
        });
    }

    /**
     * 根据刷新条件来刷新adapter数据源
     */
    private void stickAdapter(final CampaignResponseEntity responseEntity, final boolean isRefresh) {
        // 刷新条件
        if (isRefresh) {// 刷新
            // Makes the sticky tab bar visible once data has arrived, and restyles it to match
            // currentCheck, since the tab may have been chosen by a flow other than a click.
            stickyLayout.setVisibility(View.VISIBLE);
            if (currentCheck == CurrentCheck.HOTCHECK) {
                onHotChecked();
            }else if (currentCheck == CurrentCheck.NEWSCHECK) {
                onNewChecked();
            }else if (currentCheck == CurrentCheck.NEARBYCHECK) {
                onNearByChecked();
            }
        }
    }

    /**
     * 热门、更新、附近 初始化model
     */
    private List<ZYListViewBaseItem> listItemWithCampaingListItem() {
        // Builds a one-element list with the hot/deep/long entry wired to this fragment's three
        // launch handlers.
        List<ZYListViewBaseItem> listViewItems = new ArrayList<ZYListViewBaseItem>();

        // campaign热门、专家、更新
        CampaignHotAndDeepAndLongItem campaignHotAndDeepAndLongItem = new CampaignHotAndDeepAndLongItem();
        campaignHotAndDeepAndLongItem.setOnCampaingByClickListner(this);

        listViewItems.add(campaignHotAndDeepAndLongItem);

        return listViewItems;
    }

    /**
     * 初始化campaign列表项
     */
    private List<ZYListViewItem> initCampaignListViewItem(CampaignResponseEntity responseEntity) {
        // The response must carry a non-null entity list, because the loop does not guard against
        // null; an empty list gives an empty result.
        List<ZYListViewItem> campaignListItem = new ArrayList<ZYListViewItem>();

        List<CampaignEntity> campaignEntityList = responseEntity.getEntities();
        for (final CampaignEntity campaignEntity : campaignEntityList) {
            CampaignItem campaignItem = new CampaignItem();
            campaignItem.setCampaignEntity(campaignEntity);
            // Each row routes its join button back to onCampaignIwantClick.
            campaignItem.setOnCampaignClickListener(this);

            campaignListItem.add(campaignItem);
        }
        return campaignListItem;
    }

    /**
     * banner具体初始化APP页面
     */
    public BannerItem listItemWithBannerListItem(List<CatcheBannerEntity> mBannerEntityList) {
        // Wraps the whole banner list in one row, and onBannerItemClick indexes into that same
        // list.
        BannerItem bannerItem = new BannerItem();
        bannerItem.setBannerEntityList(mBannerEntityList);
        bannerItem.setOnBannerItemClickListener(this);
        return bannerItem;
    }

    /**
     * 活动item
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Reading through the parent's adapter keeps the position consistent when the list view
        // wraps the adapter; rows that are not campaigns, such as the banner or footers, are
        // ignored here.
        Object object = parent.getAdapter().getItem(position);
        if (object instanceof CampaignItem) {
            CampaignItem campaignItem = (CampaignItem) object;
            if (campaignItem.getCampaignEntity() != null) {
                String itemUrl = campaignItem.getCampaignEntity().getRedirectUrl();
                PromotionWebViewActivity.launchActivity(getActivity(), itemUrl);
            }
        }
    }

    /**
     * 上拉分页
     */
    @Override
    public void onLastItemVisible() {
        // Example: after a response the gate is true; reaching the end with more pages flips it to
        // false, fetches the next page and shows the footer, and the next response sets it back to
        // true.
        if (isAllowedRequest) {
            if (campaignViewModel.hasMore()) {
                isAllowedRequest = !isAllowedRequest;
                // 最后一个item显示了，启动获取下一页的任务
                feachAreaData(false, longitude, latitude);
                showListViewLoadingView();
            } else {
                // When there are no more pages, the gate also closes, but no request follows, so
                // the end-of-list footer is added once and paging stays off until a later response
                // reopens it.
                isAllowedRequest = !isAllowedRequest;
                showListViewLoadingMoreCampaignView();
            }
        }
    }

    /**
     * 我要参加Button点击事件
     */
    @Override
    public void onCampaignIwantClick(CampaignItem campaignItem) {
        // Opens the campaign's redirect address in the promotion web view, the same target a row
        // tap uses.
        String itemUrl = campaignItem.getCampaignEntity().getRedirectUrl();
        PromotionWebViewActivity.launchActivity(getActivity(), itemUrl);
    }

    /**
     * Removes the footer and forgets it, so the next showListViewLoadingView creates a fresh item.
     */
    protected void hideListViewLoadingView() {
        if (commonLoadingItem != null) {
            mZyBaseAdapter.removeItem(commonLoadingItem);
            commonLoadingItem = null;
        }
        mZyBaseAdapter.notifyDataSetChanged();
    }

    /**
     * Keeps at most one loading item reference, reusing it if it was not cleared.
     */
    protected void showListViewLoadingView() {
        if (commonLoadingItem == null) {
            commonLoadingItem = new CommonLoadingItem();
            mZyBaseAdapter.insertItem(commonLoadingItem);
        } else {
            mZyBaseAdapter.insertItem(commonLoadingItem);
        }
        mZyBaseAdapter.notifyDataSetChanged();

        // Scrolls down by one loading-row height over 100 ms so the footer just added comes into
        // view.
        mNewestListView.smoothScrollBy(getResources().getDimensionPixelOffset(R.dimen.loading_item_height), 100);
    }

    /**
     * The end-of-list footer is kept for reuse, and its click listener is set again each time it
     * is inserted.
     */
    protected void showListViewLoadingMoreCampaignView() {
        if (loadingMoreCampaighItem == null) {
            loadingMoreCampaighItem = new LoadingMoreCampaighItem();
            loadingMoreCampaighItem.setOnLoadMoreCampaignClickListener(this);
            mZyBaseAdapter.insertItem(loadingMoreCampaighItem);
        } else {
            loadingMoreCampaighItem.setOnLoadMoreCampaignClickListener(this);
            mZyBaseAdapter.insertItem(loadingMoreCampaighItem);
        }
        mZyBaseAdapter.notifyDataSetChanged();

        mNewestListView.smoothScrollBy(getResources().getDimensionPixelOffset(R.dimen.loading_item_height), 100);
    }

    /**
     * 删除活动
     */
    public void onEventMainThread(CampaignDeletePostEvent campaignDeletePostEvent) {
        // Removes the campaign row whose id matches the deleted post, then redraws the list.
        findListViewDeleteItem(campaignDeletePostEvent.getPostId());
        mZyBaseAdapter.notifyDataSetChanged();
    }

    /**
     * Stops at the first match, so only one row is removed even if several carry the same id; an
     * empty or null id removes nothing, and the id comparison ignores case.
     */
    private void findListViewDeleteItem(String campaignPostId) {
        List<ZYListViewItem> listViewItems = mZyBaseAdapter.getListItems();
        for (ZYListViewItem listViewItem : listViewItems) {
            if (!(listViewItem instanceof CampaignItem)) {
                continue;
            }

            CampaignItem campaignListViewItem = (CampaignItem) listViewItem;
            String currentListPostId = campaignListViewItem.getCampaignEntity().getId();
            if (!TextUtils.isEmpty(campaignPostId)) {
                if (campaignPostId.equalsIgnoreCase(currentListPostId)) {
                    mZyBaseAdapter.removeItem(campaignListViewItem);
                    break;
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters from the shared filter singleton registered in onCreate, so the singleton
        // does not keep calling a destroyed fragment.
        SquareClickOperationSingle.getInstance().removeOnFilterClickListner(this);
        super.onDestroy();
    }

    /**
     * Pause and resume are reported to the analytics agent with the host activity.
     */
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(getActivity());
    }

    /*****************************
     * banner滚动条相关
     *******************************/
    @Override
    public void onBannerItemClick(BannerItem bannerItem, int index) {
        // The index comes from the banner row and must be within the list stored in that row.
        final CatcheBannerEntity catcheBannerEntity = bannerItem.getBannerEntityList().get(index);
        if (catcheBannerEntity != null) {
            final boolean shouldLogin = catcheBannerEntity.isShouldLogin();
            final boolean isDuiBa = catcheBannerEntity.isDuiBa();
            // Banners that need login go through the user-operation singleton; opening continues
            // on success or when the user is already logged in.
            if (shouldLogin) {
                // 需要登录
                UserOperationSingle.getInstance().setUserOperationListner(getActivity(),
                        new UserOperationSingle.UserOperationListner() {
                            @Override
                            public void onUserOperationSuccess() {
                                onWebViewOperation(isDuiBa, catcheBannerEntity);
                            }

                            // A failed login leaves the banner unopened.
                            @Override
                            public void onUserOperationFail() {
                            }

                            @Override
                            public void onUserAleadyLoggin() {
                                onWebViewOperation(isDuiBa, catcheBannerEntity);
                            }
                        }, LoginActivity.LoginTipEunm.LOGIN_UNKWON);
            } else if (isDuiBa) {
                // 不需要登录
                startCreditActivity(catcheBannerEntity.getOnClickUrl());
            } else {
                // Banners that need neither login nor credit pages are routed by URL: links the
                // handler claims are opened in the app, and all others go to the promotion web
                // view.
                MobclickAgent.onEvent(getActivity(), "bannerClick");
                PromotionURLHandler promotionURLHandler = new PromotionURLHandler();
                promotionURLHandler.setZIYA_EXEC_URL_PREFIX("ziya://exec/?");
                if (promotionURLHandler.shouldOverrideUrlLoading(catcheBannerEntity.getOnClickUrl())) {
                    HandleOpenUrlUtils.handleOpenUrl(getActivity(), promotionURLHandler);
                } else {
                    PromotionWebViewActivity.launchActivity(getActivity(), catcheBannerEntity.getOnClickUrl());
                }
            }
        }

    }

    /**
     * 处理用户操作的webview或者积分页面，需要登录的
     * 
     * @param isDuiBa
     *            是否是积分页面（即兑吧）
     * @param catcheBannerEntity
     *            实体
     */
    private void onWebViewOperation(final boolean isDuiBa, final CatcheBannerEntity catcheBannerEntity) {
        // Shares the routing of the no-login path, but is called only after the login step has
        // passed.
        if (isDuiBa) {
            startCreditActivity(catcheBannerEntity.getOnClickUrl());
        } else {
            MobclickAgent.onEvent(getActivity(), "bannerClick");
            PromotionURLHandler promotionURLHandler = new PromotionURLHandler();
            promotionURLHandler.setZIYA_EXEC_URL_PREFIX("ziya://exec/?");
            if (promotionURLHandler.shouldOverrideUrlLoading(catcheBannerEntity.getOnClickUrl())) {
                HandleOpenUrlUtils.handleOpenUrl(getActivity(), promotionURLHandler);
            } else {
                PromotionWebViewActivity.launchActivity(getActivity(), catcheBannerEntity.getOnClickUrl());
            }
        }
    }

    private void startCreditActivity(String url) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), CreditActivity.class);
        // The credit screen gets its colors and address as string extras.
        intent.putExtra("navColor", "#ffffffff");
        intent.putExtra("titleColor", "#ff000000");
        intent.putExtra("url", url);
        startActivity(intent);
    }

    /**
     * The three handlers log their own event and open the same activity with a different type
     * string.
     */
    @Override
    public void onHotClick() {
        MobclickAgent.onEvent(getActivity(), "activity_hot");
        CampaingHotAndDeepAndAlawActivty.launchActivity(getActivity(), "hot_type");
    }

    @Override
    public void onDeepByClick() {
        MobclickAgent.onEvent(getActivity(), "activity_deep");
        CampaingHotAndDeepAndAlawActivty.launchActivity(getActivity(), "deep_type");
    }

    @Override
    public void onLongByClick() {
        MobclickAgent.onEvent(getActivity(), "activity_away");
        CampaingHotAndDeepAndAlawActivty.launchActivity(getActivity(), "alaw_type");
    }

    /******************************
     * 列表刷新
     ***************************/
    @Override
    public boolean checkCanDoRefresh(ZYFrameLayout frame, View content, View header) {
        // Delegates to the library's default test, so a pull-down starts a refresh only when the
        // content can be pulled down.
        return ZYDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(ZYFrameLayout frame) {
        // 开启刷新任务
        feachAreaData(true, longitude, latitude);
        // Cleared after the request has started, so the dialog decision in feachAreaData has
        // already been made for this refresh.
        isShouldShowLoadingDialog = false;
    }

    /**
     * loadingMoreCampaignItem click listener
     */
    @Override
    public void onLoadMoreCampaignClick() {
        // Only records an analytics event; no request is made here.
        MobclickAgent.onEvent(getActivity(), "activity_more");
    }

    @Override
    public void onFilterClickCallBack(View targetView) {
        // Ignores filter clicks while the fragment is hidden from the user.
        if(mIsVisibleToUser){
            this.targetView = targetView;
            MobclickAgent.onEvent(getActivity(), "activity_filter");
        }
    }

    /**
     * The callback unregisters itself on both success and error, so each startLocationOperation
     * gets one answer. The new coordinates are stored, and the nearby list is refetched with them.
     */
    public void startLocationOperation() {
        gpsInfoModel = GpsInfoModel.getInstance();
        gpsInfoModel.setLocationRequestStatus(new GpsInfoModel.LocationRequestStatus() {
            @Override
            public void onResponse(TencentLocation tencentLocation) {
                // Caching the fix lets a later onCreate read it as the last cached location
                // without starting a new fix.
                GpsInfoHelp.getInstance().setCacheLastTencenLocation(tencentLocation);
                gpsInfoModel.removeLocationResponse(this);
                longitude = tencentLocation.getLongitude();
                latitude = tencentLocation.getLatitude();
                // The refetch needs the nearby tab and an existing view, since this callback can
                // arrive before onCreateView when started from onCreate.
                if (currentCheck == CurrentCheck.NEARBYCHECK && mListViewLayout != null && isAdded()) {
                    feachAreaData(true, longitude, latitude);
                }
            }

            @Override
            public void onErrorResponse(int errorCode) {
                gpsInfoModel.removeLocationResponse(this);
            }
        });
        gpsInfoModel.startLocation();
    }

    @Override
    public void onNewActivityHotItemClickListner(NewActivitySecondItem item) {
        MobclickAgent.onEvent(getActivity(), "a_hot_tap");
        // The event is logged before the fling check, so taps blocked during a fling are still
        // counted.
        if(shouldInterceptionClick){
            return;
        }
        currentCheck = CurrentCheck.HOTCHECK;
        // Setting the flag before onRefreshBegin makes feachAreaData show the progress dialog for
        // this refresh.
        isShouldShowLoadingDialog = true;
        onRefreshBegin(null);
    }

    @Override
    public void onNewActivityNewItemClickListner(NewActivitySecondItem item) {
        MobclickAgent.onEvent(getActivity(), "a_fresh_tap");
        if(shouldInterceptionClick){
            return;
        }
        currentCheck = CurrentCheck.NEWSCHECK;
        isShouldShowLoadingDialog = true;
        onRefreshBegin(null);
    }

    /**
     * Same flow as the hot and new handlers, with the nearby tab selected.
     */
    @Override
    public void onNewActivityNearByItemClickListner(NewActivitySecondItem item) {
        MobclickAgent.onEvent(getActivity(), "a_fresh_tap");
        if(shouldInterceptionClick){
            return;
        }
        currentCheck = CurrentCheck.NEARBYCHECK;
        isShouldShowLoadingDialog = true;
        onRefreshBegin(null);
    }

    /**
     * The area list is replaced from each response in onHandleMainThreadCampignData.
     */
    public List<CampaignAreaEntity> getArea() {
        return area;
    }

    public void setArea(List<CampaignAreaEntity> area) {
        this.area = area;
    }

    /**
     * The top-item handlers each log an event and open a fixed address from Consts in the
     * promotion web view.
     */
    @Override
    public void onNewActivityZhuanxianItemClickListner(NewActivityTopItem item) {
        MobclickAgent.onEvent(getActivity(), "dyzx_tap");
        PromotionWebViewActivity.launchActivity(getActivity(),Consts.SERVER_ACTIVITY_LIST_CUSTOM_1_URL);
    }

    @Override
    public void onNewActivityTuanjianItemClickListner(NewActivityTopItem item) {
        MobclickAgent.onEvent(getActivity(),"swtj_tap");
        PromotionWebViewActivity.launchActivity(getActivity(),Consts.SERVER_ACTIVITY_LIST_CUSTOM_2_URL);
    }

    @Override
    public void onNewActivityDingzhiItemClickListner(NewActivityTopItem item) {
        MobclickAgent.onEvent(getActivity(),"srdz_tap");
        PromotionWebViewActivity.launchActivity(getActivity(),Consts.SERVER_CUSTOMIZATION_URL);
    }

    @Override
    public void onNewActivityFujinItemClickListner(NewActivityTopItem item) {
        MobclickAgent.onEvent(getActivity(),"a_near_tap");
        // Passes the current coordinates, which may still be 0 if no location has arrived.
        YouDiaoNearbyFragmentActivity.launchActivity(getActivity(),longitude,latitude);
    }
    
    
    /**
     * Closes the dialog opened by a tab-triggered refresh; with no dialog shown, nothing happens.
     */
    private void dismissProgressView(){
        if (showProgressView != null) {
            showProgressView.dismiss();
        }

        if (showProgressView != null && showProgressView.isShowing()) {
            showProgressView.dismiss();
        }
    }

    /**
     * Implemented by the host to hear about tab clicks after the refresh has started.
     */
    public interface OnCampaignClickListener {
        void onCampaignClick();
    }

    @Override
    public void onNewShortCutItemClickListner(ShortcutCommonEntity shortcutCommonEntity) {
        String itemUrl = shortcutCommonEntity.getRedirectUrl();
        // Routes shortcut links like banners, without the login step or analytics event.
        PromotionURLHandler promotionURLHandler = new PromotionURLHandler();
        promotionURLHandler.setZIYA_EXEC_URL_PREFIX("ziya://exec/?");
        if (promotionURLHandler.shouldOverrideUrlLoading(itemUrl)) {
            HandleOpenUrlUtils.handleOpenUrl(getActivity(), promotionURLHandler);
        } else {
            PromotionWebViewActivity.launchActivity(getActivity(), itemUrl);
        }
        
    }

    @Override
    public void onSelectHarvestItemClick(Object object) {
    }
}
