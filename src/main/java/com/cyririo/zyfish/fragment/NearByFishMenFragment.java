/*
 * Shows a paged list of nearby anglers around the device position and lets the user follow or
 * unfollow each one. The position comes from a cached GPS record or, if none is cached, a one-off
 * location request; either way the refresh layout's auto refresh calls onRefreshBegin, which loads
 * the first page. Each page response appends AttentionAndFansItem rows and stores the server
 * cursor, and reaching the last row requests the next page with that cursor. Follow taps go
 * through a login check, then a POST or DELETE, and the reply updates the matching rows and is
 * broadcast on EventBus.
 */
package com.cyririo.zyfish.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cyririo.zyfish.R;
import com.cyririo.zyfish.UserOperationSingle;
import com.cyririo.zyfish.domain.account.AccountInfoEntity;
import com.cyririo.zyfish.domain.catches.CatchesFollowingEntity;
import com.cyririo.zyfish.domain.catches.CatchesFollowingEntityResponse;
import com.cyririo.zyfish.domain.catches.CatchesGpsInfoEntity;
import com.cyririo.zyfish.domain.fishmen.FishMenAccoutInfoRepsonseEntity;
import com.cyririo.zyfish.event.AttentionEvent;
import com.cyririo.zyfish.event.FansAndAttetionEvent;
import com.cyririo.zyfish.fragment.baselistview.ZYBaseAdapter;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItem;
import com.cyririo.zyfish.fragment.listviewitem.AttentionAndFansItem;
import com.cyririo.zyfish.fragment.listviewitem.AttentionAndFansItemLayout;
import com.cyririo.zyfish.fragment.listviewitem.CommonLoadingItem;
import com.cyririo.zyfish.toolbox.AppApi;
import com.cyririo.zyfish.toolbox.AppFastJsonRequest;
import com.cyririo.zyfish.toolbox.AppStringRequest;
import com.cyririo.zyfish.toolbox.AppVolleyManage;
import com.cyririo.zyfish.ui.LoginActivity;
import com.cyririo.zyfish.utils.GpsInfoHelp;
import com.cyririo.zyfish.utils.UIKit;
import com.cyririo.zyfish.viewModel.GpsInfoModel;
import com.cyririo.zyrefresh.ZYFishListViewRefreshLayout;
import com.cyririo.zyrefresh.interfaces.ZYListViewLastItemVisibleListener;
import com.cyririo.zyrefresh.listview.ZYFishListView;
import com.cyririo.zyrefresh.refreshlayout.ZYFrameLayout;
import com.cyririo.zyrefresh.uihandle.ZYDefaultHandler;
import com.cyririo.zyrefresh.uihandle.ZYHandler;
import com.tencent.map.geolocation.TencentLocation;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 附近钓友 Fragment
 *
 */
