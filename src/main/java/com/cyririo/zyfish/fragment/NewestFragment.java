/*
 * Shows the newest-catches list with a filter bar, an advertising marquee and sharing. Coordinates
 * come from the cached location when there is one; otherwise a location lookup runs first.
 * Requests pass the current filter url and the coordinates to NewHarvestListViewModel. Each
 * response is tagged as a refresh (34) or a load-more (17) and handed to
 * onHandleMainThreadNewsCatches, which fills the filter header on refresh and reloads the list. A
 * location error first retries the location lookup, and a second error replaces the list with a
 * location-settings entry. A filter tap resets paging and refreshes, after a login step when the
 * entry asks for one.
 */
package com.cyririo.zyfish.fragment;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.android.volley.VolleyError;
import com.cyririo.zyfish.Consts;
import com.cyririo.zyfish.R;
import com.cyririo.zyfish.SingleObject;
import com.cyririo.zyfish.UserOperationSingle;
import com.cyririo.zyfish.domain.catches.AdvHorn;
import com.cyririo.zyfish.domain.catches.CatcheShareInfo;
import com.cyririo.zyfish.domain.catches.CatchesEntityResponse;
import com.cyririo.zyfish.domain.catches.CatchesGpsInfoEntity;
import com.cyririo.zyfish.domain.catches.CatchesPostShareEntity;
import com.cyririo.zyfish.domain.catches.CatchesPostShareResponseEntity;
import com.cyririo.zyfish.domain.catches.HarvestFilterEntity;
import com.cyririo.zyfish.event.HarvestRefreshEvent;
import com.cyririo.zyfish.event.ReleaseCatchesEvent;
import com.cyririo.zyfish.fragment.listviewitem.HarvestAdHubItem;
import com.cyririo.zyfish.fragment.listviewitem.SettingLocationItem;
import com.cyririo.zyfish.fragment.listviewitem.SettingLocationItemLayout;
import com.cyririo.zyfish.gsvideo.SampleCoverVideo;
import com.cyririo.zyfish.mvp.view.widget.ZYHarvestHorzeSingleLayout;
import com.cyririo.zyfish.promotion.PromotionWebViewActivity;
import com.cyririo.zyfish.ui.LoginActivity;
import com.cyririo.zyfish.utils.GpsInfoHelp;
import com.cyririo.zyfish.utils.ShareUtils;
import com.cyririo.zyfish.utils.UIKit;
import com.cyririo.zyfish.viewModel.BaseViewModel;
import com.cyririo.zyfish.viewModel.GpsInfoModel;
import com.cyririo.zyfish.viewModel.HarvestViewModel;
import com.cyririo.zyfish.viewModel.NewHarvestListViewModel;
import com.cyririo.zyrefresh.ZYFishProgressView;
import com.cyririo.zyrefresh.listview.ZYFishListView;
import com.cyririo.zyrefresh.refreshlayout.ZYFrameLayout;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;
import com.tencent.map.geolocation.TencentLocation;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;

/**
 * Serves as the listener for several things at once: the location-settings row, the list's
 * auto-refresh hint, filter-entry taps, share results from the share SDK, and the more and close
 * buttons of the filter panel.
 */
