/*
 * Shows a paged leaderboard of users inside a progress-style fragment. A pull-to-refresh
 * (direction 34) fetches the first page with no cursor and clears the list. Reaching the last
 * visible row (direction 17) fetches the next page using the cursor from the previous response.
 * Each response goes from networkRequest to onHandleMainThreadList on the main thread, which
 * updates the shared cursor, the server's max, the fetched count and the two flags that gate the
 * next load. Tapping a row opens the detail screen for that row's username.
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

/**
 * The fragment registers itself as the refresh handler, the last-item listener and the item click
 * listener in onCreateView.
 */
public class GXBListFragment extends ProgressFragment implements ZYHandler, ZYListViewLastItemVisibleListener, AdapterView.OnItemClickListener {

    private static final String ARG_LAYOUT_1 = "arg_layout_1";
    private static final String ARG_LAYOUT_2 = "arg_layout_2";

    private ZYBaseAdapter mBaseAdapter;
    private AppStringRequest<FishMenResponseEntity> mFishMenRookRequest;

    private ZYFishListViewRefreshLayout mListViewLayout;
    private ZYFishListView mListView;

    /**
     * Starts false and becomes true once any response or error arrives; onLastItemVisible clears
     * it before paging, so only one load-more request runs at a time.
     */
    public boolean isAllowedRequest = false;

    /**
     * Paging token from the latest response; a null or empty cursor stops further load-more
     * requests.
     */
    private String mCursor = null;
    private View mContentView;

    //加载更多时的loading视图
    private View footView;

    private String levelType;

    /**
     * Running rank shown on each row. It is reset to 0 on refresh and incremented per inserted
     * row, so ranks continue across pages.
     */
    int index = 0;
    private double lat=39.90469;
    private double lon=116.40717;

    /**
     * Total number of entries the latest response says may be shown.
     */
    private int max;
    // 已获取的数量
    private int feachCount;
    // 是否允许加载
    private boolean isAllowedLoadMore;
    private LatLng pointLatLng;


    /**
     * Stores the two ints in the fragment arguments under the two keys, so they survive fragment
     * recreation.
     */
    public static GXBListFragment newInstance(int param1, int param2) {
        GXBListFragment fragment = new GXBListFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_LAYOUT_1, param1);
        args.putInt(ARG_LAYOUT_2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser){
            // Records an analytics event each time this page becomes visible to the user, for
            // example when it is swiped to in a pager.
            MobclickAgent.onEvent(getContext(),"explore_present", "钓友"+"-"+"榜单");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The view inflated in onCreateView is handed to ProgressFragment here. setAutoRefresh
        // then starts the first load, which goes through onRefreshBegin.
        setContentView(mContentView);

        setContentShown(true);
        mListView.setVisibility(View.VISIBLE);
        mListViewLayout.setAutoRefresh();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        mContentView = inflater.inflate(R.layout.lists_fragment, container, false);
        mListViewLayout = ((ZYFishListViewRefreshLayout) mContentView.findViewById(R.id.refresh_layout));

        //添加loading动画
        footView = LayoutInflater.from(getActivity()).inflate(R.layout.common_loading_layout, null, false);


        mListViewLayout.setZYHandle(this);
        mListView = mListViewLayout.getZYFishListView();
        mListView.setCacheColorHint(Color.WHITE);
        mListView.setBackgroundColor(Color.WHITE);
        mListView.setSelector(R.color.white);

        mBaseAdapter = new ZYBaseAdapter(getActivity());

        mListView.setOnItemClickListener(this);

        // The footer is added before setAdapter and removed right after. ListView then wraps the
        // adapter with footer support, so show and hide can add or remove the footer later.
        mListView.addFooterView(footView, null, false);
        mListView.setAdapter(mBaseAdapter);
        mListView.removeFooterView(footView);
        mListView.setZYListViewLastItemVisibleListener(this);

        // Returns the superclass view rather than mContentView; the content is attached in
        // onActivityCreated.
        return super.onCreateView(inflater, container, savedInstanceState);
    }


