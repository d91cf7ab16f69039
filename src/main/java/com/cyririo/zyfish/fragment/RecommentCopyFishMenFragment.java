/*
 * Shows a list of accounts loaded from the recommendation URL and lets the user follow or unfollow
 * each one. A pull-to-refresh layout calls onRefreshBegin, which sends a Volley GET. The parsed
 * reply is wrapped in a FansAndAttetionEvent and rebuilt into AttentionAndFansItem rows in a
 * ZYBaseAdapter. Tapping a row's follow control goes through UserOperationSingle's login step
 * before a POST (follow) or DELETE (unfollow) is sent. The reply updates every row for that user
 * and is posted as an AttentionEvent on the default EventBus. onCreateView builds the layout and
 * adapter, and onActivityCreated then sets the shared request queue and starts the first refresh.
 */
package com.cyririo.zyfish.fragment;

import android.os.Bundle;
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
import com.cyririo.zyfish.utils.UIKit;
import com.cyririo.zyrefresh.ZYFishListViewRefreshLayout;
import com.cyririo.zyrefresh.listview.ZYFishListView;
import com.cyririo.zyrefresh.refreshlayout.ZYFrameLayout;
import com.cyririo.zyrefresh.uihandle.ZYDefaultHandler;
import com.cyririo.zyrefresh.uihandle.ZYHandler;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * The one instance is the follow-click and row-click listener for every row it creates, and also
 * the refresh handler for the layout, so all network results end up in mFansAndAttentBaseAdapter.
 */
