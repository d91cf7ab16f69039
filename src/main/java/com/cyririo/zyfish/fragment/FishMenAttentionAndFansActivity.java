/*
 * Shows a paged list of the users that a given user follows or that follow that user, chosen by an
 * integer flag in the launching intent (102 or 85). Pulling to refresh fetches the first page with
 * no cursor, and reaching the end of the list fetches the next page with the cursor saved from the
 * last response; isAllowLoadMoreRequest keeps only one page request in flight. Tapping a row's
 * follow control goes through the login singleton, then sends a follow POST or an unfollow DELETE.
 * Either response updates matching rows and posts an AttentionEvent on EventBus. The three request
 * fields are kept so onDestroy can cancel them.
 */
package com.cyririo.zyfish.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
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
import com.cyririo.zyfish.fragment.listviewitem.CatchesAddNullTipsItem;
import com.cyririo.zyfish.fragment.listviewitem.CommonLoadingItem;
import com.cyririo.zyfish.toolbox.AppApi;
import com.cyririo.zyfish.toolbox.AppFastJsonRequest;
import com.cyririo.zyfish.toolbox.AppStringRequest;
import com.cyririo.zyfish.toolbox.AppVolleyManage;
import com.cyririo.zyfish.ui.CustomTitleBarActivity;
import com.cyririo.zyfish.ui.LoginActivity;
import com.cyririo.zyfish.utils.UIKit;
import com.cyririo.zyrefresh.ZYFishListViewRefreshLayout;
import com.cyririo.zyrefresh.interfaces.ZYListViewLastItemVisibleListener;
import com.cyririo.zyrefresh.listview.ZYFishListView;
import com.cyririo.zyrefresh.refreshlayout.ZYFrameLayout;
import com.cyririo.zyrefresh.uihandle.ZYDefaultHandler;
import com.cyririo.zyrefresh.uihandle.ZYHandler;

import de.greenrobot.event.EventBus;

import java.util.List;