    /**
     * Sends a GET request parsed into FishMenResponseEntity. refreshDirection 34 means
     * pull-to-refresh and 17 means load more, and the value is passed through to the result
     * handler.
     */
    private void networkRequest(String url,final int refreshDirection) {

        mFishMenRookRequest = new AppStringRequest<FishMenResponseEntity>(getActivity(), Request.Method.GET, url, FishMenResponseEntity.class, new Response.Listener<FishMenResponseEntity>() {
            @Override
            public void onResponse(FishMenResponseEntity fishMenResponseEntity) {

                // 34: 下拉刷新, 17: 加载更多
                if (refreshDirection == 34){
                    // Only a refresh stops the pull header here; after a load more, the footer is
                    // hidden later in onHandleMainThreadList.
                    mListViewLayout.stopRefreshComplete();
                    fishMenResponseEntity.setRefreshDirection(34);
                }else {
                    fishMenResponseEntity.setRefreshDirection(17);
                }

                FishMenListEvent event = new FishMenListEvent();
                event.setResponseEntity(fishMenResponseEntity);
                onHandleMainThreadList(event, refreshDirection);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // An error re-enables requests so the user can page again after a failure.
                isAllowedRequest = true;
                if (getActivity() != null) {
                    if (mListViewLayout != null) {
                        mListViewLayout.stopRefreshComplete();
                    }
                    mListViewLayout.setContentShow();
                    hideListViewLoadingView();
                }
                if (getActivity() != null && volleyError.networkResponse != null) {

                    // The error body is read as JSON. A "common_error" code with a non-empty
                    // message shows that message, and any other code shows a generic toast. A body
                    // that is not JSON is only printed.
                    final String errorResponse = new String(volleyError.networkResponse.data);

                    try {
                        JSONObject jsonObject = new JSONObject(errorResponse);
                        NetError netError = new NetError(jsonObject);
                        String code = netError.getError();
                        String message = netError.getErrorContent();
                        if (code.equals("common_error") && !TextUtils.isEmpty(message)) {
                            Toast.makeText(getActivity(), "" + message, Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(getActivity(), "获取榜单数据失败,请重试...", Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        // Caching is turned off, so every refresh and page goes to the server.
        mFishMenRookRequest.setShouldCache(false);
        mRequestQueue.add(mFishMenRookRequest);
    }


    private void onHandleMainThreadList(final FishMenListEvent result,final int refreshDirection) {

        // Runs the list update on the main thread and does nothing if the fragment is no longer
        // attached.
        UIKit.runOnMainThreadAsync(new Runnable() {
            @Override
            public void run() {
                if (getActivity() == null) {
                    return;
                }

                List<AccountInfoEntity> dataList = null;

                final FishMenResponseEntity fishMenResponseEntity = result.getResponseEntity();

                mCursor = fishMenResponseEntity.getCursor();
                dataList = fishMenResponseEntity.getEntities();

                /*添加内容*/
                int increaseCount = 0;
                if (dataList != null && fishMenResponseEntity.getEntities().size() > 0) {
                    increaseCount = fishMenResponseEntity.getEntities().size();
                }
                // Only load-more pages add to feachCount, and onRefreshBegin resets it to 0, so
                // the first page is never counted.
                if (refreshDirection == 17){
                    feachCount += increaseCount;
                }

                max = fishMenResponseEntity.getMax();
                isAllowedRequest = true;


                if (fishMenResponseEntity.getRefreshDirection() == 34) {
                    mBaseAdapter.removeAllItems();
                }
                // 不超过剩余可显示的数量
                int location = Math.min(max - feachCount, increaseCount);
                isAllowedLoadMore = max - feachCount > increaseCount;

                hideListViewLoadingView();
                final List<AccountInfoEntity> finalDataList = dataList;
                for (int i = 0; i < location; i++) {
                    index++;
                    LevelListDetailItem detailItem = new LevelListDetailItem();
                    detailItem.setInfoEntity(finalDataList.get(i));
                    detailItem.setSortIndex(index);
                    detailItem.setRookType(levelType);
                    mBaseAdapter.insertItem(detailItem);
                }
                mBaseAdapter.notifyDataSetChanged();
                mListViewLayout.setContentShow();
            }
        });

    }

    @Override
    public void onLastItemVisible() {
        // Paging needs all four: no request in flight, a cursor to continue from, the load-more
        // flag set by the last response, and fewer rows fetched than max.
        if (isAllowedRequest && !TextUtils.isEmpty(mCursor) && isAllowedLoadMore && feachCount < max) {
            isAllowedRequest = false;
            networkRequest(AppApi.getUrl_getfishmen_list(mCursor), 17);
            // The footer is shown after the request is queued, and either response path removes it
            // again.
            showListViewLoadingView();
        }
    }

    protected void hideListViewLoadingView() {
        if (footView != null) {
            mListView.removeFooterView(footView);
        }
    }


    protected void showListViewLoadingView() {

        //添加加载动画
        if (footView != null) {
            mListView.addFooterView(footView, null, false);
        }

        // Scrolls down by the loading row's height over 100 ms so the newly added footer comes
        // into view.
        mListView.smoothScrollBy(getResources().getDimensionPixelOffset(R.dimen.loading_item_fishmen_height), 100);
        mBaseAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Adapter adapter = parent.getAdapter();
        Object object = adapter.getItem(position);
        // parent.getAdapter() may be ListView's footer wrapper. The instanceof check skips
        // anything that is not a leaderboard row.
        if (object instanceof LevelListDetailItem) {
            LevelListDetailItem itemBean = ((LevelListDetailItem) object);
            String username = itemBean.getInfoEntity().getUsername();
            UserDetailCommonFragmentActivity.launchActivity(getContext(),username);
        }
    }

    @Override
    public boolean checkCanDoRefresh(ZYFrameLayout frame, View content, View header) {
        // Lets the pull start only when the default handler finds the list content can be pulled
        // down, i.e. it is at its top.
        return ZYDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(ZYFrameLayout frame) {
        // Resets the rank, fetched count and load-more flag before the first page is requested
        // without a cursor.
        index=0;
        feachCount = 0;
        isAllowedLoadMore = true;
        networkRequest(AppApi.getUrl_getfishmen_list(null),34);
    }

    /**
     * Keeps the point and copies its coordinates over the default lat and lon set on the fields.
     */
    public void setPointLatLng(LatLng points){
        this.pointLatLng = points;
        lat = points.latitude;
        lon = points.longitude;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mFishMenRookRequest != null) {
            // Cancelling stops Volley from delivering this request's response or error after the
            // fragment is destroyed.
            mFishMenRookRequest.cancel();
        }
    }
}
