/*
 * Shows accounts from the recommendation URL with follow and unfollow controls, and can swap the
 * list for the next set using a server-supplied cursor. A pull or auto refresh calls
 * onRefreshBegin, which requests the URL without a cursor. onUpdateChangeData requests it with the
 * saved cursor. Both replies pass through onHandleMainThreadAttent, which rebuilds the adapter and
 * stores the new cursor. The fields isAllowLoadMoreRequest and isChangeClick stop a second change
 * request while one is pending. They also keep the refresh started by a change from sending a
 * cursorless request of its own. Follow taps pass a login step, send a POST or DELETE, update
 * matching rows and post an AttentionEvent on EventBus.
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
import com.cyririo.zyfish.domain.fishmen.FishMenAccoutInfoRepsonseEntity;
import com.cyririo.zyfish.event.AttentionEvent;
import com.cyririo.zyfish.event.FansAndAttetionEvent;
import com.cyririo.zyfish.fragment.baselistview.ZYBaseAdapter;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItem;
import com.cyririo.zyfish.fragment.listviewitem.AttentionAndFansItem;
import com.cyririo.zyfish.fragment.listviewitem.AttentionAndFansItemLayout;
import com.cyririo.zyfish.fragment.listviewitem.CommonLoadingItem;
import com.cyririo.zyfish.interfaces.OnSubFragmentVisibleChangeListener;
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
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * Acts as row listener and refresh handler, and keeps the paging state (cursor and the two flags)
 * shared by onUpdateChangeData, onRefreshBegin and the search reply handlers.
 */