public class FishMenAttentionAndFansActivity extends CustomTitleBarActivity implements AttentionAndFansItemLayout.onFishMenAttentionClickListener,AttentionAndFansItemLayout.onFishMenItemClickListener,
        ZYHandler,ZYListViewLastItemVisibleListener{
    protected ZYFishListViewRefreshLayout mListViewLayout;
    protected ZYBaseAdapter mFansAndAttentBaseAdapter;
    protected ZYFishListView mNewestListView;
    /**
     * Spinner row placed in the adapter while a next page loads; null when none is shown.
     */
    protected CommonLoadingItem commonLoadingItem;
    /**
     * Used only in onCreate, where it is added and then removed around setAdapter.
     */
    protected View footView;

    /**
     * Starts false so no page load fires before the first response; set true after each response
     * or failed page load, and false while a page request is in flight.
     */
    private boolean isAllowLoadMoreRequest=false;
    /**
     * Paging token from the last response; null or empty stops further page loads.
     */
    private String cursor;

    /**
     * 接口 userName 和 cursor
     */
    protected String userNameExtra;
    protected Integer flagExtra;//102 代表是 关注  85代表是 粉丝
    private AppStringRequest<FishMenAccoutInfoRepsonseEntity> mFishMenSearchRequest;
    private AppFastJsonRequest<CatchesFollowingEntityResponse> mCatcheJsonAttentionRequest;
    private AppStringRequest<CatchesFollowingEntityResponse> mCatcheCancleAttentionRequest;
    private RequestQueue requestQueue;


    /**
     * The extra keys must match those read in initIntentData; per the field comment, follow_flag
     * 102 lists followed users and 85 lists fans.
     */
    public static void launchActivity(Context context,String userName,int follow_flag){
        Intent intent=new Intent(context,FishMenAttentionAndFansActivity.class);
        intent.putExtra("fishmen_username",userName);
        intent.putExtra("fishmen_attention_and_fans",follow_flag);
        context.startActivity(intent);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setReturnVisible();
        this.setContentView(R.layout.fishmen_attention_and_fans_activity);
        EventBus.getDefault().register(this);
        requestQueue= AppVolleyManage.getRequestQueue();
        // Must run before any refresh, because onRefreshBegin and onLastItemVisible build their
        // URLs from userNameExtra and flagExtra.
        initIntentData();
        mListViewLayout= (ZYFishListViewRefreshLayout)findViewById(R.id.refresh_layout);
        footView = LayoutInflater.from(this).inflate(R.layout.common_loading_layout,null,false);
        mListViewLayout.setZYHandle(this);
        mNewestListView = mListViewLayout.getZYFishListView();
        mFansAndAttentBaseAdapter = new ZYBaseAdapter(this);
        // Before Android 4.4, ListView accepted a footer only if one existed when setAdapter ran;
        // adding one first and removing it right after keeps that possible without showing it.
        mNewestListView.addFooterView(footView,null,false);
        mNewestListView.setAdapter(mFansAndAttentBaseAdapter);
        mNewestListView.removeFooterView(footView);
        mNewestListView.setZYListViewLastItemVisibleListener(this);

        mListViewLayout.setAutoRefresh();
    }

    private void initIntentData(){
        userNameExtra=getIntent().getStringExtra("fishmen_username");
        // A missing extra yields 0, which matches neither flag, so no title is set and no
        // empty-list tip is added.
        flagExtra=getIntent().getIntExtra("fishmen_attention_and_fans",0);
        if(102==flagExtra){
            setHeaderTitle("关注");
        }else if(85==flagExtra){
            setHeaderTitle("粉丝");
        }
    }

    /**
     * With isRefresh true, the adapter is cleared before the response's rows are appended; with
     * false, a page is appended. Caching is off so each page is fetched fresh. After a failed page
     * load the spinner row is removed and paging is re-enabled, so reaching the end again retries;
     * a failed refresh leaves the old rows in place.
     */
    public void networkFishMenRequest(String url, final boolean isRefresh){
        mFishMenSearchRequest = new AppStringRequest<FishMenAccoutInfoRepsonseEntity>(FishMenAttentionAndFansActivity.this,Request.Method.GET, url,FishMenAccoutInfoRepsonseEntity.class, new Response.Listener<FishMenAccoutInfoRepsonseEntity>() {
            @Override
            public void onResponse(FishMenAccoutInfoRepsonseEntity response) {
                mListViewLayout.stopRefreshComplete();
                if(isRefresh){
                    // Clearing only when the response arrives keeps the old rows visible for the
                    // whole refresh.
                    mFansAndAttentBaseAdapter.removeAllItems();
                }
                // The event object is handled directly here, not posted on EventBus.
                FansAndAttetionEvent mEvent = new FansAndAttetionEvent();
                mEvent.setInfoRepsonseEntity(response);
                onHandleMainThreadAttent(mEvent);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if(null!=FishMenAttentionAndFansActivity.this){
                    mListViewLayout.stopRefreshComplete();
                    if(!isRefresh){
                        hideListViewLoadingView();
                        isAllowLoadMoreRequest=true;
                    }
                    mListViewLayout.setContentShow();
                }
            }
        });
        mFishMenSearchRequest.setShouldCache(false);
        requestQueue.add(mFishMenSearchRequest);
    }


    /**
     * Saves the cursor and turns each account into a row wired to this activity's click listeners.
     * A null or empty list adds one tip row chosen by flagExtra; for example, flag 102 with zero
     * accounts gives the single tip for no followed users.
     */
    private void onHandleMainThreadAttent(FansAndAttetionEvent mEvent) {
        isAllowLoadMoreRequest=true;
        // Removing the spinner first makes the new rows follow the existing ones rather than the
        // spinner.
        this.hideListViewLoadingView();
        FishMenAccoutInfoRepsonseEntity mFishMen = mEvent.getInfoRepsonseEntity();
        // A null or empty cursor here makes onLastItemVisible stop requesting pages.
        this.cursor=mFishMen.getCursor();
        List<AccountInfoEntity> mAccountList = mFishMen.getEntities();
        if(null!=mAccountList&&mAccountList.size()>0){
            for (AccountInfoEntity mAccountInfo : mAccountList) {
                AttentionAndFansItem mAttentionAndFansItem = new AttentionAndFansItem();
                mAttentionAndFansItem.setInfoEntity(mAccountInfo);
                mAttentionAndFansItem.setOnFishMenAttentionClickListener(this);
                mAttentionAndFansItem.setOnFishMenItemClickListener(this);
                this.mFansAndAttentBaseAdapter.insertItem(mAttentionAndFansItem);
            }
            mFansAndAttentBaseAdapter.notifyDataSetChanged();
        }else{
            if(flagExtra==102){
                CatchesAddNullTipsItem mItem = new CatchesAddNullTipsItem();
                mItem.setNullViewTpis("还没关注其他钓友");
                this.mFansAndAttentBaseAdapter.insertItem(mItem);
            }else if(flagExtra==85){
                CatchesAddNullTipsItem mItem = new CatchesAddNullTipsItem();
                mItem.setNullViewTpis("还没有钓友关注");
                this.mFansAndAttentBaseAdapter.insertItem(mItem);
            }
            mFansAndAttentBaseAdapter.notifyDataSetChanged();
        }
        mListViewLayout.setContentShow();
    }



    /**
     * POSTs an entity naming the user to follow. Success goes to onHandleMainThreadAttentReponse;
     * failure only shows a toast, leaving the rows unchanged.
     */
    public void networkAttentionRequest(String url,final CatchesFollowingEntity mEntity){
        mCatcheJsonAttentionRequest = new AppFastJsonRequest<CatchesFollowingEntityResponse>(FishMenAttentionAndFansActivity.this,Request.Method.POST,
                url,mEntity,CatchesFollowingEntityResponse.class,new Response.Listener<CatchesFollowingEntityResponse>() {
            @Override
            public void onResponse(CatchesFollowingEntityResponse response) {
                onHandleMainThreadAttentReponse(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (null != FishMenAttentionAndFansActivity.this) {
                    Toast.makeText(FishMenAttentionAndFansActivity.this, "关注失败,请重试...", Toast.LENGTH_SHORT).show();
                }
            }
        });
        mCatcheJsonAttentionRequest.setShouldCache(false);
        requestQueue.add(mCatcheJsonAttentionRequest);
    }

    /**
     * Sends a DELETE with the username carried in the URL; responses are handled the same way as
     * for a follow.
     */
    public void networkCancleAttentionRequest(String url){
        mCatcheCancleAttentionRequest = new AppStringRequest<CatchesFollowingEntityResponse>(FishMenAttentionAndFansActivity.this,Request.Method.DELETE,
                url,CatchesFollowingEntityResponse.class,new Response.Listener<CatchesFollowingEntityResponse>() {
            @Override
            public void onResponse(CatchesFollowingEntityResponse response) {
                onHandleMainThreadAttentReponse(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if(null!=FishMenAttentionAndFansActivity.this){
                    Toast.makeText(FishMenAttentionAndFansActivity.this, "取消关注失败,请重试...", Toast.LENGTH_SHORT).show();
                }
            }
        });
        mCatcheCancleAttentionRequest.setShouldCache(false);
        requestQueue.add(mCatcheCancleAttentionRequest);
    }

    /**
     * Copies the server's follow value onto every row whose username equals the response's
     * following name, ignoring case, so duplicate rows for one user all change. It then posts an
     * AttentionEvent with follow, following and followed so that EventBus subscribers learn of the
     * change. The work is posted to the main thread because it changes the adapter.
     */
    private void onHandleMainThreadAttentReponse(final CatchesFollowingEntityResponse response) {
        UIKit.runOnMainThreadAsync(new Runnable() {
            @Override
            public void run() {
                int follow_flag = response.getFollow();
                String follow_username = response.getFollowing();
                String followed = response.getFollowed();
                List<ZYListViewItem> mListViewItem = mFansAndAttentBaseAdapter.getListItems();
                int size_flag = mListViewItem.size();
                for (int i = 0; i < size_flag; i++) {
                    ZYListViewItem mItem = mListViewItem.get(i);
                    // Tip and spinner rows carry no account, so only AttentionAndFansItem rows are
                    // checked.
                    if (mItem instanceof AttentionAndFansItem) {
                        AttentionAndFansItem mAttentItem = (AttentionAndFansItem) mItem;
                        AccountInfoEntity mAccount = mAttentItem.getInfoEntity();
                        if (follow_username.equalsIgnoreCase(mAccount.getUsername())) {
                            mAccount.setFollow(follow_flag);
                        }
                    }
                }
                mFansAndAttentBaseAdapter.notifyDataSetChanged();
                AttentionEvent mEvent = new AttentionEvent();
                mEvent.setFollow(follow_flag);
                mEvent.setUserName(follow_username);
                mEvent.setFollowedName(followed);
                EventBus.getDefault().post(mEvent);

            }
        });
    }


    /**
     * Needs both the flag and a non-empty cursor. The flag is cleared before the request, so
     * repeated end-of-list callbacks send no duplicate page request until the response or error
     * sets it again.
     */
    @Override
    public void onLastItemVisible() {
        if(isAllowLoadMoreRequest){
            if(!TextUtils.isEmpty(cursor)){
                isAllowLoadMoreRequest=false;
                showListViewLoadingView();
                networkFishMenRequest(AppApi.getUrl_getFishMen_attention(userNameExtra, cursor,flagExtra), false);
            }
        }
    }



    /**
     * Unregistering from EventBus and cancelling pending requests keeps late callbacks from
     * reaching this activity after it is destroyed.
     */
    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        if(null!=mFishMenSearchRequest)
            mFishMenSearchRequest.cancel();
        if(null!=mCatcheJsonAttentionRequest)
            mCatcheJsonAttentionRequest.cancel();
        if(null!=mCatcheCancleAttentionRequest)
            mCatcheCancleAttentionRequest.cancel();
        super.onDestroy();

    }

    /**
     * Follow status and username are captured at tap time. The action runs when the user is
     * already logged in or after a login succeeds; a failed login does nothing.
     */
    @Override
    public void onFishMenAttentionClick(AttentionAndFansItem mItem) {
        AccountInfoEntity mAccount = mItem.getInfoEntity();
        final int followStatus = mAccount.getFollow();
        final String userName = mAccount.getUsername();
        UserOperationSingle.getInstance().setUserOperationListner(FishMenAttentionAndFansActivity.this, new UserOperationSingle.UserOperationListner() {
            @Override
            public void onUserOperationSuccess() {
                onAttetionOperation(followStatus, userName);
            }

            @Override
            public void onUserOperationFail() {

            }

            @Override
            public void onUserAleadyLoggin() {
                onAttetionOperation(followStatus, userName);
            }
        }, LoginActivity.LoginTipEunm.LOGIN_ATTETIN);

    }

    /**
     * Any other status, for example 1, takes the DELETE path. The singleton's listener is cleared
     * afterwards so a later login does not repeat this action.
     */
    private void onAttetionOperation(int followStatus, String userName) {
        //状态 0 和 3 时发送关注请求, 其他状态取消关注
        if (followStatus == 0 || followStatus == 3) {
            CatchesFollowingEntity mEntity = new CatchesFollowingEntity();
            mEntity.setFollowing(userName);
            networkAttentionRequest(AppApi.getUrl_sendCatchesAttention(), mEntity);
        } else {
            networkCancleAttentionRequest(AppApi.getUrl_DeleteCatchesAttention(userName));
        }
        UserOperationSingle.getInstance().cleanUserOperationListner();
    }

    /**
     * EventBus 2 rejects register() for a class with no onEvent-style method; this empty one
     * handles String events on the main thread.
     */
    public void onEventMainThread(String userName) {

    }

    /**
     * Opens the detail screen for the tapped row's username.
     */
    @Override
    public void onFishMenItemClick(AttentionAndFansItem mItem) {
        AccountInfoEntity mAccount = mItem.getInfoEntity();
        UserDetailCommonFragmentActivity.launchActivity(FishMenAttentionAndFansActivity.this,mAccount.getUsername());
    }

    /**
     * Can be called when no spinner is shown; it still notifies the adapter. Nulling the field
     * makes the next show create a new spinner row.
     */
    protected void hideListViewLoadingView(){
        if(commonLoadingItem!=null){
            mFansAndAttentBaseAdapter.removeItem(commonLoadingItem);
            commonLoadingItem=null;
        }
        this.mFansAndAttentBaseAdapter.notifyDataSetChanged();
    }
    /**
     * Appends the spinner row at the end, then scrolls by one loading-item height over 100 ms to
     * bring it into view.
     */
    protected void showListViewLoadingView(){
        if(null==commonLoadingItem){
            commonLoadingItem=new CommonLoadingItem();
            mFansAndAttentBaseAdapter.insertItem(commonLoadingItem);
        }else{
            mFansAndAttentBaseAdapter.insertItem(commonLoadingItem);
        }
        mFansAndAttentBaseAdapter.notifyDataSetChanged();
        mNewestListView.smoothScrollBy(getResources().getDimensionPixelOffset(R.dimen.loading_item_height), 100);
    }

    /**
     * A pull starts a refresh only when the default handler reports that the content can be pulled
     * down.
     */
    @Override
    public boolean checkCanDoRefresh(ZYFrameLayout frame, View content, View header) {
        return ZYDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }
    /**
     * A null cursor asks for the first page, and isRefresh true replaces the current rows.
     */
    @Override
    public void onRefreshBegin(ZYFrameLayout frame) {
        networkFishMenRequest(AppApi.getUrl_getFishMen_attention(userNameExtra,null,flagExtra),true);
    }
}
