/*
 * Shows a paged ranking list of accounts fetched with GET requests, with pull-to-refresh and
 * load-more while scrolling, and opens a user's detail screen when a row is tapped. onCreateView
 * builds and wires the views and onActivityCreated installs them and starts an automatic refresh,
 * so it must run after onCreateView. A refresh (direction 34) resets the counters in
 * onRefreshBegin and asks for the first page with no cursor, while reaching the last row
 * (direction 17) asks for the next page with the stored cursor. Both responses pass through
 * onHandleMainThreadList on the main thread, which updates the shared cursor, counters and gates
 * before adding rows.
 */
package com.cyririo.zyfish.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Toast;

import com.amap.api.maps.model.LatLng;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cyririo.zyfish.R;
import com.cyririo.zyfish.domain.account.AccountInfoEntity;
import com.cyririo.zyfish.domain.fishmen.FishMenResponseEntity;
import com.cyririo.zyfish.domain.neterror.NetError;
import com.cyririo.zyfish.event.FishMenListEvent;
import com.cyririo.zyfish.fragment.baselistview.ZYBaseAdapter;
import com.cyririo.zyfish.fragment.listviewitem.LevelListDetailItem;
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
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class XJBListFragment extends ProgressFragment implements ZYHandler, ZYListViewLastItemVisibleListener,
        AdapterView.OnItemClickListener{


    private ZYBaseAdapter mBaseAdapter;
    private ZYFishListViewRefreshLayout mListViewLayout;
    private ZYFishListView mListView;
    private AppStringRequest<FishMenResponseEntity> mFishMenRookRequest;
    /**
     * Gate for load-more: it stays false until the first response or error arrives, and it is
     * cleared when a next-page request starts, so only one load-more request runs at a time.
     * Refresh does not check it.
     */
    public boolean isAllowedRequest = false;
    /**
     * Cursor taken from each response and passed to the next-page URL; while it is null or empty,
     * load-more is not attempted.
     */
    private String mCursor = null;
    private LatLng pointLatLng;
    /**
     * Running rank number given to each added row across pages; onRefreshBegin resets it to 0 so
     * the first row is ranked 1.
     */
    int index=0;
    /**
     * Default coordinates, replaced by setPointLatLng.
     */
    private double lat = 39.90469; // 纬度
    private double lon = 116.40717;
    //列表的数据源(加载的条数)
    private int feachCount;
    //列表的数据源（总条数）
    private int max;
    //是否允许加载更多
    private boolean isAllowedLoadMore;
    /**
     * Copied onto every row as its rook type.
     */
    private String levelType;
    /**
     * Loading row shown at the bottom while a next page is being fetched.
     */
    private View footView;
    private View mContentView;
    private static final String ARG_LAYOUT_1 = "arg_layout_1";
    private static final String ARG_LAYOUT_2 = "arg_layout_2";

    /**
     * Stores both layout ids in the arguments bundle under ARG_LAYOUT_1 and ARG_LAYOUT_2.
     */
    public static XJBListFragment newInstance(int layoutResId1, int layoutResId2) {
        XJBListFragment fragment = new XJBListFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_LAYOUT_1, layoutResId1);
        args.putInt(ARG_LAYOUT_2, layoutResId2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Logs an analytics event each time the page becomes visible to the user.
        if(isVisibleToUser){
            MobclickAgent.onEvent(getContext(), "explore_present", "钓友-榜单");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Uses the view inflated in onCreateView, so that method must already have run.
        setContentView(mContentView);
        setContentShown(true);
        mListView.setVisibility(View.VISIBLE);
        mListViewLayout.setAutoRefresh();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated list layout is kept in mContentView and only installed in
        // onActivityCreated; the view returned here is the ProgressFragment's own.
        mContentView = inflater.inflate(R.layout.lists_fragment, container, false);
        mListViewLayout = (ZYFishListViewRefreshLayout) mContentView.findViewById(R.id.refresh_layout);
        footView = LayoutInflater.from(getActivity()).inflate(R.layout.common_loading_layout, null, false);
        mListViewLayout.setZYHandle(this);
        mListView = mListViewLayout.getZYFishListView();
        mListView.setCacheColorHint(Color.WHITE);
        mListView.setBackgroundColor(Color.WHITE);
        mListView.setSelector(R.color.white);
        mBaseAdapter = new ZYBaseAdapter(getActivity());
        mListView.setOnItemClickListener(this);
        // Adds the footer before setAdapter and removes it right after, so the list keeps its
        // footer-capable adapter wrapper and later addFooterView calls in showListViewLoadingView
        // can still work.
        mListView.addFooterView(footView, null, false);
        mListView.setAdapter(mBaseAdapter);
        mListView.removeFooterView(footView);
        mListView.setZYListViewLastItemVisibleListener(this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }
    // refershDirection: 34 = 下拉刷新, 17 = 加载更多
    private void networkRequest (String url, final int refershDirection) {
        mFishMenRookRequest = new AppStringRequest<FishMenResponseEntity>(getActivity(),
                Request.Method.GET,
                url,
                FishMenResponseEntity.class,
                new Response.Listener<FishMenResponseEntity>() {
                    @Override
                    public void onResponse(FishMenResponseEntity response) {
                        if (refershDirection == 34) {
                            mListViewLayout.stopRefreshComplete();
                            response.setRefreshDirection(34);
                        } else {
                            response.setRefreshDirection(17);
                        }
                        FishMenListEvent event = new FishMenListEvent();
                        event.setResponseEntity(response);
                        onHandleMainThreadList(event, refershDirection);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Reopens the gate so that scrolling to the end again can retry after a
                        // failure.
                        isAllowedRequest = true;
                        if(getActivity()!=null){
                            if(mListViewLayout!=null)
                                mListViewLayout.stopRefreshComplete();
                            mListViewLayout.setContentShow();
                            hideListViewLoadingView();
                        }
                        // A detached fragment or an error without an HTTP response, such as a
                        // timeout, ends here with no toast.
                        if(getActivity()==null || error.networkResponse == null) {
                            return;
                        }
                        String jsonString = new String(error.networkResponse.data);
                        try {
                            JSONObject jsonObject = new JSONObject(jsonString);
                            NetError netError = new NetError(jsonObject);
                            String errorCMD = netError.getError();
                            String errorContent = netError.getErrorContent();
                            // A common_error with text shows the server's message; any other
                            // parsed error shows a generic message, and a body that is not JSON is
                            // only logged.
                            if (errorCMD.equals("common_error")&&!TextUtils.isEmpty(errorContent)) {
                                Toast.makeText(getActivity(), ""+ errorContent, Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(getActivity(), "获取榜单数据失败,请重试...", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
        // Caching is off, so every refresh or page request goes to the network.
        mFishMenRookRequest.setShouldCache(false);
        mRequestQueue.add(mFishMenRookRequest);
    }

    private void onHandleMainThreadList(final FishMenListEvent result, final int refershDirection) {
        UIKit.runOnMainThreadAsync(new Runnable() {
            @Override
            public void run() {
                // The fragment may have been detached before this runnable ran; touching the views
                // then would fail.
                if(getActivity() == null){
                    return;
                }
                FishMenResponseEntity responseEntity = result.getResponseEntity();
                mCursor = responseEntity.getCursor();
                int requestCount = 0;
                if(responseEntity.getEntities() != null && responseEntity.getEntities().size() >0){
                    requestCount = responseEntity.getEntities().size();
                }
                // Every page adds to the fetched count; a refresh relies on
                // onRefreshBegin having reset it to 0.
                int fetchedBefore = feachCount;
                feachCount = feachCount + requestCount;

                // Total number of entries the server reports for the list.
                max = responseEntity.getMax();

                isAllowedRequest = true;

                //如果是下拉刷新，adapter清空
                if (responseEntity.getRefreshDirection() == 34) {
                    // A refresh replaces the list, so old rows are cleared before the first page
                    // is added.
                    mBaseAdapter.removeAllItems();
                }
                //此时剩余的条数
                int residue = max - fetchedBefore;

                //本次实际添加的条数
                int realCount = Math.min(residue, requestCount);

                if (residue > requestCount) {
                    isAllowedLoadMore = true;

                } else {
                    isAllowedLoadMore = false;
                }
                // Removes the loading footer before the new rows appear below the old ones.
                hideListViewLoadingView();
                List<AccountInfoEntity> newAddEntities = responseEntity.getEntities();
                for (int step = 0; step < realCount; step++) {
                    index++;
                    LevelListDetailItem item = new LevelListDetailItem();
                    item.setInfoEntity(newAddEntities.get(step));
                    item.setSortIndex(index);
                    item.setRookType(levelType);

                    mBaseAdapter.insertItem(item);
                }
                mBaseAdapter.notifyDataSetChanged();
                mListViewLayout.setContentShow();
            }
        });
    }
    @Override
    public void onLastItemVisible() {
        if (isAllowedRequest) {
            // Needs a cursor, permission from the last response and fewer rows fetched than the
            // server total.
            if (!TextUtils.isEmpty(mCursor) && isAllowedLoadMore && feachCount < max) {
                // Sets the gate to false, blocking further page requests until this one's response
                // or error sets it back to true.
                isAllowedRequest=isAllowedRequest?false:false;
                networkRequest(AppApi.getUrl_getfishmen_rook(mCursor, 12), 17);
                // Adds the footer and scrolls down by its height over 100 ms so the loading row
                // comes into view.
                showListViewLoadingView();
            }
        }
    }

    protected void hideListViewLoadingView() {
        if (null != footView) {
            mListView.removeFooterView(footView);
        }
    }
    protected void showListViewLoadingView() {
        if (null != footView) {
            mListView.addFooterView(footView, null, false);
        }
        mListView.smoothScrollBy(getResources().getDimensionPixelOffset(R.dimen.loading_item_fishmen_height), 100);
        mBaseAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Reads the item through the parent's adapter, which wraps mBaseAdapter with the footer,
        // so footer positions do not reach the cast. Only LevelListDetailItem rows open a user's
        // detail, found by username.
        Adapter listAdapter = parent.getAdapter();
        Object viewItem = listAdapter.getItem(position);
        if (viewItem instanceof LevelListDetailItem) {
            LevelListDetailItem levelListDetailItem = (LevelListDetailItem) viewItem;
            AccountInfoEntity infoEntity = levelListDetailItem.getInfoEntity();
            String username = infoEntity.getUsername();

            //启动用户的详情
            UserDetailCommonFragmentActivity.launchActivity(getContext(), username);
        }
    }

    @Override
    public boolean checkCanDoRefresh(ZYFrameLayout ptrFrameLayout, View view, View view1) {
        return ZYDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, view, view1);
    }

    @Override
    public void onRefreshBegin(ZYFrameLayout frame) {

        // Resets rank numbering, the fetched count and load-more before asking for the first page
        // of 12 with a null cursor.
        index=0;
        feachCount = 0;
        isAllowedLoadMore = true;
        networkRequest(AppApi.getUrl_getfishmen_rook(null, 12), 34);
    }

    /**
     * pointLatLng must be non-null, since its latitude and longitude are read right away.
     */
    public void setPointLatLng(LatLng pointLatLng) {
        this.pointLatLng = pointLatLng;
        lat = pointLatLng.latitude;
        lon = pointLatLng.longitude;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels only the most recent request, the one held in mFishMenRookRequest.
        if(mFishMenRookRequest!=null){
            mFishMenRookRequest.cancel();
        }
    }
}
