/*
 * Shows a ranked list of users, fetched page by page with a cursor and capped at a maximum the
 * server sends. Pull-to-refresh calls onRefreshBegin, which resets the counters and requests the
 * first page with direction 34. Reaching the last row calls onLastItemVisible, which requests the
 * next page from mCursor with direction 17. Both paths go through networkRequest, whose Volley
 * success callback passes the response to onHandleMainThreadList, and that method updates the
 * adapter on the main thread. isAllowedRequest blocks a new load-more until the previous request
 * answers. The list stays hidden, and nothing is fetched, until the fragment is first visible.
 */
package com.cyririo.zyfish.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cyririo.zyfish.R;
import com.cyririo.zyfish.db.model.AccountModel;
import com.cyririo.zyfish.db.model.LoginUserModel;
import com.cyririo.zyfish.domain.account.AccountInfoEntity;
import com.cyririo.zyfish.domain.fishmen.FishMenResponseEntity;
import com.cyririo.zyfish.domain.neterror.NetError;
import com.cyririo.zyfish.event.FishMenListEvent;
import com.cyririo.zyfish.event.UserInfoUpdateEvent;
import com.cyririo.zyfish.fragment.baselistview.ZYBaseAdapter;
import com.cyririo.zyfish.fragment.baselistview.ZYListViewItem;
import com.cyririo.zyfish.fragment.listviewitem.RookiedItem;
import com.cyririo.zyfish.fragment.listviewitem.RookiedLayout;
import com.cyririo.zyfish.thirdparty.progressfragment.ProgressFragment;
import com.cyririo.zyfish.toolbox.AppApi;
import com.cyririo.zyfish.toolbox.AppStringRequest;
import com.cyririo.zyfish.utils.UIKit;
import com.cyririo.zyrefresh.ZYFishListViewRefreshLayout;
import com.cyririo.zyrefresh.interfaces.ZYListViewLastItemVisibleListener;
import com.cyririo.zyrefresh.listview.ZYFishListView;
import com.cyririo.zyrefresh.refreshlayout.ZYFrameLayout;
import com.cyririo.zyrefresh.uihandle.ZYDefaultHandler;
import com.cyririo.zyrefresh.uihandle.ZYHandler;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 列表碎片
 */
public class ListFragment extends ProgressFragment implements RookiedLayout.onFishMenItemClickListener, ZYHandler, ZYListViewLastItemVisibleListener {
    //碎片创建的两个参数
    private static final String ARG_LAYOUT_1 = "arg_layout_1";
    private static final String ARG_LAYOUT_2 = "arg_layout_2";
    //判断碎片是否可以请求
    public boolean isAllowedRequest = false;
    private ZYBaseAdapter mBaseAdapter;
    private ZYFishListView mListView;
    /**
     * Cursor for the next page, replaced by every response; while it is null or empty, load-more
     * does nothing.
     */
    private String mCursor = null;
    /**
     * Rows counted toward max by load-more responses only; onRefreshBegin sets it to 0, and the
     * refresh page does not add to it.
     */
    private int feachCount;
    /**
     * Upper bound on rows, replaced by every response.
     */
    private int max;
    private View mContentView;
    private AppStringRequest<FishMenResponseEntity> mFishMenRookRequest;
    private ZYFishListViewRefreshLayout mListViewLayout;
    /**
     * 列表项的排序序号
     */
    int index = 0;
    //底部loding页面
    private View footView;
    /**
     * Cleared once a response leaves no more room under max than it delivered; set again on
     * refresh.
     */
    private boolean isAllowedLoadMore = true;