public class NearByFishMenFragment extends ZYAppBaseFragment implements AttentionAndFansItemLayout.onFishMenAttentionClickListener, AttentionAndFansItemLayout.onFishMenItemClickListener
        , GpsInfoModel.LocationRequestStatus, ZYHandler, ZYListViewLastItemVisibleListener {

    /**
     * Starts false so scrolling cannot page before the first response arrives. Every page response
     * or error sets it true, and onLastItemVisible sets it false when it sends a page request, so
     * scrolling keeps at most one page request in flight.
     */
    private boolean isAllowLoadMoreRequest = false;

    private View mContentView;
    protected ZYFishListViewRefreshLayout mListViewLayout;
    protected ZYFishListView mNewestListView;
    protected ZYBaseAdapter mFansAndAttentBaseAdapter;
    //加载的Item对象
    protected CommonLoadingItem commonLoadingItem;

    protected String userNameExtra;

    private RequestQueue requestQueue;
    private AppStringRequest<FishMenAccoutInfoRepsonseEntity> mFishMenSearchRequest;
    private AppFastJsonRequest<CatchesFollowingEntityResponse> mCatcheJsonAttentionRequest;
    private AppStringRequest<CatchesFollowingEntityResponse> mCatcheCancleAttentionRequest;

    /**
     * Paging token from the last page response; null or empty means there are no more pages, so
     * onLastItemVisible does nothing.
     */
    private String cursor;
    private GpsInfoModel gpsInfoModel;
    private CatchesGpsInfoEntity catchesGpsInfoEntity;
    /**
     * Both stay 0.0 until a cached or fresh location is known, and every page URL, not just the
     * first, is built from them.
     */
    private double longitude;
    private double latitude;
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // By this point onCreateView has already run, so mListViewLayout exists when
        // setAutoRefresh is called below.
        requestQueue = AppVolleyManage.getRequestQueue();

        gpsInfoModel = GpsInfoModel.getInstance();
        this.catchesGpsInfoEntity = GpsInfoHelp.getInstance().cachedGpsInfo();
        if (catchesGpsInfoEntity != null && catchesGpsInfoEntity.getLocation() != null) {
            // The coordinate list is read as longitude at index 0 and latitude at index 1.
            longitude = catchesGpsInfoEntity.getLocation().getCoordinates().get(0);
            latitude = catchesGpsInfoEntity.getLocation().getCoordinates().get(1);
            mListViewLayout.setAutoRefresh();
        } else {
            // The listener is registered before location starts so the result reaches onResponse
            // or onErrorResponse here; no list request is made until then.
            gpsInfoModel.setLocationRequestStatus(this);
            gpsInfoModel.startLocation();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContentView = inflater.inflate(R.layout.nearby_fishmen_fragment, container, false);

        mListViewLayout = (ZYFishListViewRefreshLayout)mContentView.findViewById(R.id.refresh_layout);
        // Passing this as handler makes pull-to-refresh and setAutoRefresh call checkCanDoRefresh
        // and onRefreshBegin below.
        mListViewLayout.setZYHandle(this);
        mNewestListView = mListViewLayout.getZYFishListView();
        mFansAndAttentBaseAdapter = new ZYBaseAdapter(getActivity());
        mNewestListView.setAdapter(mFansAndAttentBaseAdapter);
        // This listener drives paging through onLastItemVisible.
        mNewestListView.setZYListViewLastItemVisibleListener(this);

        return mContentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Requests the first page with a null cursor and isFreshed true, so the reply replaces the
     * current rows; it does nothing once the fragment is detached.
     */
    public void obtainData() {
        if (getActivity() != null) {
            networkFishMenRequest(AppApi.getUrl_getFishMen_NearBy(longitude, latitude, null), true);
        }
    }


    /**
     * With isFreshed true the response replaces all rows; with false it appends them below the
     * rows already shown.
     */
    public void networkFishMenRequest(String url, final boolean isFreshed) {
        mFishMenSearchRequest = new AppStringRequest<FishMenAccoutInfoRepsonseEntity>(getActivity(), Request.Method.GET,
                url, FishMenAccoutInfoRepsonseEntity.class,
                new Response.Listener<FishMenAccoutInfoRepsonseEntity>() {
                    @Override
                    public void onResponse(FishMenAccoutInfoRepsonseEntity response) {
                        // The event object is only a local wrapper handed straight to
                        // onHandleMainThreadAttent; it is not posted on EventBus.
                        FansAndAttetionEvent fansAndAttetionEvent = new FansAndAttetionEvent();
                        fansAndAttetionEvent.setInfoRepsonseEntity(response);
                        if (getActivity() != null) {
                            // Rows are cleared in the callback rather than before sending, so old
                            // rows stay visible until new data arrives; paged loads skip this and
                            // append.
                            if (isFreshed && mFansAndAttentBaseAdapter != null) {
                                mFansAndAttentBaseAdapter.removeAllItems();
                            }
                            onHandleMainThreadAttent(fansAndAttetionEvent);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The error path sets isAllowLoadMoreRequest back to true and removes the loading
                // row, so after a failed page load the next scroll to the end tries the page again.
                isAllowLoadMoreRequest = true;
                // The refresh indicator is stopped even when detached; only the adapter and
                // content updates need an activity.
                mListViewLayout.stopRefreshComplete();
                if (getActivity() != null) {
                    hideListViewLoadingView();
                    setContentShown(true);
                }
            }
        });

        // Caching is off so every refresh and page fetch goes to the network instead of reusing an
        // older list.
        mFishMenSearchRequest.setShouldCache(false);
        requestQueue.add(mFishMenSearchRequest);

    }

    private void onHandleMainThreadAttent(FansAndAttetionEvent fansAndAttetionEvent) {
        isAllowLoadMoreRequest = true; //运行分页开启
        // The loading row is removed before new rows are inserted, so it cannot end up between the
        // old and new pages.
        hideListViewLoadingView();
        mListViewLayout.stopRefreshComplete();
        FishMenAccoutInfoRepsonseEntity fishMenAccoutInfoRepsonseEntity = fansAndAttetionEvent.getInfoRepsonseEntity();
        // The cursor is overwritten on every response, including a refresh, so a null cursor in
        // the last reply stops further paging.
        cursor = fishMenAccoutInfoRepsonseEntity.getCursor();
        List<AccountInfoEntity> list = fishMenAccoutInfoRepsonseEntity.getEntities();
        // An empty or null page adds no rows; the adapter was still notified by
        // hideListViewLoadingView.
        if (list != null && list.size() > 0) {
            for (AccountInfoEntity fishMenNewestAccoutInfoEntity : list) {
                AttentionAndFansItem attentionAndFansItem = new AttentionAndFansItem();
                attentionAndFansItem.setInfoEntity(fishMenNewestAccoutInfoEntity);
                attentionAndFansItem.setShouldHideAttent(false);
                attentionAndFansItem.setOnFishMenAttentionClickListener(this);
                attentionAndFansItem.setOnFishMenItemClickListener(this);
                mFansAndAttentBaseAdapter.insertItem(attentionAndFansItem);
            }
            mFansAndAttentBaseAdapter.notifyDataSetChanged();
        }
        setContentShown(true);
    }


    /**
     * Notifies the adapter even when no loading row exists, which callers rely on to redraw after
     * other changes.
     */
    protected void hideListViewLoadingView() {
        if (commonLoadingItem != null) {
            mFansAndAttentBaseAdapter.removeItem(commonLoadingItem);
            commonLoadingItem = null;
        }
        mFansAndAttentBaseAdapter.notifyDataSetChanged();
    }

    /**
     * Reuses the existing loading item when one is held, and inserts it at the end of the list.
     */
    protected void showListViewLoadingView() {
        if (commonLoadingItem == null) {
            commonLoadingItem = new CommonLoadingItem();
            mFansAndAttentBaseAdapter.insertItem(commonLoadingItem);
        } else {
            mFansAndAttentBaseAdapter.insertItem(commonLoadingItem);
        }
        mFansAndAttentBaseAdapter.notifyDataSetChanged();
        // Scrolls by one loading-row height over 100 ms so the newly added loading row comes into
        // view.
        mNewestListView.smoothScrollBy(getResources().getDimensionPixelOffset(
                R.dimen.loading_item_height), 100);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public void onLastItemVisible() {
        // Example: flag true and cursor "c1" sends the page request for "c1" and clears the flag;
        // a second scroll to the end before the reply sees false and does nothing.
        if (isAllowLoadMoreRequest) {
            if (!TextUtils.isEmpty(cursor)) {
                isAllowLoadMoreRequest = false;
                showListViewLoadingView();
                networkFishMenRequest(AppApi.getUrl_getFishMen_NearBy(longitude, latitude, cursor), false);
            }
        }
    }


    @Override
    public void onFishMenAttentionClick(AttentionAndFansItem item) {
        AccountInfoEntity accountInfoEntity = item.getInfoEntity();
        // Status and name are captured as finals now, so the action that runs after a login uses
        // the values from the moment of the tap.
        final int followStatus = accountInfoEntity.getFollow();
        final String userName = accountInfoEntity.getUsername();

        // 这里放在下面的原因:用户可能在未登陆状态下选择关注
        UserOperationSingle.getInstance().setUserOperationListner(getActivity(), new UserOperationSingle.UserOperationListner() {
            @Override
            public void onUserOperationSuccess() {
                onFollowOperation(followStatus, userName);
            }

            @Override
            public void onUserAleadyLoggin() {
                onFollowOperation(followStatus, userName);
            }

            @Override
            public void onUserOperationFail() {

            }
        }, LoginActivity.LoginTipEunm.LOGIN_ATTETIN);

    }


    private void onFollowOperation(int followStatus, String userName) {
        // Status 0 or 3 sends a follow POST; any other value sends an unfollow DELETE, e.g. status
        // 1 leads to DELETE.
        if (followStatus == 0 || followStatus == 3) {
            CatchesFollowingEntity catchesFollowingEntity = new CatchesFollowingEntity();
            catchesFollowingEntity.setFollowing(userName);
            networkAttentionRequest(AppApi.getUrl_sendCatchesAttention(), catchesFollowingEntity);
        } else {
            networkCancleAttentionRequest(AppApi.getUrl_DeleteCatchesAttention(userName));
        }
        // The listener is cleared only after the request has been queued, once it has done its
        // job.
        UserOperationSingle.getInstance().cleanUserOperationListner();
    }


    @Override
    public  void onFishMenItemClick(AttentionAndFansItem item) {
        AccountInfoEntity fishMenInfoEntity = item.getInfoEntity();
        String userName = fishMenInfoEntity.getUsername();
        // 查看用户详情
        UserDetailCommonFragmentActivity.launchActivity(getActivity(), userName);
    }

    /**
     * POSTs the entity naming the user to follow; success goes to the same handler as unfollow,
     * failure only shows a toast.
     */
    public void networkAttentionRequest(String url, CatchesFollowingEntity catchesFollowingEntity) {
        mCatcheJsonAttentionRequest = new AppFastJsonRequest<>(getActivity(), Request.Method.POST, url, catchesFollowingEntity
                , CatchesFollowingEntityResponse.class, new Response.Listener<CatchesFollowingEntityResponse>() {
            @Override
            public void onResponse(CatchesFollowingEntityResponse response) {
                onHandleMainThreadAttentReponse(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "关注失败,请重试...", Toast.LENGTH_SHORT).show();
                }
            }
        });

        mCatcheJsonAttentionRequest.setShouldCache(false);
        requestQueue.add(mCatcheJsonAttentionRequest);
    }


    public void networkCancleAttentionRequest(String url) {
        // The target user name is carried in the URL, so this DELETE has no body.
        mCatcheCancleAttentionRequest = new AppStringRequest<CatchesFollowingEntityResponse>(getActivity(), Request.Method.DELETE,
                url, CatchesFollowingEntityResponse.class,
                new Response.Listener<CatchesFollowingEntityResponse>() {
                    @Override
                    public void onResponse(CatchesFollowingEntityResponse response) {
                        onHandleMainThreadAttentReponse(response);

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "取消关注失败,请重试...", Toast.LENGTH_SHORT).show();
                }
            }
        });

        mCatcheCancleAttentionRequest.setShouldCache(false);
        requestQueue.add(mCatcheCancleAttentionRequest);
    }

    /**
     * Work is posted to the main thread because it edits adapter data and notifies the list.
     */
    private void onHandleMainThreadAttentReponse(final CatchesFollowingEntityResponse response) {
        UIKit.runOnMainThreadAsync(new Runnable() {
            @Override
            public void run() {
                int follow = response.getFollow();
                String following = response.getFollowing();
                String followed = response.getFollowed();

                // Scans every row rather than just the tapped one, so the same user appearing more
                // than once is updated everywhere.
                List<ZYListViewItem> listViewItems = mFansAndAttentBaseAdapter.getListItems();
                int size = listViewItems.size();
                for (int i = 0; i < size; i++) {
                    ZYListViewItem listViewItem = listViewItems.get(i);
                    if (listViewItem instanceof AttentionAndFansItem) {
                        AccountInfoEntity currentInfoEntity = ((AttentionAndFansItem) listViewItem).getInfoEntity();
                        String currentFollowerName = currentInfoEntity.getUsername();
                        // The match ignores case: a reply naming "Bob" updates a row whose
                        // username is "bob" to the returned follow value.
                        if (following.equalsIgnoreCase(currentFollowerName)) {
                            currentInfoEntity.setFollow(follow);
                        }
                    }
                }

                mFansAndAttentBaseAdapter.notifyDataSetChanged();

                // The reply is broadcast so other subscribers to AttentionEvent can update their
                // own state for this user.
                AttentionEvent attentionEvent = new AttentionEvent();
                attentionEvent.setFollow(follow);
                attentionEvent.setUserName(following);
                attentionEvent.setFollowedName(followed);
                EventBus.getDefault().post(attentionEvent);
            }
        });

    }

    @Override
    public void onResponse(TencentLocation tencentLocation) {
        // Unregisters first so any later location update does not trigger another refresh.
        gpsInfoModel.removeLocationResponse(this);
        longitude = tencentLocation.getLongitude();
        latitude = tencentLocation.getLatitude();
        // The auto refresh leads to onRefreshBegin, which loads the first page with these
        // coordinates.
        mListViewLayout.setAutoRefresh();
    }

    @Override
    public void onErrorResponse(int status) {
        // On location failure no list request is made; the adapter is redrawn and the content
        // shown so the screen leaves its loading state with whatever rows it has.
        gpsInfoModel.removeLocationResponse(this);
        if (getActivity() != null) {
            mFansAndAttentBaseAdapter.notifyDataSetChanged();
            setContentShown(true);
        }
    }

    /**
     * The argument is ignored: the content is shown whenever the layout exists, whatever is
     * passed.
     */
    private void setContentShown(boolean shouldShow) {
        if(mListViewLayout != null) {
            mListViewLayout.setContentShow();
        }
    }

    @Override
    public boolean checkCanDoRefresh(ZYFrameLayout frame, View content, View header) {
        // Delegates to the library's default check of whether the content view allows a pull-down
        // refresh.
        return  ZYDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(ZYFrameLayout frame) {
        // Both pull-down and auto refresh land here, and each reloads from the first page.
        obtainData();
    }
}