public class RecommentCopyFishMenFragment extends ZYAppBaseFragment implements AttentionAndFansItemLayout.onFishMenAttentionClickListener,
        AttentionAndFansItemLayout.onFishMenItemClickListener,ZYHandler {

    //----------加载中动画
    protected CommonLoadingItem commonLoadingItem;
    //----------UI
    /**
     * contentview
     */
    private View mContentView;
    /**
     * 动态listview
     */
    protected ZYFishListView mNewestListView;

    /**
     * 动态容器
     * */
    protected ZYFishListViewRefreshLayout mListViewLayout;

    /**
     * 适配器
     * */
    protected ZYBaseAdapter mFansAndAttentBaseAdapter;

    //----------handle
    private RequestQueue requestQueue;

    //----------请求
    //搜索请求
    private AppStringRequest<FishMenAccoutInfoRepsonseEntity> mFishMenSearchRequest;
    //加关注请求
    private AppFastJsonRequest<CatchesFollowingEntityResponse> mCatcheJsonAttentionRequest;
    //取消关注请求
    private AppStringRequest<CatchesFollowingEntityResponse> mCatcheCancleAttentionRequest;

    /**
     * Runs after onCreateView in the Fragment lifecycle, so mListViewLayout already exists here.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The queue must be set before the auto refresh below, because a refresh reaches
        // requestQueue.add through onRefreshBegin and networkFishMenRequest.
        requestQueue = AppVolleyManage.getRequestQueue();
        // Starts a refresh without a user pull, so the list is loaded when the screen first opens.
        mListViewLayout.setAutoRefresh();

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment returns the view and the container attaches
        // it.
        mContentView = inflater.inflate(R.layout.nearby_fishmen_fragment, container, false);
        mListViewLayout = (ZYFishListViewRefreshLayout) mContentView.findViewById(R.id.refresh_layout);
        // Registers this fragment so that checkCanDoRefresh and onRefreshBegin below are the
        // callbacks that decide and start each refresh.
        mListViewLayout.setZYHandle(this);
        mNewestListView = mListViewLayout.getZYFishListView();
        // The single adapter for the list; every later load clears and refills it rather than
        // creating a new one.
        mFansAndAttentBaseAdapter = new ZYBaseAdapter(getActivity());
        mNewestListView.setAdapter(mFansAndAttentBaseAdapter);

        return mContentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * 搜索网络请求
     *
     * @param catchesUrl
     */
    public void networkFishMenRequest(String catchesUrl) {
        // Each call replaces mFishMenSearchRequest with a new request, so the field only refers to
        // the most recent search.
        mFishMenSearchRequest = new AppStringRequest<FishMenAccoutInfoRepsonseEntity>(getActivity(), Request.Method.GET, catchesUrl, FishMenAccoutInfoRepsonseEntity.class, new Response.Listener<FishMenAccoutInfoRepsonseEntity>() {

            @Override
            public void onResponse(FishMenAccoutInfoRepsonseEntity response) {

                final FansAndAttetionEvent eventResponse = new FansAndAttetionEvent();
                eventResponse.setInfoRepsonseEntity(response);
                // Skips all view work once the fragment is no longer attached to an activity,
                // since the handler touches the layout and adapter.
                if (getActivity() != null) {
                    onHandleMainThreadAttent(eventResponse);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (getActivity() != null) {
                    // On failure the refresh spinner is stopped and the content view is shown, and
                    // the list keeps its old items.
                    mListViewLayout.stopRefreshComplete();
                    setContentShown(true);
                }
            }
        });

        // With caching off, Volley does not store this reply, so each refresh goes to the network.
        mFishMenSearchRequest.setShouldCache(false);
        requestQueue.add(mFishMenSearchRequest);
    }

    private void setContentShown(boolean shown) {
        if (mListViewLayout != null) {
            mListViewLayout.setContentShow();
        }
    }

    /**
     * Always stops the refresh spinner and shows the content, even when the reply has no rows.
     */
    private void onHandleMainThreadAttent(FansAndAttetionEvent event) {
        mListViewLayout.stopRefreshComplete();

        FishMenAccoutInfoRepsonseEntity infoRepsonseEntity = event.getInfoRepsonseEntity();
        //列表数据
        List<AccountInfoEntity> infoEntities = infoRepsonseEntity.getEntities();
        // A null or empty list leaves the previous rows in place, so an empty reply never blanks
        // the screen.
        if (infoEntities != null && infoEntities.size() > 0) {
            // Clears the adapter first so a refresh replaces the rows instead of appending
            // duplicates.
            mFansAndAttentBaseAdapter.removeAllItems();
            for (AccountInfoEntity infoEntity : infoEntities) {
                AttentionAndFansItem attentionAndFansItem = new AttentionAndFansItem();
                attentionAndFansItem.setInfoEntity(infoEntity);
                // Keeps the follow control visible on every row built from this reply.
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
     * The follow state and username are read at tap time and copied into final locals so the
     * anonymous listener can use them after login.
     */
    @Override
    public void onFishMenAttentionClick(AttentionAndFansItem fishMenItem) {
        AccountInfoEntity accountInfoEntity = fishMenItem.getInfoEntity();
        int follow = accountInfoEntity.getFollow();
        String userName = accountInfoEntity.getUsername();
        final int followStatus = follow;
        final String followName = userName;
        UserOperationSingle.getInstance().setUserOperationListner(getActivity(), new UserOperationSingle.UserOperationListner() {
            @Override
            public void onUserOperationSuccess() {
                onFollowOperation(followStatus, followName);
            }

            @Override
            public void onUserAleadyLoggin() {
                onFollowOperation(followStatus, followName);
            }

            // If login fails or is cancelled, no follow request is sent.
            @Override
            public void onUserOperationFail() {

            }
        }, LoginActivity.LoginTipEunm.LOGIN_ATTETIN);
    }

    /**
     * The current follow value picks the request. For example, 0 or 3 sends a POST with the
     * username in a CatchesFollowingEntity body, and any other value, such as 1, sends a DELETE
     * whose URL carries the username.
     */
    private void onFollowOperation(int followStatus, String followName) {
        if (followStatus == 0 || followStatus == 3) {
            //加关注
            CatchesFollowingEntity catchesFollowingEntity = new CatchesFollowingEntity();
            catchesFollowingEntity.setFollowing(followName);
            networkAttentionRequest(AppApi.getUrl_sendCatchesAttention(), catchesFollowingEntity);
        } else {
            //取消关注
            networkCancleAttentionRequest(AppApi.getUrl_DeleteCatchesAttention(followName));
        }
        // Runs after the request is queued. It removes the listener that onFishMenAttentionClick
        // registered.
        UserOperationSingle.getInstance().cleanUserOperationListner();
    }

    /**
     * Opens the user detail screen for the tapped row's username.
     */
    @Override
    public void onFishMenItemClick(AttentionAndFansItem fishMenItem) {

        AccountInfoEntity accountInfoEntity = fishMenItem.getInfoEntity();
        String username = accountInfoEntity.getUsername();
        UserDetailCommonFragmentActivity.launchActivity(getActivity(), username);
    }


    /**
     * 加关注
     *
     * @param mAutoUrl
     */
    public void networkAttentionRequest(String mAutoUrl, CatchesFollowingEntity catchesFollowingEntity) {

        // Sends the CatchesFollowingEntity as the POST body and parses the reply into
        // CatchesFollowingEntityResponse.
        mCatcheJsonAttentionRequest = new AppFastJsonRequest<CatchesFollowingEntityResponse>(getActivity(),
                Request.Method.POST, mAutoUrl, catchesFollowingEntity, CatchesFollowingEntityResponse.class,
                new Response.Listener<CatchesFollowingEntityResponse>() {
                    @Override
                    public void onResponse(CatchesFollowingEntityResponse response) {

                        // Success goes to the shared handler that follow and unfollow replies both
                        // use.
                        onHandleMainThreadAttentReponse(response);

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "关注失败,请重试...", Toast.LENGTH_SHORT).show();
                }
            }
        });
        mCatcheJsonAttentionRequest.setShouldCache(false);
        requestQueue.add(mCatcheJsonAttentionRequest);
    }

    /**
     * 取消关注
     *
     * @param cancleUrl
     */
    public void networkCancleAttentionRequest(String cancleUrl) {

        // DELETE has no body here; the username travels only in the URL built by
        // AppApi.getUrl_DeleteCatchesAttention.
        mCatcheCancleAttentionRequest = new AppStringRequest<CatchesFollowingEntityResponse>(getActivity(), Request.Method.DELETE, cancleUrl, CatchesFollowingEntityResponse.class, new Response.Listener<CatchesFollowingEntityResponse>() {
            @Override
            public void onResponse(CatchesFollowingEntityResponse response) {

                onHandleMainThreadAttentReponse(response);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "取消关注失败,请重试...", Toast.LENGTH_SHORT).show();
                }
            }
        });

        mCatcheCancleAttentionRequest.setShouldCache(false);

        requestQueue.add(mCatcheCancleAttentionRequest);
    }

    /**
     * Applies a follow or unfollow reply to the list and then broadcasts it. For example, if the
     * reply has following "Bob" and follow 1, every row whose username is "bob", "Bob" or "BOB"
     * gets follow 1. The next tap on that row therefore takes the DELETE branch in
     * onFollowOperation.
     */
    private void onHandleMainThreadAttentReponse(final CatchesFollowingEntityResponse response) {
        UIKit.runOnMainThreadAsync(new Runnable() {
            @Override
            public void run() {
                int follow = response.getFollow();
                String following = response.getFollowing();
                String followed = response.getFollowed();
                List<ZYListViewItem> listViewItems = mFansAndAttentBaseAdapter.getListItems();

                // Scans the whole list rather than stopping at the first match, so every row for
                // the same user is updated.
                for (int i = 0, j = listViewItems.size(); i < j; i++) {
                    ZYListViewItem listViewItem = listViewItems.get(i);
                    if (listViewItem instanceof AttentionAndFansItem) {
                        AccountInfoEntity infoEntity = ((AttentionAndFansItem) listViewItem).getInfoEntity();
                        String userName = infoEntity.getUsername();
                        // The comparison ignores case, and the reply's following name is the left
                        // operand.
                        if (following.equalsIgnoreCase(userName)) {
                            infoEntity.setFollow(follow);
                        }
                    }

                }
                // One notify after the loop redraws all changed rows together.
                mFansAndAttentBaseAdapter.notifyDataSetChanged();
                // Subscribers on the default EventBus receive the new follow value, the following
                // name and the followed name from the reply.
                AttentionEvent attentionEvent = new AttentionEvent();
                attentionEvent.setFollow(follow);
                attentionEvent.setUserName(following);
                attentionEvent.setFollowedName(followed);
                EventBus.getDefault().post(attentionEvent);
            }
        });
    }


    @Override
    public boolean checkCanDoRefresh(ZYFrameLayout frame, View content, View header) {
        // Whether a pull may start a refresh is left entirely to ZYDefaultHandler.
        return ZYDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(ZYFrameLayout frame) {

        // Always requests the recommendation URL with a null cursor; this fragment keeps no cursor
        // between loads.
        networkFishMenRequest(AppApi.getUrl_getFishMen_Recomment(null));
    }
}