    public static ListFragment newInstance(int layout1, int layout2) {
        ListFragment fragment = new ListFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_LAYOUT_1, layout1);
        args.putInt(ARG_LAYOUT_2, layout2);
        fragment.setArguments(args);
        return fragment;
    }

    public ListFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The inflated view is handed to ProgressFragment and shown at once, with no loading
        // state.
        setContentView(mContentView);
        setContentShown(true);
        // The list stays hidden until the fragment is visible; its visibility then serves as the
        // flag that the first auto refresh has run.
        mListView.setVisibility(View.GONE);
        if (getUserVisibleHint()) {
            mListView.setVisibility(View.VISIBLE);
            mListViewLayout.setAutoRefresh();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // mListView is null before onCreateView, so a hint that arrives earlier is ignored here,
        // and onActivityCreated checks the hint instead.
        if (isVisibleToUser && mListView != null) {
            //加载一次ListView
            if (mListView.getVisibility() != View.VISIBLE) {
                mListView.setVisibility(View.VISIBLE);
                mListViewLayout.setAutoRefresh();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //listView 框架布局
        mContentView = inflater.inflate(R.layout.lists_fragment, container, false);
        //下拉刷新布局
        mListViewLayout = (ZYFishListViewRefreshLayout) mContentView.findViewById(R.id.refresh_layout);
        footView = LayoutInflater.from(getActivity()).inflate(R.layout.common_loading_layout, null, false);
        mListViewLayout.setZYHandle(this);
        mListView = mListViewLayout.getZYFishListView();
        //配置底部的loding页面
        mBaseAdapter = new ZYBaseAdapter(getActivity());
        // The footer is added before setAdapter and removed right after it, so the list wraps its
        // adapter for footers; the later add and remove calls in show and hide depend on this,
        // because older Android versions only accept addFooterView before setAdapter.
        mListView.addFooterView(footView, null, false);
        mListView.setAdapter(mBaseAdapter);
        mListView.removeFooterView(footView);
        mListView.setZYListViewLastItemVisibleListener(this);
        // Returns ProgressFragment's own view; mContentView is placed into it in
        // onActivityCreated.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * 网络的请求
     *
     * @param urlPath
     * @param refreshDirect 34 为下拉刷新，17 为加载更多
     */
    private void networkRequest(String urlPath, final int refreshDirect) {
        mFishMenRookRequest = new AppStringRequest<FishMenResponseEntity>(getActivity(),
                Request.Method.GET, urlPath, FishMenResponseEntity.class, new Response.Listener<FishMenResponseEntity>() {
            @Override
            public void onResponse(FishMenResponseEntity response) {
                //判断刷新还是加载更多
                if (refreshDirect == 34) {
                    mListViewLayout.stopRefreshComplete();
                    // The direction is stored on the response so that the main-thread handler
                    // clears the old rows only for a refresh.
                    response.setRefreshDirection(34);
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), "刷新成功", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    response.setRefreshDirection(17);
                }
                FishMenListEvent event = new FishMenListEvent();
                event.setResponseEntity(response);
                onHandleMainThreadList(event, refreshDirect);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Re-arms load-more so that scrolling to the end again retries the request.
                isAllowedRequest = true;
                if (getActivity() != null) {
                    if(mListViewLayout!=null){
                        mListViewLayout.stopRefreshComplete();
                    }
                    mListViewLayout.setContentShow();
                    hideListViewLoadingView();
                }
                // A failure with no HTTP response shows no toast, and a body that is not JSON is
                // only logged.
                if (getActivity() != null && error.networkResponse != null) {
                    String data = new String(error.networkResponse.data);
                    try {
                        JSONObject srcObject = new JSONObject(data);
                        NetError netError = new NetError(srcObject);
                        String errorCode = netError.getError();
                        String errorString = netError.getErrorContent();
                        // The server's own message is shown only for error code common_error with
                        // non-empty content; any other parsed error gets the generic message.
                        if (errorCode.equals("common_error") && !TextUtils.isEmpty(errorString)) {
                            Toast.makeText(getActivity(), "" + errorString, Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(getActivity(), "获取榜单数据失败,请重试...", Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        // Caching is off, so every refresh and every page goes to the network.
        mFishMenRookRequest.setShouldCache(false);
        mRequestQueue.add(mFishMenRookRequest);
    }

    /**
     * 处理线程的请求信息
     * @param result
     * @param refreshDirect
     */
    private void onHandleMainThreadList(final FishMenListEvent result, final int refreshDirect) {
        //在主线程处理返回数据
        UIKit.runOnMainThreadAsync(new Runnable() {
            @Override
            public void run() {
                // The fragment may have been detached while the request ran; in that case the
                // response is dropped.
                if (getActivity() == null) {
                    return;
                }
                FishMenResponseEntity responseEntity = result.getResponseEntity();
                mCursor = responseEntity.getCursor();
                if (refreshDirect == 17) {
                    feachCount += responseEntity.getCount();
                }
                max = responseEntity.getMax();
                isAllowedRequest = true;
                if (responseEntity.getRefreshDirection() == 34) {
                    mBaseAdapter.removeAllItems();
                }

                // Example with max 50 and 20 rows per page: the refresh leaves feachCount at 0, so
                // min(50, 20) adds 20 rows. The first load-more raises feachCount to 20 and adds
                // min(30, 20) = 20. The next raises it to 40 and adds only min(10, 20) = 10, and
                // because 10 is not greater than 20, isAllowedLoadMore turns false with 50 rows
                // shown.
                int freeFetchNum = max - feachCount;
                int fetchNum = responseEntity.getCount();
                int num = Math.min(freeFetchNum, fetchNum);
                isAllowedLoadMore = freeFetchNum > fetchNum ? true : false;
                hideListViewLoadingView();
                List<AccountInfoEntity> entities = responseEntity.getEntities();
                // entities must hold at least num items; if feachCount exceeds max, num is
                // negative and nothing is added. index keeps counting across pages and gives each
                // row its rank.
                for (int i = 0; i < num; i++) {
                    index++;
                    RookiedItem rookiedItem = new RookiedItem();
                    rookiedItem.setInfoEntity(entities.get(i));
                    rookiedItem.setSortIndex(index);
                    rookiedItem.setOnFishMenItemClickListener(ListFragment.this);
                    mBaseAdapter.insertItem(rookiedItem);
                }
                mBaseAdapter.notifyDataSetChanged();
                mListViewLayout.setContentShow();
            }
        });
    }

    /**
     * 最后一项可见时加载更多
     *
     */
    @Override
    public void onLastItemVisible() {
        // All four checks must pass: no request pending, a cursor from the last response, room
        // left under max according to the last response, and feachCount below max.
        if (isAllowedRequest && !TextUtils.isEmpty(mCursor) && isAllowedLoadMore && feachCount < max) {
            // The check above required true, so this sets it to false; the next response or error
            // sets it back.
            isAllowedRequest = !isAllowedRequest;
            String urlPath = AppApi.getUrl_getfishmen_list(mCursor);
            networkRequest(urlPath, 17);
            showListViewLoadingView();
        }
    }

    @Override
    public void onEventMainThread(String wifiScanResult) {
        //空实现
    }

    /**
     * 隐藏尾部
     */
    protected void hideListViewLoadingView() {
        if (footView != null)
            mListView.removeFooterView(footView);
    }

    /**
     * 显示 底部loding 用户刷新
     */
    protected void showListViewLoadingView() {
        if (footView != null)
            mListView.addFooterView(footView, null, false);
        // Scrolls by the footer's height over 100 ms so that the newly added loading row comes
        // into view.
        mListView.smoothScrollBy(getResources().getDimensionPixelOffset(R.dimen.loading_item_fishmen_height), 100);
        mBaseAdapter.notifyDataSetChanged();
    }

    /**
     * 排行榜用户点击事件
     * @param rookiedItem
     */
    @Override
    public void onFishMenItemClick(RookiedItem rookiedItem) {
        // The username is passed as the user id for the detail screen.
        String userId = rookiedItem.getInfoEntity().getUsername();
        UserDetailCommonFragmentActivity.launchActivity(getActivity(), userId);
    }

    /**
     * 用来处理用户信息被修改之后，更新数据列表
     * @param userInfoUpdateEvent
     */
    public void onEventMainThread(UserInfoUpdateEvent userInfoUpdateEvent) {
        // Only the username comes from the event. The avatar, nick, fish age and sex are copied
        // from the stored login account onto every row whose username matches, ignoring case, and
        // each entity is changed in place.
        String userName = userInfoUpdateEvent.getUsername();
        List<ZYListViewItem> mValues = mBaseAdapter.getListItems();
        for (ZYListViewItem item : mValues) {
            if (item instanceof RookiedItem) {
                RookiedItem fishMenItem = (RookiedItem) item;
                if (fishMenItem.getInfoEntity().getUsername().equalsIgnoreCase(userName)) {
                    //修改当前列表
                    AccountInfoEntity mNewInfoEntity = fishMenItem.getInfoEntity();
                    AccountModel accountInfoEntity = LoginUserModel.getLoginUserInfo().accountInfoEntity;
                    String userAvatarUrl = accountInfoEntity.avatar;
                    String userNickName = accountInfoEntity.nick;
                    String fishAge = accountInfoEntity.fishAge;
                    String sex = accountInfoEntity.sex;
                    mNewInfoEntity.setAvatarUrl(userAvatarUrl);
                    mNewInfoEntity.setNick(userNickName);
                    mNewInfoEntity.setFishAge(fishAge);
                    mNewInfoEntity.setSex(sex);
                }
            }
        }
        mBaseAdapter.notifyDataSetChanged();
    }

    /**
     * 判断是否可以刷新
     * @param frame
     * @param content
     * @param header
     * @return
     */
    @Override
    public boolean checkCanDoRefresh(ZYFrameLayout frame, View content, View header) {
        return ZYDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    /**
     * 开始刷新
     * @param frame
     */
    @Override
    public void onRefreshBegin(ZYFrameLayout frame) {
        // Resets paging so that the refresh page starts ranks at 1 and counts toward max from
        // zero; the null cursor asks for the first page.
        index = 0;
        feachCount = 0;
        isAllowedLoadMore = true;
        String urlPath = AppApi.getUrl_getfishmen_list(null);
        networkRequest(urlPath, 34);
    }
}