public class RecommentFishMenFragment extends ZYAppBaseFragment implements AttentionAndFansItemLayout.onFishMenAttentionClickListener,
        AttentionAndFansItemLayout.onFishMenItemClickListener,ZYHandler {

    /**
     * 判断是否可以发起请求
     * */
    private boolean isAllowLoadMoreRequest = false;

    /**
     * 是否点击加载更多
     * */
    private boolean isChangeClick = false;

    /**
     * 游标
     * */
    private String cursor;
    //----------加载中获取数据UI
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

    //--------回调接口
    public OnSubFragmentVisibleChangeListener onSubFragmentVisibleChangeListener;
    /**
     * The listener is only told about visibility from setUserVisibleHint, and only while it is
     * non-null.
     */
    public void setOnSubFragmentVisibleChangeListener(OnSubFragmentVisibleChangeListener onSubFragmentVisibleChangeListener) {
        this.onSubFragmentVisibleChangeListener = onSubFragmentVisibleChangeListener;
    }
    //----------umengagent
    private boolean isRecoredUmentAgent = true;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Set before the auto refresh, because the refresh path calls requestQueue.add.
        requestQueue = AppVolleyManage.getRequestQueue();
        // Starts the first load without a user pull.
        mListViewLayout.setAutoRefresh();

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // With no listener set, neither the analytics event nor the callback below happens.
        if (onSubFragmentVisibleChangeListener != null) {
            if (isVisibleToUser){
                // The flag makes the analytics event fire at most once per fragment instance, on
                // the first time it becomes visible.
                if (isRecoredUmentAgent){
                    MobclickAgent.onEvent(getActivity(),"new_fisher_recommend");
                    isRecoredUmentAgent = false;
                }

                // Only the visible case is reported, so the listener never receives false from
                // here.
                onSubFragmentVisibleChangeListener.onRecomentVisibleChange(0,isVisibleToUser);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching, since the returned view is attached by the container.
        mContentView = inflater.inflate(R.layout.nearby_fishmen_fragment, container, false);
        mListViewLayout = (ZYFishListViewRefreshLayout) mContentView.findViewById(R.id.refresh_layout);
        // Makes checkCanDoRefresh and onRefreshBegin the callbacks for pulls and auto refreshes.
        mListViewLayout.setZYHandle(this);
        mNewestListView = mListViewLayout.getZYFishListView();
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
        // Used by both refresh and change; only the URL differs, by whether a cursor is passed.
        mFishMenSearchRequest = new AppStringRequest<FishMenAccoutInfoRepsonseEntity>(getActivity(), Request.Method.GET, catchesUrl, FishMenAccoutInfoRepsonseEntity.class, new Response.Listener<FishMenAccoutInfoRepsonseEntity>() {

            @Override
            public void onResponse(FishMenAccoutInfoRepsonseEntity response) {

                final FansAndAttetionEvent eventResponse = new FansAndAttetionEvent();
                eventResponse.setInfoRepsonseEntity(response);
                // View updates and cursor storage are skipped if the fragment has been detached.
                if (getActivity() != null) {
                    onHandleMainThreadAttent(eventResponse);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (getActivity() != null) {
                    // On error the refresh is stopped, the content view is shown and changing is
                    // allowed again with the current cursor.
                    isAllowLoadMoreRequest = true;
                    mListViewLayout.stopRefreshComplete();
                    setContentShown(true);
                }
            }
        });

        // Caching is off so each request, including the same cursor twice, goes to the network.
        mFishMenSearchRequest.setShouldCache(false);
        requestQueue.add(mFishMenSearchRequest);
    }

    private void setContentShown(boolean shown) {
        if (mListViewLayout != null) {
            mListViewLayout.setContentShow();
        }
    }

    /**
     * Re-enables change requests and stops the spinner before reading the reply, whether or not it
     * has rows.
     */
    private void onHandleMainThreadAttent(FansAndAttetionEvent event) {
        isAllowLoadMoreRequest = true;
        mListViewLayout.stopRefreshComplete();

        FishMenAccoutInfoRepsonseEntity infoRepsonseEntity = event.getInfoRepsonseEntity();
        // The cursor is taken even when the list is empty. An empty or null cursor makes
        // onUpdateChangeData do nothing until a later reply brings a non-empty one.
        cursor = infoRepsonseEntity.getCursor();
        //列表数据
        List<AccountInfoEntity> infoEntities = infoRepsonseEntity.getEntities();
        // A null or empty list keeps the previous rows.
        if (infoEntities != null && infoEntities.size() > 0) {
            // Clears first, so each reply, from refresh or change, replaces the list instead of
            // adding to it.
            mFansAndAttentBaseAdapter.removeAllItems();
            for (AccountInfoEntity infoEntity : infoEntities) {
                AttentionAndFansItem attentionAndFansItem = new AttentionAndFansItem();
                attentionAndFansItem.setInfoEntity(infoEntity);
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
     * Captures the follow value and username at tap time for use after the login step completes.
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

            // A failed login sends nothing.
            @Override
            public void onUserOperationFail() {

            }
        }, LoginActivity.LoginTipEunm.LOGIN_ATTETIN);
    }

    /**
     * A follow value of 0 or 3 sends a follow POST with the username in the body; any other value
     * sends an unfollow DELETE with the username in the URL.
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
        // Removes the registered listener once the request has been queued.
        UserOperationSingle.getInstance().cleanUserOperationListner();
    }

    @Override
    public void onFishMenItemClick(AttentionAndFansItem fishMenItem) {

        // Opens the detail screen for the row's username.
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

        // The POST body is the CatchesFollowingEntity holding the username to follow.
        mCatcheJsonAttentionRequest = new AppFastJsonRequest<CatchesFollowingEntityResponse>(getActivity(),
                Request.Method.POST, mAutoUrl, catchesFollowingEntity, CatchesFollowingEntityResponse.class,
                new Response.Listener<CatchesFollowingEntityResponse>() {
                    @Override
                    public void onResponse(CatchesFollowingEntityResponse response) {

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

        // The target username is only in the DELETE URL.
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
     * Runs its work through UIKit.runOnMainThreadAsync. It sets the reply's follow value on every
     * row whose username equals the reply's following name, ignoring case. It then redraws once
     * and posts an AttentionEvent with the follow value, following name and followed name.
     */
    private void onHandleMainThreadAttentReponse(final CatchesFollowingEntityResponse response) {
        UIKit.runOnMainThreadAsync(new Runnable() {
            @Override
            public void run() {
                int follow = response.getFollow();
                String following = response.getFollowing();
                String followed = response.getFollowed();
                List<ZYListViewItem> listViewItems = mFansAndAttentBaseAdapter.getListItems();

                for (int i = 0, j = listViewItems.size(); i < j; i++) {
                    ZYListViewItem listViewItem = listViewItems.get(i);
                    if (listViewItem instanceof AttentionAndFansItem) {
                        AccountInfoEntity infoEntity = ((AttentionAndFansItem) listViewItem).getInfoEntity();
                        String userName = infoEntity.getUsername();
                        // Every matching row is updated, not only the first.
                        if (following.equalsIgnoreCase(userName)) {
                            infoEntity.setFollow(follow);
                        }
                    }

                }
                mFansAndAttentBaseAdapter.notifyDataSetChanged();
                AttentionEvent attentionEvent = new AttentionEvent();
                attentionEvent.setFollow(follow);
                attentionEvent.setUserName(following);
                attentionEvent.setFollowedName(followed);
                EventBus.getDefault().post(attentionEvent);
            }
        });
    }

    /**
     * Loads the next set with the saved cursor. For example, after a reply with cursor "c2" the
     * flag is true, so a call sends the GET with "c2" and sets the flag false. A second call
     * before the reply is ignored. The reply sets the flag true again and stores its own cursor.
     */
    public void onUpdateChangeData(){
        // Both conditions are needed: a request must not be in flight, and there must be a cursor
        // to send.
        if (isAllowLoadMoreRequest && !TextUtils.isEmpty(cursor)){

            // Shows the refresh indicator for the change.
            mListViewLayout.setAutoRefresh();
            // The XOR flips the flag, which the guard has just required to be true, so it becomes
            // false.
            isAllowLoadMoreRequest^= true;
            // Tells onRefreshBegin, when it runs with this flag set, that the request is already
            // sent and it must not send a cursorless one.
            isChangeClick = true;
            networkFishMenRequest(AppApi.getUrl_getFishMen_Recomment(cursor));
        }

    }

    @Override
    public boolean checkCanDoRefresh(ZYFrameLayout frame, View content, View header) {
        return ZYDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(ZYFrameLayout frame) {
        // A normal pull or the first auto refresh has the flag false and requests the list without
        // a cursor; a refresh started by onUpdateChangeData skips this.
        if (!isChangeClick){

            networkFishMenRequest(AppApi.getUrl_getFishMen_Recomment(null));
        }
        // Reset on every refresh, so only the refresh right after a change is skipped.
        isChangeClick = false;

    }
}