public class NewestFragment extends CatchesBaseFragment implements SettingLocationItemLayout.OnSettingLocationLayoutClickLister, ZYFishListView.ListViewShouldShowAutoRefreshListener,
        ZYHarvestHorzeSingleLayout.OnZYHarvestHorzeSingleClickListener,
        PlatformActionListener, View.OnClickListener {
    /**
     * Controls whether a load-more request may start. A page with entities or a network error sets
     * it to true. It is set to false while a load-more request is running and while the
     * location-settings item is shown.
     */
    public boolean isAllowedRequest = false;
    /**
     * Holds the paging cursor. onLastItemVisible checks hasMore on it, and a filter tap calls
     * clearCursorAndLasterTime on it.
     */
    protected NewHarvestListViewModel harvestListViewModel;
    private SettingLocationItem settingLocationItem;
    /**
     * Filter url sent with every request. It stays empty until a filter entry is tapped. If login
     * fails, it is set back to tempCode.
     */
    private String url = "";
    private CatchesEntityResponse tempReponse;
    /**
     * Url of the most recent request, written by networkRequest. If it is still empty when a
     * filter is first tapped, it takes that filter's url.
     */
    private String tempCode = "";
    /**
     * Stays null until a ReleaseCatchesEvent carries an entity id. onComplete reports whatever
     * value it holds at that moment.
     */
    private String sharePostId;    //分享到微信,微博，朋友圈需要，用于请求harvest id

    /**
     * A longitude and latitude of 0 mean the position is not known yet. When both are 0, onCreate
     * and onRefreshBegin start a location lookup instead of a request.
     */
    private double longitude = 0;
    private double latitude = 0;

    private GpsInfoModel gpsInfoModel;
    private TencentLocation lastCachedTencentLocation;
    /**
     * Set once addSettingLocation inserts the settings row. From then on, every refresh first
     * removes that row.
     */
    private boolean isShouldRemoveSettingLocationItem = false;
    private CatchesGpsInfoEntity catchesGpsInfoEntity;

    /**
     * True until the first response that carries an error reason. That first error retries the
     * location lookup, and any later error shows the location-settings row.
     */
    private boolean isFirstErrorLocation = true;
    /**
     * Tells startLocationOperation and its callback to send a refresh request themselves, instead
     * of relying on the auto-refresh.
     */
    private boolean isErrorLocationFeachData = false;

    /**
     * Argument keys under which newInstance stores the two layout ids.
     */
    private static final String ARG_LAYOUT_1 = "arg_layout_1";
    private static final String ARG_LAYOUT_2 = "arg_layout_2";
    /**
     * Flipped each time a scroll-state change hides a visible juliLayout.
     */
    private boolean isShouldShowJuLiLayout = false;
    private List<Integer> distanceList;
    private int distance = 0;
    /**
     * Updated only when the first visible position changes; see the early return in onScroll.
     */
    private int firstVisible = 0;
    private int visibleCount = 0;
    /**
     * True while the list is flinging. During that time onHarvestHorzeSingleClick ignores taps, so
     * a flick does not choose a filter by accident.
     */
    private boolean shouldInterceptionClick = false;
    /**
     * Set by a filter tap so that the next refresh shows a progress dialog. onRefreshBegin clears
     * it after issuing its request, so a pull-to-refresh shows no dialog.
     */
    private boolean isShouldShowLoadingDialog = false;
    private ZYFishProgressView showProgressView;
    /**
     * Set from setUserVisibleHint. The HarvestRefreshEvent handler acts only while this is true.
     */
    private boolean mIsVisibleToUser;

    /**
     * The hint is ignored; the method exists only to satisfy the interface.
     */
    @Override
    public void onListViewShouldShowAutoRefreshListener(boolean isShouldShowAutoRefresh) {

    }

    /**
     * Stores the two layout ids in the arguments bundle, so they survive the fragment being
     * recreated.
     */
    public static NewestFragment newInstance(int layout1, int layout2) {
        NewestFragment fragment = new NewestFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_LAYOUT_1, layout1);
        args.putInt(ARG_LAYOUT_2, layout2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Marks the first-page state. onLastItemVisible clears it for load-more, and
        // onRefreshBegin sets it again.
        isCurrentShowBoutiqueFragment = true;
        harvestListViewModel = new NewHarvestListViewModel(getActivity());

        // Prefers the last Tencent location. Otherwise it falls back to the cached GPS entity,
        // whose coordinate list holds longitude at index 0 and latitude at index 1.
        catchesGpsInfoEntity = GpsInfoHelp.getInstance().cachedGpsInfo();
        lastCachedTencentLocation = GpsInfoHelp.getInstance().getLastCachedTencentLocation();
        if (lastCachedTencentLocation != null) {
            longitude = lastCachedTencentLocation.getLongitude();
            latitude = lastCachedTencentLocation.getLatitude();

        } else if (catchesGpsInfoEntity != null && null != catchesGpsInfoEntity.getLocation()) {
            longitude = catchesGpsInfoEntity.getLocation().getCoordinates().get(0);
            latitude = catchesGpsInfoEntity.getLocation().getCoordinates().get(1);
        }
        // Neither cache gave a position, so a lookup starts now. Its callback fills longitude and
        // latitude.
        if (longitude == 0 && latitude == 0) {
            startLocationOperation();
        }

    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        rightLayout.setVisibility(View.VISIBLE);
        backToTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(getActivity(), "harvest_top");
                mListViewLayout.startQuickBackToTop();
            }
        });
        // Restores the response saved by onSaveInstanceState under the same key.
        if (null != savedInstanceState) {
            tempReponse = (CatchesEntityResponse) savedInstanceState.getSerializable("catches_temp_newest_data");
        }
        mListViewLayout.setAutoRefresh();
        ZYFishListView listView = mListViewLayout.getZYFishListView();
        listView.setListViewShouldShowAutoRefreshListener(this);
        listView.setOnListViewScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
                // Any scroll-state change hides the distance layout if it is showing.
                if (juliLayout.getVisibility() == View.VISIBLE) {
                    juliLayout.setVisibility(View.INVISIBLE);
                    isShouldShowJuLiLayout = !isShouldShowJuLiLayout;
                }

                switch (i) {
                    // While flinging, filter taps are blocked. Going idle lifts the block again.
                    case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                        if (!shouldInterceptionClick) {
                            shouldInterceptionClick = true;
                        }
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                        shouldInterceptionClick = false;
                        CommonUtil.isWifiConnected(getActivity());
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                        break;
                }

            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {
                try {
                    //获取当前判断可显示的最后一个位置,判断adapter里是不是显示的是 广告条目
                    if (null != mNewestBaseAdapter && mNewestBaseAdapter.getCount() > 0) {
                        if (mNewestBaseAdapter.getItem(i + i1 - 1) instanceof HarvestAdHubItem) {
                            ((HarvestAdHubItem) mNewestBaseAdapter.getItem(i + i1 - 1)).setAdExposured();
                        }
                    }
                } catch (Exception e) {

                }
                // The sticky bar stays hidden while the first visible position is 0 or 1.
                // isHideStick records this so that the close buttons can hide the bar again.
                if (i <= 1) {
                    stickyLayout.setVisibility(View.GONE);
                    isHideStick = true;
                } else {
                    isHideStick = false;
                    stickyLayout.setVisibility(View.VISIBLE);
                }

                // Scroll events that keep the same first row do not touch firstVisible or
                // visibleCount.
                if (firstVisible == i) {
                    return;
                }
                firstVisible = i;
                visibleCount = i1;
            }
        });
        // The back-to-top button is shown only while the list reports it has scrolled past the
        // threshold.
        listView.setScrollExceedThreeFaceListener(new ZYFishListView.ScrollExceedThreeFaceListener() {
            @Override
            public void onScrollExceedThreeFaceListener(boolean isExceed) {
                if (isExceed) {
                    backToTop.setVisibility(View.VISIBLE);
                } else {
                    backToTop.setVisibility(View.INVISIBLE);
                }
            }
        });
        // Compares the drag position with the down position. Dragging down more than 8 px while
        // the bar is hidden slides it in from -800 to 0 over 500 ms. Dragging up more than 8 px
        // while it is shown slides it out. Both collapse the filter panels. The listener returns
        // false so the list still receives the touch and scrolls.
        mNewestListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        down_y = event.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        move_y = event.getY();
                        // Example: down at 100 and move to 110 gives 10 > 8, so a hidden bar
                        // slides back in. A drag of 5 px does nothing.
                        if (down_y < move_y && (move_y - down_y) > 8 && mIsTitleHide) {
                            mIsTitleHide = false;
                            animator = ObjectAnimator.ofFloat(stickyLayout, "translationY",
                                    new float[]{-800, 0});
                            animator.setDuration(500).start();
                            //把筛选条目都隐藏
                            new_harvest_horze_rl.setVisibility(View.GONE);
                            new_harvest_horze_gv.setVisibility(View.GONE);
                            header_new_harvest_horze_rl.setVisibility(View.GONE);
                            header_new_harvest_horze_gv.setVisibility(View.GONE);
                            stick_back.setVisibility(View.GONE);

                        } else if (move_y < down_y && (down_y - move_y) > 8 && !mIsTitleHide) {
                            mIsTitleHide = true;
                            animator = ObjectAnimator.ofFloat(stickyLayout, "translationY",
                                    new float[]{0, -800});
                            animator.setDuration(500).start();
                            //把筛选条目都隐藏
                            new_harvest_horze_rl.setVisibility(View.GONE);
                            new_harvest_horze_gv.setVisibility(View.GONE);
                            header_new_harvest_horze_rl.setVisibility(View.GONE);
                            header_new_harvest_horze_gv.setVisibility(View.GONE);
                            stick_back.setVisibility(View.GONE);
                        }
                        break;
                    default:
                        break;
                }
                return false;
            }
        });

        // A TextView's marquee runs only while the view is selected.
        horze_tv.setSelected(true);
        horze_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // adurl stays null until stickAdapter reads it from the ad horn, so taps before
                // that do nothing.
                if (null != adurl) {
                    MobclickAgent.onEvent(getActivity(), "new_harvest_event", "渔获列表跑马灯点击");
                    PromotionWebViewActivity.launchActivity(getActivity(), adurl);
                }

            }
        });
        // Closes the expanded filter panel. The sticky bar is also hidden when the list is at its
        // top rows.
        stick_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isHideStick) {
                    stickyLayout.setVisibility(View.GONE);
                }
                stick_back.setVisibility(View.GONE);
                new_harvest_horze_rl.setVisibility(View.GONE);
                new_harvest_horze_gv.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.mIsVisibleToUser = isVisibleToUser;
        if (isVisibleToUser) {
            MobclickAgent.onEvent(getActivity(), "harvest_new");
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

    }

    /**
     * Posts the response to the main thread. A non-empty page re-enables paging, sets up the
     * header and reloads the list.
     */
    public void onHandleMainThreadNewsCatches(final CatchesEntityResponse result) {
        UIKit.runOnMainThreadAsync(new Runnable() {
            @Override
            public void run() {
                if (result != null && result.getEntities() != null && result.getEntities().size() > 0) {
                    isAllowedRequest = true;
                    stickAdapter(result);
                    ReloadData(result, false, NewestFragment.this);
                    setContentShown(true);
                } else if (!TextUtils.isEmpty(result.getErrorReason())) {
                    if (!isFirstErrorLocation) {
                        addSettingLocation();
                    } else {
                        isErrorLocationFeachData = true;
                        startLocationOperation();
                    }
                    isFirstErrorLocation = false;
                } else {
                    // An empty page without an error just shows the content. isAllowedRequest is
                    // left as it was.
                    setContentShown(true);
                }
            }
        });
    }

    private String adurl;
    private GridViewAdapter grideviewAdapter;

    /**
     * Only refresh responses rebuild the filter header and the marquee; load-more pages (17) skip
     * this method entirely.
     */
    private void stickAdapter(CatchesEntityResponse result) {
        if (result.getRefreshDirection() == 34) {//首次进入,根据数据设置头布局筛选条目

            List<HarvestFilterEntity> harvestFilterEntities = result.getHarvestFilterEntities();
            AdvHorn advHorn = result.getAdvHorn();
            // The list header and the sticky bar get the same filter entries, so they stay in
            // step.
            newHarvestHorzeScroolLayout.setHarvestFilterEntity(harvestFilterEntities);
            headerScrollView.setHarvestFilterEntity(harvestFilterEntities);

            horze_view.setVisibility(View.VISIBLE);//头布局分割线显示
            if (advHorn != null && advHorn.getContent() != null) {
                horze_ll.setVisibility(View.VISIBLE);
                horze_tv.setText(advHorn.getContent());
                horze_tv.setSelected(true);
                header_horze_ll.setVisibility(View.VISIBLE);
                header_horze_tv.setText(advHorn.getContent());
                // adurl is shared by every marquee and "more" click listener, so a later refresh
                // updates all of them.
                adurl = advHorn.getUrl();
                SingleObject.getInstance().getDefaultGlideNoPlaceHolderOptionsBuilder(getActivity(), advHorn.getIcon_url(), horze_iv);
                SingleObject.getInstance().getDefaultGlideNoPlaceHolderOptionsBuilder(getActivity(), advHorn.getIcon_url(), header_horze_iv);
                header_horze_tv.setSelected(true);
                header_horze_ll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null != adurl) {
                            MobclickAgent.onEvent(getActivity(), "new_harvest_event", "渔获列表跑马灯点击");
                            PromotionWebViewActivity.launchActivity(getActivity(), adurl);
                        }

                    }
                });
                horze_more_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PromotionWebViewActivity.launchActivity(getActivity(), adurl);
                    }
                });
                header_horze_more_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PromotionWebViewActivity.launchActivity(getActivity(), adurl);
                    }
                });
            } else {
                horze_ll.setVisibility(View.GONE);
                header_horze_ll.setVisibility(View.GONE);
            }
            newHarvestHorzeScroolLayout.requestUpdateUI();
            newHarvestHorzeScroolLayout.setOnHarvestHorzeSingleClickListner(NewestFragment.this);
            headerScrollView.requestUpdateUI();
            headerScrollView.setOnHarvestHorzeSingleClickListner(NewestFragment.this);

            //头布局筛选条目一个GridView控制显示
            if (harvestFilterEntities != null && harvestFilterEntities.size() > 0) {
                grideviewAdapter = new GridViewAdapter(harvestFilterEntities);
                header_new_harvest_horze_gv.setAdapter(grideviewAdapter);
                new_harvest_horze_gv.setAdapter(grideviewAdapter);
                header_new_harvest_horze_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        onHarvestHorzeSingleClick(harvestFilterEntities.get(i));
                    }
                });
                new_harvest_horze_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        onHarvestHorzeSingleClick(harvestFilterEntities.get(i));
                    }
                });
                grideviewAdapter.notifyDataSetChanged();
            }

            // These buttons go through onClick, which chooses the action by view id.
            new_harvest_horze_more.setOnClickListener(this);
            header_new_harvest_horze_more.setOnClickListener(this);
            new_harvest_horze_guanbi.setOnClickListener(this);
            header_new_harvest_horze_guanbi.setOnClickListener(this);

        }
    }


    /**
     * Shows a progress dialog only for a refresh that a filter tap asked for. tempCode records the
     * url before the request is sent.
     */
    private void networkRequest(boolean isRefresh, String urlCode, double latitude, double longitude) {
        if (isShouldShowLoadingDialog && isRefresh) {
            showProgressView = ZYFishProgressView.show(getActivity(), "加载数据中...", true, null);
        }
        tempCode = urlCode;

        harvestListViewModel.tanSuoTypeHarvestList(isRefresh, longitude, latitude, tempCode, new BaseViewModel.BaseRequestCallBack<CatchesEntityResponse>() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network error, paging is re-enabled, the refresh indicator stops and the
                // load-more footer hides. The list data is left as it was.
                dismissProgressView();
                isAllowedRequest = true;
                setContentShown(true);
                if (mListViewLayout != null) {
                    mListViewLayout.stopRefreshComplete();
                }
                hideListViewLoadingView();
            }

            @Override
            public void onResponse(CatchesEntityResponse response) {
                dismissProgressView();
                String errorReason = response.getErrorReason();
                if (isRefresh) {
                    // The indicator stops here only when there is no error reason. On an error,
                    // the handling in onHandleMainThreadNewsCatches takes over, either through
                    // addSettingLocation or through another request.
                    if (TextUtils.isEmpty(errorReason)) {
                        mListViewLayout.stopRefreshComplete();
                    }
                    // Direction 34 marks a refresh and 17 marks a load-more. stickAdapter uses
                    // this to decide whether to rebuild the header.
                    response.setRefreshDirection(34);
                } else {
                    response.setRefreshDirection(17);
                }
                onHandleMainThreadNewsCatches(response);
            }
        });
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Uses the key that onActivityCreated reads back.
        outState.putSerializable("catches_temp_newest_data", tempReponse);
        super.onSaveInstanceState(outState);
    }

    public void onEventMainThread(ReleaseCatchesEvent event) {
        // Only events for the newest list apply. The list scrolls to the top and refreshes, and a
        // share to WeChat Moments follows if the event asks for it.
        if (event.getEventEnum() == ReleaseCatchesEvent.CatcheEventEnum.NEWEST) {
            if (null != mNewestBaseAdapter) {
                mNewestBaseAdapter.notifyDataSetChanged();
            }
            if (null != mListViewLayout) {

                mListViewLayout.startQuickBackToTop();
                mListViewLayout.setAutoRefresh();

            }
            if (null != event && event.isWXisOpen()) {
                // The shared post's id is kept so that onComplete can report the share against it.
                if (null != event.getCatchesEntity() && null != event.getCatchesEntity().getId()) {
                    sharePostId = event.getCatchesEntity().getId();
                }
                if (ShareUtils.wechatMomentIsValid()) {
                    feacheShareInfoSearver(event.getCatcheShareInfo(), "app", "wechatMoment");
                } else {
                    Toast.makeText(getActivity(), "微信未安装", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * 根据要分享的方式来进行处理
     */
    private void feacheShareInfoSearver(CatcheShareInfo catcheShareInfo, String plateform, String channel) {
        // The channel name is compared ignoring case, and a name that matches none of the branches
        // does nothing. Each SDK share passes this fragment as the listener, so results arrive in
        // onComplete, onError or onCancel. The SMS branch takes no listener.
        final String content = catcheShareInfo.getContent();
        final String imageUrl = catcheShareInfo.getImageUrl();
        final String shareUrl = catcheShareInfo.getShareUrl();
        final String shareTitle = catcheShareInfo.getShareTitle();
        if (channel.equalsIgnoreCase("QQ")) {
            ShareUtils.shareQQ(shareTitle, content, shareUrl, imageUrl, this);
        } else if (channel.equalsIgnoreCase("QQSpace")) {
            ShareUtils.shareQZone(shareTitle, content, shareUrl, imageUrl, this);
        } else if (channel.equalsIgnoreCase("sinaWeibo")) {
            ShareUtils.shareSinaWB(shareTitle, content, shareUrl, imageUrl, this);
        } else if (channel.equalsIgnoreCase("wechat")) {
            ShareUtils.shareWechat(4, shareTitle, content, shareUrl, imageUrl, this);
        } else if (channel.equalsIgnoreCase("wechatMoment")) {
            ShareUtils.shareWechatMoment(4, shareTitle, content, shareUrl, imageUrl, this);
        } else if (channel.equalsIgnoreCase("sms")) {
            ShareUtils.shareSms(getActivity(), content);
        }
    }

    @Override
    public void onDestroy() {
        // Cancels pending list requests and releases every video player before the fragment goes
        // away.
        harvestListViewModel.cancelAll();
        GSYVideoPlayer.releaseAllVideos();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        // Clears any load-more footer left showing from before the pause.
        hideListViewLoadingView();
        super.onResume();
    }

    @Override
    public void onLastItemVisible() {
        // Lets only one load-more run at a time. The flag drops to false here and comes back on
        // the next page with entities or on an error.
        if (this.isAllowedRequest && harvestListViewModel.hasMore()) {
            isAllowedRequest = !isAllowedRequest;
            isCurrentShowBoutiqueFragment = false;
            networkRequest(false, url, latitude, longitude);
            showListViewLoadingView();
        }
    }

    @Override
    public void onRefreshBegin(ZYFrameLayout frame) {
        // The frame argument is not used, which is why onHarvestHorzeSingleClick can pass null.
        setFirst(true);
        isCurrentShowBoutiqueFragment = true;

        // A shown location-settings row is dropped before new data arrives.
        if (isShouldRemoveSettingLocationItem) {
            removeSettingLocation();
        }
        // With no coordinates the lookup runs first, and its callback sends the request.
        if (latitude == 0 && longitude == 0) {
            startLocationOperation();
        } else {
            networkRequest(true, url, latitude, longitude);
        }
        // Cleared after the request, so the dialog applies only to the one refresh triggered by a
        // filter tap.
        isShouldShowLoadingDialog = false;
    }

    private void loginOperation() {
        // Success and an already-logged-in user both refresh with the new url. On failure, url
        // goes back to tempCode, the url of the last request. For example, with tempCode "a",
        // tapping filter "b" and failing login leaves url as "a".
        UserOperationSingle.getInstance().setUserOperationListner(getActivity(), new UserOperationSingle.UserOperationListner() {
            @Override
            public void onUserOperationSuccess() {
                mListViewLayout.setAutoRefresh();
            }

            @Override
            public void onUserOperationFail() {
                //登录失败后进行正常的人网络加载操作
                url = tempCode;
            }

            @Override
            public void onUserAleadyLoggin() {
                //表示当前用户已经登录过
                mListViewLayout.setAutoRefresh();
            }
        }, LoginActivity.LoginTipEunm.LOGIN_OPRERATION);
    }


    /**
     * 地址信息的获得
     */
    public void startLocationOperation() {
        // Only strictly positive coordinates skip the lookup. A 0 or negative value in either one
        // starts a location request.
        gpsInfoModel = GpsInfoModel.getInstance();
        if (longitude > 0 && latitude > 0) {
            // After an error, a request is sent directly; otherwise the list's auto-refresh starts
            // one.
            if (isErrorLocationFeachData) {
                networkRequest(true, url, latitude, longitude);
            } else {
                mListViewLayout.setAutoRefresh();
            }
            isErrorLocationFeachData = false;
            return;
        }

        // The callback removes itself, so each lookup answers once. If longitude was 0 before, a
        // request is flagged. The new position is stored and cached, the indicator stops if
        // longitude is still 0, and a flagged request is then sent.
        gpsInfoModel.setLocationRequestStatus(new GpsInfoModel.LocationRequestStatus() {
            @Override
            public void onResponse(TencentLocation result) {

                //Gps返回经纬度
                GpsInfoHelp.getInstance().setCacheLastTencenLocation(result);

                gpsInfoModel.removeLocationResponse(this);

                if (NewestFragment.this.longitude == 0) {
                    isErrorLocationFeachData = true;
                }

                NewestFragment.this.longitude = result.getLongitude();
                NewestFragment.this.latitude = result.getLatitude();

                if (NewestFragment.this.longitude == 0 && mListViewLayout != null) {
                    mListViewLayout.stopRefreshComplete();
                }

                if (isErrorLocationFeachData) {
                    networkRequest(true, url, latitude, longitude);
                }
                isErrorLocationFeachData = false;

            }

            @Override
            public void onErrorResponse(int errorType) {
                // If the location fails, the request is still sent with whatever coordinates are
                // stored, which may be 0.
                gpsInfoModel.removeLocationResponse(this);
                if (mListViewLayout != null) {
                    mListViewLayout.stopRefreshComplete();
                }
                networkRequest(true, url, latitude, longitude);
            }
        });
        gpsInfoModel.startLocation();
    }

    /**
     * Replaces the whole list with a single location-settings row and stops the refresh. Paging is
     * turned off so that scrolling cannot load more below the row.
     */
    public void addSettingLocation() {
        if (mNewestBaseAdapter != null) {
            mNewestBaseAdapter.removeAllItems();
            settingLocationItem = new SettingLocationItem();
            settingLocationItem.setOnSettingLocationLayoutClickLister(NewestFragment.this);
            mNewestBaseAdapter.insertItem(settingLocationItem);
            mNewestBaseAdapter.notifyDataSetChanged();
            setContentShown(true);
            isShouldRemoveSettingLocationItem = true;
        }

        if (mListViewLayout != null) {
            mListViewLayout.stopRefreshComplete();
            isAllowedRequest = false;
        }
    }

    /**
     * Removes only the row that addSettingLocation inserted and leaves the other items alone.
     */
    private void removeSettingLocation() {
        if (mNewestBaseAdapter != null) {
            mNewestBaseAdapter.removeItem(settingLocationItem);
            mNewestBaseAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Tries the location settings screen first and falls back to the general settings screen. If
     * neither opens, nothing happens.
     */
    public void openLocationOperation() {
        Intent locationSettingsIntent = new Intent();
        locationSettingsIntent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        locationSettingsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            getActivity().startActivity(locationSettingsIntent);
        } catch (ActivityNotFoundException ex) {
            locationSettingsIntent.setAction(Settings.ACTION_SETTINGS);
            try {
                getActivity().startActivity(locationSettingsIntent);
            } catch (Exception e) {
                // 表示手机没有找到可以打开的设置界面
            }
        }
    }


    @Override
    public void onSettingLocationClick() {
        openLocationOperation();
    }

    private boolean isHideStick;

    @Override
    public void onHarvestHorzeSingleClick(Object objectBase) {
        // Taps during a fling are ignored. Otherwise, videos stop, the list jumps to the sticky
        // index and every filter panel collapses.
        if (shouldInterceptionClick) {
            return;
        }
        SampleCoverVideo.releaseAllVideos();
        mListViewLayout.startQuickBackToHorezItem(Consts.NewFragmentStickIndex);
        setFirst(true);
        new_harvest_horze_rl.setVisibility(View.GONE);
        new_harvest_horze_gv.setVisibility(View.GONE);
        header_new_harvest_horze_rl.setVisibility(View.GONE);
        header_new_harvest_horze_gv.setVisibility(View.GONE);
        stick_back.setVisibility(View.GONE);
        if (objectBase instanceof HarvestFilterEntity) {
            HarvestFilterEntity entity = (HarvestFilterEntity) objectBase;
            url = entity.getUrl();
            // The first filter tap seeds tempCode, so a failed login still has a url to fall back
            // to.
            if (TextUtils.isEmpty(tempCode)) {
                tempCode = url;
            }
            // Resets paging so the new filter starts from its first page.
            harvestListViewModel.clearCursorAndLasterTime();
            loginForce = entity.getLoginForce();
            // A loginForce value of 1 requires login before refreshing. Any other value refreshes
            // at once with the progress dialog.
            if (loginForce == 1) {
                loginOperation();
            } else {
                isShouldShowLoadingDialog = true;
                onRefreshBegin(null);
            }

        }
    }

    private void dismissProgressView() {
        // Called from both request callbacks. showProgressView keeps pointing to the last dialog
        // that was shown.
        if (showProgressView != null) {
            showProgressView.dismiss();
        }
        if (showProgressView != null && showProgressView.isShowing()) {
            showProgressView.dismiss();
        }
    }

    @Override
    public void onHarvestHorzeSingleClick(Object objectBase, ZYHarvestHorzeSingleLayout view) {
        // The tapped view is ignored; handling is the same as a tap without a view.
        onHarvestHorzeSingleClick(objectBase);
    }

    public void onEventMainThread(HarvestRefreshEvent harvestRefreshEvent) {
        // Refreshes only while the fragment is visible, so a hidden tab does not reload.
        if (mIsVisibleToUser && mListViewLayout != null) {
            mListViewLayout.startQuickBackToTop();
            mListViewLayout.setAutoRefresh();
        }
    }

    public void onTopSingleClickCallBack(int event) {
        // Only event 1 scrolls to the top and refreshes; any other value is ignored.
        if (event == 1 && mListViewLayout != null) {
            mListViewLayout.startQuickBackToTop();
            mListViewLayout.setAutoRefresh();
        }
    }


    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        // If the fragment is already detached when the share SDK answers, no toast is shown.
        final Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // WeChat and WeChat Moments shares get no success toast; all other platforms
                    // do.
                    if (!platform.getName().equals(WechatMoments.NAME) && !platform.getName().equals(Wechat.NAME)) {
                        Toast.makeText(activity.getApplicationContext(), "分享成功", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
        // Maps the platform name to a channel code: QQ 0, SinaWeibo 1, Wechat 2, WechatMoments 3,
        // QZone 4. Any other name leaves the channel unset. The report's response and errors are
        // ignored.
        String name = platform.getName();
        CatchesPostShareEntity entity = new CatchesPostShareEntity();
        entity.setPostId(sharePostId);
        if (name.equals("QZone")) {
            entity.setChannel(4);
        } else if (name.equals("SinaWeibo")) {
            entity.setChannel(1);
        } else if (name.equals(Wechat.NAME)) {
            entity.setChannel(2);
        } else if (name.equals(WechatMoments.NAME)) {
            entity.setChannel(3);
        } else if (name.equals("QQ")) {
            entity.setChannel(0);
        }
        new HarvestViewModel(getActivity()).shareHarvest(entity, new BaseViewModel.BaseRequestCallBack<CatchesPostShareResponseEntity>() {

            @Override
            public void onResponse(CatchesPostShareResponseEntity catchesPostShareEntityResponse) {

            }

            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
    }


    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        // The toast is skipped when the fragment is detached. Otherwise it is posted to the UI
        // thread with runOnUiThread.
        final Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity.getApplicationContext(), "分享失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onCancel(Platform platform, int i) {
        // Same as onError: skipped when detached, and the toast is posted to the UI thread.
        final Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity.getApplicationContext(), "取消分享", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Backs both filter grids from one entity list. Entries with selected == 1 are drawn bold in
     * the first colour, and all others in normal weight.
     */
    private class GridViewAdapter extends BaseAdapter {

        private List<HarvestFilterEntity> harvestFilterEntities;

        public GridViewAdapter(List<HarvestFilterEntity> harvestFilterEntities) {
            this.harvestFilterEntities = harvestFilterEntities;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            ViewHolde viewHolde = null;
            View view = null;
            // A new row is inflated and given a holder as its tag; a reused row gets its holder
            // back from that tag.
            if (convertView == null) {
                viewHolde = new ViewHolde();
                view = View.inflate(getActivity(), R.layout.gridview_item_filter, null);
                viewHolde.textView = (TextView) view.findViewById(R.id.grid_item_tv);
                view.setTag(viewHolde);
            } else {
                viewHolde = (ViewHolde) convertView.getTag();
                view = convertView;
            }

            HarvestFilterEntity harvestFilterEntity = (HarvestFilterEntity) getItem(i);
            String value = harvestFilterEntity.getValue();
            int selected = harvestFilterEntity.getSelected();

            viewHolde.textView.setText(value);
            if (selected == 1) {
                viewHolde.textView.setTextColor(0xff039bfb);
                viewHolde.textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            } else {
                viewHolde.textView.setTextColor(0xff333333);
                viewHolde.textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
            return view;
        }

        @Override
        public int getCount() {
            return harvestFilterEntities.size();
        }

        @Override
        public Object getItem(int i) {
            return harvestFilterEntities.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The position is used as the id, because entities have no id of their own here.
            return i;
        }

        public class ViewHolde {
            TextView textView;
        }
    }

    /**
     * Y positions of the last down and move events. The list's touch listener compares them.
     */
    private float down_y;
    private float move_y;
    private ObjectAnimator animator;
    /**
     * True while the sticky bar is translated off screen by the touch listener.
     */
    private boolean mIsTitleHide = false;
    /**
     * Copied from the last tapped filter; 1 means login is required first.
     */
    private int loginForce;

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.new_harvest_horze_guanbi:  //选择条目点击关闭
                new_harvest_horze_rl.setVisibility(View.GONE);
                new_harvest_horze_gv.setVisibility(View.GONE);
                header_new_harvest_horze_rl.setVisibility(View.GONE);
                header_new_harvest_horze_gv.setVisibility(View.GONE);
                stick_back.setVisibility(View.GONE);
                // As in the stick_back handler, the sticky bar is hidden again only when the list
                // is at its top rows.
                if (isHideStick) {
                    stickyLayout.setVisibility(View.GONE);
                }
                break;
            case R.id.new_harvest_horze_more:  //选择条目点击更多
                // A bar hidden by the drag animation snaps back instantly (duration 0) before the
                // panel opens, so the panel is never shown off screen.
                if (mIsTitleHide) {
                    animator = ObjectAnimator.ofFloat(stickyLayout, "translationY",
                            new float[]{-800, 0});
                    animator.setDuration(0).start();
                    mIsTitleHide = false;
                }
                stickyLayout.setVisibility(View.VISIBLE);
                new_harvest_horze_rl.setVisibility(View.VISIBLE);
                new_harvest_horze_gv.setVisibility(View.VISIBLE);
                stick_back.setVisibility(View.VISIBLE);
                break;
        }
    }
}
